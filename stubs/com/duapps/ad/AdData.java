// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the data of one offer.
// placementId holds the offered app's package name.
package com.duapps.ad;

public class AdData {
    public long adId;
    public String placementId;
    public int status;
    public int type;
    public String title;
    public String description;
    public String iconUrl;
    public String callToAction;
    public int position;
}
