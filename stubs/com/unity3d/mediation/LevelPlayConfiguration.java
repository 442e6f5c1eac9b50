// Stand-in for Unity LevelPlay's com.unity3d.mediation.LevelPlayConfiguration.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
