/*
 * Stand-in for the ad SDK's AdView, with only the members this app calls. No registry reached here
 * serves the ad SDK, and an ad service is not rebuilt: this view shows no ad. There is no ad network
 * here, so every load fails with the network-error code, which goes to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports code 2 at once on the caller's thread; the real view requests an ad and reports back
     * asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
