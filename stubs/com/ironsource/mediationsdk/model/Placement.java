// Stand-in for IronSource mediation SDK (not served here): the placement a rewarded video was shown
// for.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return "Placement(" + placementName + ")";
    }
}
