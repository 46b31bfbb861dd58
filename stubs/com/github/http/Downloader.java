// Stand-in for the com.github http library's downloader entry: Downloader.download().create(url, path).
package com.github.http;

import com.github.http.download.DownloadInfo;
import com.github.http.download.DownloadTask;

public final class Downloader {
    private Downloader() {
    }

    public static Downloader download() {
        return new Downloader();
    }

    public DownloadTask<DownloadInfo> create(String url, String path) {
        return new DownloadTask<>(url, path, new DownloadInfo());
    }
}
