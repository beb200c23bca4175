// Stand-in for the Aliyun VOD upload SDK's client: a small working uploader. start() takes the
// queued files one by one on a background thread: it reports onUploadStarted (where the caller
// sets the upload auth and address), then POSTs the file's bytes to the upload address with the
// header "UploadAuth: <auth>". HTTP 200 reports onUploadSucceed; any other answer, a missing
// address or an I/O error reports onUploadFailed. Callbacks run on the upload thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VODUploadClientImpl implements VODUploadClient {
    private VODUploadCallback mCallback;
    private final List<UploadFileInfo> mQueue = new ArrayList<>();
    private final Map<UploadFileInfo, String[]> mAuthAndAddress = new HashMap<>();

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        mCallback = callback;
    }

    @Override
    public synchronized void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        mAuthAndAddress.put(info, new String[]{uploadAuth, uploadAddress});
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        mQueue.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void start() {
        new Thread(() -> {
            UploadFileInfo info;
            while ((info = next()) != null) {
                mCallback.onUploadStarted(info);
                upload(info);
            }
        }, "vod-upload").start();
    }

    private synchronized UploadFileInfo next() {
        return mQueue.isEmpty() ? null : mQueue.remove(0);
    }

    private void upload(UploadFileInfo info) {
        String[] authAndAddress;
        synchronized (this) {
            authAndAddress = mAuthAndAddress.remove(info);
        }
        if (authAndAddress == null || authAndAddress[1] == null) {
            mCallback.onUploadFailed(info, "NoUploadAddress", "no upload auth and address were set");
            return;
        }
        File file = new File(info.getFilePath());
        HttpURLConnection connection = null;
        try (InputStream in = new FileInputStream(file)) {
            // The Aliyun SDK decodes the Base64 upload address and auth and uploads to OSS, with
            // retries and token-expiry callbacks; this stub sends both strings as given in one
            // plain POST and never calls onUploadRetry or onUploadTokenExpired.
            connection = (HttpURLConnection) new URL(authAndAddress[1]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("UploadAuth", authAndAddress[0]);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            connection.setFixedLengthStreamingMode(total);
            long sent = 0;
            byte[] buffer = new byte[64 * 1024];
            try (OutputStream out = connection.getOutputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    mCallback.onUploadProgress(info, sent, total);
                }
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                mCallback.onUploadSucceed(info);
            } else {
                mCallback.onUploadFailed(info, String.valueOf(code), connection.getResponseMessage());
            }
        } catch (IOException e) {
            mCallback.onUploadFailed(info, e.getClass().getSimpleName(), e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
