// A small stand-in for the Fast Android Networking library's ANRequest (com.amitshekhar.android:android-networking),
// which is not available here, with only the members this app calls.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download of one URL into dirPath/fileName. startDownload() fetches it with HttpURLConnection
 * on a new worker thread, writing to a temporary file in the same directory that is renamed to
 * fileName only when the whole body has arrived, so a failed download leaves no file behind. A
 * status outside 2xx is an error. The listener is called on the main thread.
 */
public class ANRequest {

    private final String url;
    private final String dirPath;
    private final String fileName;

    ANRequest(DownloadBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public void startDownload(final DownloadListener listener) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ANError error = null;
                try {
                    download();
                } catch (ANError e) {
                    error = e;
                } catch (Exception e) {
                    error = new ANError(String.valueOf(e), e);
                }
                final ANError result = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(result);
                        }
                    }
                });
            }
        }, "download " + fileName);
        worker.setDaemon(true);
        worker.start();
    }

    private void download() throws IOException, ANError {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        File temp = null;
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new ANError("HTTP " + code + " for " + url, null);
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            temp = File.createTempFile("." + fileName + ".", ".part", dir);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            File target = new File(dir, fileName);
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            temp = null;
        } finally {
            if (temp != null) {
                temp.delete();
            }
            connection.disconnect();
        }
    }

    /**
     * Collects a download's settings. The tag and priority are recorded for the app's call chain
     * but do not change how the download runs.
     */
    public static class DownloadBuilder {

        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
