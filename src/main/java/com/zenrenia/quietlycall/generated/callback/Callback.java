package com.zenrenia.quietlycall.generated.callback;

/**
 * The data-binding click listener: forwards a click to its binding with the id of the expression it stands for.
 */
public final class Callback implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public Callback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // One listener can back several views; sourceId tells their clicks apart.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
