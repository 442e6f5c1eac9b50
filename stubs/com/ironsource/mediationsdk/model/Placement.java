// Stand-in for IronSource's com.ironsource.mediationsdk.model.Placement (the rewarded placement).
package com.ironsource.mediationsdk.model;

public class Placement {
}
