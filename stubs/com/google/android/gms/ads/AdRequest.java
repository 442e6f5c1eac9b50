// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest and its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
