// Stand-in for the Baidu (Mobads) ad SDK's start settings: init succeeds for a non-blank appsid and fails
// otherwise, told to the init listener on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BDAdConfig {
    private final String appsid;
    private final BDAdInitListener listener;

    public interface BDAdInitListener {
        void fail();

        void success();
    }

    private BDAdConfig(Builder builder) {
        appsid = builder.appsid;
        listener = builder.listener;
    }

    /**
     * Unlike the Baidu SDK's init, which does its own setup before answering, this stub only
     * checks that appsid is non-blank and posts the result on the main looper.
     */
    public void init() {
        boolean ok = appsid != null && !appsid.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            BlankAd.setInitialized(ok);
            if (listener == null) return;
            if (ok) {
                listener.success();
            } else {
                listener.fail();
            }
        });
    }

    public static class Builder {
        private String appsid;
        private BDDialogParams dialogParams;
        private boolean debug;
        private boolean lpMultiProcess;
        private boolean closeShake;
        private String wxAppid;
        private BDAdInitListener listener;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            dialogParams = params;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLpMultiProcess(boolean multiProcess) {
            lpMultiProcess = multiProcess;
            return this;
        }

        public Builder setCloseShake(boolean close) {
            closeShake = close;
            return this;
        }

        public Builder setWXAppid(String appId) {
            wxAppid = appId;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub ignores the context and every builder setting except appsid and the listener,
         * which the SDK would use.
         */
        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
