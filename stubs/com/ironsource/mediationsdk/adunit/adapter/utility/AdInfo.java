// Stand-in for IronSource mediation SDK (not served here): details of an ad; carries nothing here.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
