/*
 * Holds one shared Downloader, created lazily by getInstance with double-checked locking or set
 * from a DownloaderBuilder through init or initOrCover.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public class Downloader extends bh {

    /**
     * Volatile, so a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile Downloader instance;

    static {
        p_2.do__36(new kc());
        instance = null;
    }

    private Downloader() {
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                // Rechecked under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    p_2.do__32(context);
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    public static synchronized void init(DownloaderBuilder builder) {
        initOrCover(builder, false);
    }

    public static synchronized void initOrCover(DownloaderBuilder builder, boolean cover) {
        if (builder == null) {
            return;
        }
        if (instance == null) {
            instance = builder.build();
            return;
        }
        if (!p_2.zl()) {
            p_2.do__4(builder);
            return;
        }
        // Reached only when an instance exists and p_2.zl() returns true; without cover the
        // builder is ignored.
        if (cover) {
            p_2.bh(builder);
        }
    }

    Downloader(DownloaderBuilder builder) {
        // Same builder call initOrCover makes when p_2.zl() returns false.
        p_2.do__4(builder);
    }

    public static DownloadTask with(Context context) {
        return bh.with(context);
    }

}
