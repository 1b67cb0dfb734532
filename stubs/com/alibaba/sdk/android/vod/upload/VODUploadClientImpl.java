// Stand-in for Aliyun VOD upload SDK: on the main thread each added file is started (the caller sets its auth then),
// read through with progress, and reported uploaded; a missing file or auth fails. Nothing leaves the device.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback = new VODUploadCallback();

    /**
     * The context is not used by this stub.
     */
    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        if (callback != null) this.callback = callback;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setAuth(uploadAuth, uploadAddress);
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        // vodInfo is dropped here, so title, description, category and cover never reach an
        // upload, unlike the real client.
        files.add(new UploadFileInfo(filePath));
    }

    @Override
    public void start() {
        List<UploadFileInfo> pending = new ArrayList<>(files);
        files.clear();
        handler.post(() -> {
            for (UploadFileInfo info : pending) upload(info);
        });
    }

    /**
     * onUploadTokenExpired, onUploadRetry and onUploadRetryResume are never called by this stub.
     */
    private void upload(UploadFileInfo info) {
        callback.onUploadStarted(info);
        if (!info.hasAuth()) {
            callback.onUploadFailed(info, "NoUploadAuth", "upload auth or address missing");
            return;
        }
        File file = info.getFilePath() == null ? null : new File(info.getFilePath());
        if (file == null || !file.isFile()) {
            callback.onUploadFailed(info, "FileNotExist", "file not found: " + info.getFilePath());
            return;
        }
        long total = Math.max(1, file.length());
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                done += n;
                callback.onUploadProgress(info, done, total);
            }
        } catch (IOException e) {
            callback.onUploadFailed(info, "FileReadError", e.getMessage());
            return;
        }
        if (done == 0) callback.onUploadProgress(info, total, total);
        callback.onUploadSucceed(info);
    }
}
