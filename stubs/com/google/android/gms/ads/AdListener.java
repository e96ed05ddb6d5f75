/*
 * Stand-in for the ad SDK's AdListener (see AdView): the one callback this app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
