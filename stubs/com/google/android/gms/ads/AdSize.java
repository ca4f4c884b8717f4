/*
 * Stand-in for Google Mobile Ads' banner size: a token the stand-in AdView ignores.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return BANNER;
    }
}
