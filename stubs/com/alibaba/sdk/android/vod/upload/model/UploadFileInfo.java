// Stand-in for Aliyun VOD upload SDK: one file to upload.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    private final String filePath;
    String uploadAuth;
    String uploadAddress;

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setAuth(String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }

    public boolean hasAuth() {
        return uploadAuth != null && !uploadAuth.isEmpty() && uploadAddress != null && !uploadAddress.isEmpty();
    }
}
