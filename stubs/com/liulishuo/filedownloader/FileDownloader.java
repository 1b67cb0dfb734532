// Stand-in for liulishuo FileDownloader: the set-up call (nothing to set up: the voice module downloads with OkHttp).
package com.liulishuo.filedownloader;

import android.app.Application;

public class FileDownloader {
    public static void setupOnApplicationOnCreate(Application application) {
    }
}
