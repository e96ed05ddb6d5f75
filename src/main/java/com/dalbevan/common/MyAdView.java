/*
 * Wraps one AdView. The constructor builds a request, attaches a listener that shows load errors
 * in the given text view, and starts loading. The resume, pause and destroy methods pass straight
 * to the AdView.
 */
package com.dalbevan.common;

import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MyAdView {

    AdView adView;
    TextView textViewErrorCode;

    public MyAdView(AdView adView, TextView textViewErrorCode) {
        this.adView = adView;
        this.textViewErrorCode = textViewErrorCode;

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Marks the emulator as a test device, so requests sent from it get test ads.
        adBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        AdRequest adRequest = adBuilder.build();

        // Show load errors in the given text view
        adView.setAdListener(new MyAdListener(textViewErrorCode));

        // Initiate a request to load an ad.
        adView.loadAd(adRequest);


    }

    public void resume() {
        adView.resume();
    }

    public void pause() {
        adView.pause();
    }

    public void destroy() {
        adView.destroy();
    }

}
