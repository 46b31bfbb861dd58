// Stand-in for the Baidu (Mobads) ad SDK's feed ad loader: loadExpressAd answers a refused request with
// onNativeFail, any other with onNativeLoad and one blank express ad (ExpressResponse).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String codeId;

    public interface ExpressAdListener {
        void onLpClosed();

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNativeLoad(List<ExpressResponse> list);

        void onNoAd(int code, String message, ExpressResponse response);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    public BaiduNativeManager(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    /**
     * This stub ignores parameters; the SDK sends them with the request.
     */
    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        ExpressResponse response = new ExpressResponse(context, codeId);
        response.request((code, message) -> listener.onNativeFail(code, message, null), () -> {
            List<ExpressResponse> list = new ArrayList<>();
            list.add(response);
            listener.onNativeLoad(list);
        });
    }
}
