// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the SDK's own offer page,
// which this app's offer wall does not show (its pages are OfferWallAppsFragment and
// OfferWallGamesFragment).
package com.duapps.ad;

public abstract class OfferWallFragment extends BaseFragment {
    public boolean hasPendingReport;
    public AdRequestLoader dataLoader;
}
