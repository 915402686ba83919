// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the ad server's answer.
package com.duapps.ad;

import java.util.ArrayList;
import java.util.List;

public class AdsResponse {
    public List<AdData> ads = new ArrayList<>();
}
