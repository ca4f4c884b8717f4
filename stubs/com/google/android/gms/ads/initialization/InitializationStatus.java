/*
 * Stand-in for Google Mobile Ads' initialization status; the stand-in MobileAds never reports one.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
