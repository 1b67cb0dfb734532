package com.lansalix.ad.replacelib.dialog;

/**
 * Receives progress as a plain int; the range is set by whoever reports it.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
