// Stand-in for Unity LevelPlay's com.unity3d.mediation.LevelPlayAdError.
package com.unity3d.mediation;

public class LevelPlayAdError {
}
