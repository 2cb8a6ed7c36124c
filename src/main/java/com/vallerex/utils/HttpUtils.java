/*
 * Sends each form-encoded POST body on its own new thread and hands the UTF-8 response text to the
 * callback, or null after any error or timeout. The callback runs on that worker thread. readText
 * and copy are also used by the upload and download helpers.
 */
package com.vallerex.utils;

import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步 POST 请求：在工作线程中发送，结果（失败时为 null）交给回调。
 */
public class HttpUtils {
    /**
     * Connect and read timeouts in milliseconds, 15 seconds each, shared with the upload and
     * download code.
     */
    static final int TIMEOUT = 15000;

    public interface CallBack {
        void onRequestComplete(String result);
    }

    public static void doPostAsyn(final String url, final String body, Handler handler, final CallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                String result = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    // The body is sent exactly as given, so callers must URL-encode it to match
                    // the declared content type.
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    result = readText(conn);
                } catch (Exception e) {
                    Log.e("HttpUtils", "post " + url + " failed", e);
                }
                callBack.onRequestComplete(result);
            }
        }.start();
    }

    /** 以 UTF-8 读取响应正文并断开连接。 */
    public static String readText(HttpURLConnection conn) throws Exception {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(conn.getInputStream(), bytes);
            return bytes.toString("UTF-8");
        } finally {
            // disconnect runs in finally, so the connection is released even when reading throws.
            conn.disconnect();
        }
    }

    /** 复制 in 的全部内容到 out，并关闭 in。 */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // Closing in here means callers hand over the input stream but must close out themselves.
        in.close();
    }
}
