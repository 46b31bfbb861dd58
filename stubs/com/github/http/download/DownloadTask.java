// Stand-in for the com.github http library's download task: fetches a URL into a file on a background thread,
// reporting progress and the end state (COMPLETED, ERROR or CANCEL) to its listener on the main thread.
package com.github.http.download;

import android.os.Handler;
import android.os.Looper;

import com.github.http.TaskInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask<T extends DownloadInfo> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url, path;
    private final T info;
    private DownloadListener<T> listener;
    private volatile boolean cancelled;

    public DownloadTask(String url, String path, T info) {
        this.url = url;
        this.path = path;
        this.info = info;
    }

    public DownloadTask<T> setListener(DownloadListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask<T> start() {
        new Thread(this::run, "DownloadTask").start();
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    private void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode());
            info.total = conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (cancelled) {
                        end(TaskInfo.State.CANCEL, null);
                        return;
                    }
                    out.write(buf, 0, n);
                    info.downloaded += n;
                    main.post(() -> { if (listener != null) listener.onProgress(info); });
                }
            }
            end(TaskInfo.State.COMPLETED, null);
        } catch (IOException e) {
            end(TaskInfo.State.ERROR, e);
        }
    }

    private void end(TaskInfo.State state, Throwable t) {
        main.post(() -> {
            info.state = state;
            if (listener != null) listener.onStateChange(info, t);
        });
    }
}
