// Stand-in for the GDT (Youlianghui) ad SDK's native express (feed) ad loader: loadAD fills the request with
// one blank ad view, whatever count it asks for. A server-bidding token names the ad the bidding server won;
// the blank ad is filled alike.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.standin.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);
    }

    private final Context context;
    private final ADSize size;
    private final String codeId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String codeId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.codeId = codeId;
        this.listener = listener;
    }

    public NativeExpressAD(Context context, ADSize size, String codeId, NativeExpressADListener listener, String token) {
        this(context, size, codeId, listener);
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD(int count) {
        StandIn.request(codeId, listener::onNoAD, () -> {
            List<NativeExpressADView> ads = new ArrayList<>();
            ads.add(new NativeExpressADView(context, size, codeId, StandIn.requestInfo(), listener));
            listener.onADLoaded(ads);
        });
    }
}
