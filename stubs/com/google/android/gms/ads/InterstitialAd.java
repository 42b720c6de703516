/*
 * Stand-in for the ad service's interstitial ad, which is not rebuilt here: the app only declares
 * a field of this type and never uses it.
 */
package com.google.android.gms.ads;

/**
 * Has no members, unlike the Google Mobile Ads class, which loads and shows full-screen ads.
 */
public class InterstitialAd {
}
