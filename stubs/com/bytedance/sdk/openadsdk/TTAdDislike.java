// Stand-in for the CSJ (Pangle) ad SDK's dislike: what an express ad reports when its close control is used.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
