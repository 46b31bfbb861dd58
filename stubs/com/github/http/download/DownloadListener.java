// Stand-in for the com.github http library's download listener; called on the main thread.
package com.github.http.download;

public abstract class DownloadListener<T> {
    public abstract void onProgress(T info);

    /** t is the failure when the state is ERROR. */
    public abstract void onStateChange(T info, Throwable t);
}
