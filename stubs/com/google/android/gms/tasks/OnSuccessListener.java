// Stand-in for Google Play services' OnSuccessListener (com.google.android.gms.tasks), which
// cannot be had here. Written from adshow.LeaderboardSignIn.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
