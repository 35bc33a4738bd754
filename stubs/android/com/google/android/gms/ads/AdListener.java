package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad SDK is not rebuilt here). No ad is ever shown, so
 * it is never called.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
