// STAND-IN for Google AdMob (com.google.ads.mediation.admob), which no registry serves here: the
// adapter class that keys an ad request's AdMob extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
