// Stand-in for Unity LevelPlay's com.unity3d.mediation.LevelPlay: init succeeds at once.
package com.unity3d.mediation;

import android.content.Context;

public class LevelPlay {
    public enum AdFormat {
        REWARDED
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        if (listener != null) listener.onInitSuccess(new LevelPlayConfiguration());
    }
}
