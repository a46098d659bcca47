/*
 * Declares a final class with no members, so it carries no values.
 */
package com.alletix.app;

public final class AppConstants
{
}
