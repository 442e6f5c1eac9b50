// Stand-in for Unity LevelPlay's com.unity3d.mediation.LevelPlayInitError.
package com.unity3d.mediation;

public class LevelPlayInitError {
}
