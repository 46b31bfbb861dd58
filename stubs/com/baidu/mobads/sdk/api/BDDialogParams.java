// Stand-in for the Baidu (Mobads) ad SDK's download-dialog settings and their builder.
package com.baidu.mobads.sdk.api;

/**
 * Drops both settings, unlike the SDK's.
 */
public final class BDDialogParams {
    private BDDialogParams() {
    }

    public static class Builder {
        private int dialogType;
        private int animStyle;

        public Builder setDlDialogType(int type) {
            dialogType = type;
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            animStyle = style;
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
