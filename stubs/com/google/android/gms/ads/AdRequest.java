/*
 * Stand-in for Google Mobile Ads' request: an empty value; nothing is ever sent.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
