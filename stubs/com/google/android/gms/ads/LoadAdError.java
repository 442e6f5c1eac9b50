// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (a load failure).
package com.google.android.gms.ads;

public class LoadAdError {
}
