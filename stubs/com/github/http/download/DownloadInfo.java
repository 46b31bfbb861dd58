// Stand-in for the com.github http library's download progress: lengths in bytes and the task state.
package com.github.http.download;

import com.github.http.TaskInfo;

public class DownloadInfo {
    volatile long total = -1, downloaded;
    volatile TaskInfo.State state;

    public long totalLength() {
        return total;
    }

    public long downloadedLength() {
        return downloaded;
    }

    public TaskInfo.State getState() {
        return state;
    }
}
