// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError (a show failure).
package com.google.android.gms.ads;

public class AdError {
}
