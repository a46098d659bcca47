/*
 * An IOException subtype carrying only a message, so any handler for IOException also catches it.
 */
package com.d.download;

import java.io.IOException;

public class DownloadException extends IOException {
    public DownloadException(String message) {
        super(message);
    }
}
