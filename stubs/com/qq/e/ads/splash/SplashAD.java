// Stand-in for the GDT (Youlianghui) ad SDK's splash: fetchAdOnly / fetchFullScreenAdOnly fill it with one
// blank ad (loaded); showAd / showFullScreenAd put it in the container (presented, exposed) with a skip
// control counting down COUNTDOWN_SECONDS, ticking each second; the end of the countdown or a skip dismisses
// it. A server-bidding token names the ad the bidding server won; the blank ad is filled alike.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.standin.BlankAd;
import com.qq.e.comm.standin.BlankAdView;
import com.qq.e.comm.standin.StandIn;

public class SplashAD extends BlankAd {
    private static final int COUNTDOWN_SECONDS = 5;
    /** How long a fetched ad may wait to be shown. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    private final Context context;
    private final String codeId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private final Runnable tick = this::tick;
    private ViewGroup container;
    private BlankAdView view;
    private int secondsLeft;
    /** When the countdown ends (uptime), so the ticks keep to whole seconds from the show. */
    private long endAt;

    public SplashAD(Context context, String codeId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
        // The SDK takes fetchDelay as its fetch timeout in milliseconds, 0 meaning its default.
        // This stub keeps it but never reads it, so a fetch never times out on it.
        this.fetchDelay = fetchDelay;
    }

    public SplashAD(Context context, String codeId, SplashADListener listener) {
        this(context, codeId, listener, 0);
    }

    public SplashAD(Context context, String codeId, SplashADListener listener, int fetchDelay, String token) {
        this(context, codeId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        fetch();
    }

    public void fetchFullScreenAdOnly() {
        fetch();
    }

    private void fetch() {
        StandIn.request(codeId, listener::onNoAD, () -> {
            fill(codeId);
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
        });
    }

    public void showAd(ViewGroup container) {
        show(container);
    }

    public void showFullScreenAd(ViewGroup container) {
        show(container);
    }

    private void show(ViewGroup container) {
        if (!isFilled() || view != null) {
            return;
        }
        this.container = container;
        view = new BlankAdView(container.getContext(), () -> StandIn.post(listener::onADClicked));
        secondsLeft = COUNTDOWN_SECONDS;
        endAt = SystemClock.uptimeMillis() + COUNTDOWN_SECONDS * 1000L;
        view.showControl("跳过 " + secondsLeft, this::dismiss);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(secondsLeft * 1000L);
        });
        scheduleTick();
    }

    private void scheduleTick() {
        StandIn.postAtTime(tick, endAt - (secondsLeft - 1) * 1000L);
    }

    private void tick() {
        secondsLeft--;
        if (secondsLeft <= 0) {
            dismiss();
            return;
        }
        view.setControlText("跳过 " + secondsLeft);
        listener.onADTick(secondsLeft * 1000L);
        scheduleTick();
    }

    @Override
    public boolean isValid() {
        return isFilled() && view == null;
    }

    /** Ends the splash (countdown over or skipped), once. */
    private void dismiss() {
        if (container == null) {
            return;
        }
        StandIn.cancel(tick);
        container.removeView(view);
        container = null;
        StandIn.post(listener::onADDismissed);
    }
}
