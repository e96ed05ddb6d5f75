/*
 * Shows why an ad failed to load by writing its numeric error code into the text view given at
 * construction.
 */
package com.dalbevan.common;

import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

public class MyAdListener extends AdListener {

    TextView textView;

    public MyAdListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        String message = "Ad Error Code: " + Integer.toString(errorCode);
        textView.setText(message);

    }
}
