// Stand-in for the cn.wandersnail common-full library's repeating timer: onTick every period after a delay, on the
// main thread or on a background thread as the constructor says.
package cn.wandersnail.commons.base.entity;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public abstract class AbstractTimer {
    private static HandlerThread background;
    private final Handler handler;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, period);
            onTick();
        }
    };
    private long period;

    public AbstractTimer(boolean callOnMainThread) {
        handler = new Handler(callOnMainThread ? Looper.getMainLooper() : backgroundLooper());
    }

    private static synchronized Looper backgroundLooper() {
        if (background == null) {
            background = new HandlerThread("AbstractTimer");
            background.start();
        }
        return background.getLooper();
    }

    protected abstract void onTick();

    public void start(long delay, long period) {
        stop();
        this.period = period;
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
