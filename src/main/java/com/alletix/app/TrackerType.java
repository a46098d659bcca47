/*
 * Keys for the tracker cache in BaseApplication; each constant picks the configuration its tracker
 * is built from.
 */
package com.alletix.app;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
