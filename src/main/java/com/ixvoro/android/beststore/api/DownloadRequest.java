/*
 * Downloads a file from a caller-given URL with a plain GET and writes the body to a fixed file,
 * beststore.apk, in the directory CommonTools.getAppDirectory returns. The copy runs inside the
 * OkHttp callback on its background thread. The callback then posts a Message to DownloadHandler:
 * 200 with the saved File, 401 with no payload, or 400 with an error string. DownloadHandler runs
 * BaseHandler's handling first and then calls the DownloadListener.
 */
package com.ixvoro.android.beststore.api;

import android.os.Message;

import com.ixvoro.android.beststore.model.response.ErrorMessageModel;
import com.ixvoro.android.beststore.util.CommonTools;
import com.ixvoro.android.beststore.util.JsonUtil;
import com.ixvoro.android.beststore.util.http.BaseHandler;
import com.ixvoro.android.beststore.util.http.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载安装文件
 */
public class DownloadRequest {

    private DownloadHandler handler;

    private Callback callback = new Callback() {

        @Override
        public void onResponse(Response response) throws IOException {
            Message msg = new Message();
            switch (response.code()) {
                case 200:
                    try {
                        // Every download uses the same path, so a file left by an earlier download
                        // is deleted before writing.
                        String fileName = CommonTools.getAppDirectory() + File.separator + "beststore.apk";
                        File saveFile = new File(fileName);
                        if (saveFile.exists()) {
                            saveFile.delete();
                        }

                        BufferedOutputStream fout = new BufferedOutputStream(new FileOutputStream(saveFile));
                        // The response body is streamed, not loaded whole into memory, so large
                        // files do not need a full in-memory copy.
                        BufferedInputStream stream = new BufferedInputStream(response.body().byteStream());

                        int length = 0;
                        // Copies in 20 KB chunks (1024 * 20 = 20480 bytes). read can return fewer
                        // bytes than the buffer holds and returns -1 at end of stream, so each
                        // pass writes only length bytes.
                        byte[] bytes = new byte[1024 * 20];
                        while ((length = stream.read(bytes, 0, bytes.length)) != -1) {
                            fout.write(bytes, 0, length);
                        }

                        // Pushes any buffered bytes to the file before the result is reported.
                        fout.flush();

                        // Success is recorded before the streams are closed. If either close
                        // throws, the catch replaces it with a 400 and an empty message.
                        msg.what = 200;
                        msg.obj = saveFile;

                        fout.close();
                        stream.close();
                    } catch (Exception e) {
                        // Any failure while creating, writing or closing the file reaches the
                        // listener as an error with an empty message.
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
                case 401:
                    // A 401 carries no obj; the switch in DownloadHandler takes no action for it.
                    msg.what = 401;
                    break;
                default:
                    try {
                        msg.what = 400;
                        ErrorMessageModel body = JsonUtil.fromJson(response.body().string(), ErrorMessageModel.class);
                        msg.obj = body.title;
                    } catch (Exception e) {
                        msg.what = 400;
                        msg.obj = "";
                    }
                    break;
            }
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure(Request request, IOException e) {
            Message msg = new Message();
            msg.what = 400;
            msg.obj = "";
            handler.sendMessage(msg);
        }
    };

    public DownloadRequest(DownloadListener listener) {
        handler = new DownloadHandler(listener);
    }

    static class DownloadHandler extends BaseHandler {

        private DownloadListener listener = null;

        public DownloadHandler(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Base class handling runs first for every message, including 401.
            super.handleMessage(msg);

            switch (msg.what) {
                case 200:
                    // obj is the File written by the 200 branch, already flushed and closed.
                    listener.onDownloaded((File) msg.obj);
                    break;
                case 400:
                    listener.onError((String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 下载安装文件
     */
    public void download(String url) {
        Request.Builder builder = new Request.Builder();
        // Unlike the store and cart requests, no XTOKEN header is added here.
        builder.url(url);
        builder.get();

        HttpClient.getInstance().enqueue(builder, callback);
    }

    public interface DownloadListener {
        public void onDownloaded(File fle);
        public void onError(String message);
    }
}
