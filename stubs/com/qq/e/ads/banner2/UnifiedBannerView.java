/*
 * Tencent ad SDK stand-in: banner view. No ad service is rebuilt here: loadAD() answers
 * through the listener's onNoAD and the view stays empty.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** An empty banner container that reports "no ad" when asked to load. */
public class UnifiedBannerView extends FrameLayout {

    /** Error code reported when no ad can be served. */
    public static final int NO_AD_ERROR_CODE = 5004;

    private UnifiedBannerADListener listener;
    private boolean destroyed;

    /**
     * posId is ignored here; the real SDK loads ads for that placement.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** Nothing is ever refreshed: no ad is served. */
    public void setRefresh(int seconds) {
    }

    /** Answers at once with onNoAD; no ad is served. Does nothing after destroy(). */
    public void loadAD() {
        if (destroyed || listener == null) {
            return;
        }
        listener.onNoAD(new AdError(NO_AD_ERROR_CODE, "no ad"));
    }

    /** Drops the listener and empties the view. */
    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }

}
