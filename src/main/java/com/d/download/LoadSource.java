package com.d.download;

/**
 * Where a {@link Result}'s image came from.
 */
public enum LoadSource {
    /**
     * The only source defined here.
     */
    DISK
}
