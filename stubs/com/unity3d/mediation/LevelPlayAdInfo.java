// Stand-in for Unity LevelPlay's com.unity3d.mediation.LevelPlayAdInfo.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
