// Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks), which
// cannot be had here. Written from adshow.LeaderboardSignIn (its lambda on addOnCompleteListener).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
