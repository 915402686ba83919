/*
 * Creates the billing client in onCreate and queries premium at once. Both that query and the
 * purchase flow started by continueAfterDialog answer through onPurchaseState. It saves the answer
 * first and then calls the onPremiumStateChanged hook that subclasses override, so the hook can
 * read the new state from settings.
 */
package kts.hide.video.util;

import android.os.Bundle;

import billing.BillingClient;
import kts.hide.video.utilscommon.BaseActivity;

/**
 * Base of the main screen that holds the in-app purchase of premium: asks the billing service
 * whether premium was bought, launches its purchase, and stores each answer in the settings.
 */
public class IabActivity extends BaseActivity implements BillingClient.PurchaseListener {

    static final String SKU_PREMIUM = "premium";

    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This comes first because BaseActivity creates settings there, and onPurchaseState writes
        // to settings.
        super.onCreate(savedInstanceState);
        billingClient = new BillingClient(this);
        billingClient.queryPurchase(SKU_PREMIUM, this);
    }

    /** Launches the purchase of premium. */
    public void continueAfterDialog() {
        billingClient.launchPurchase(this, SKU_PREMIUM, this);
    }

    @Override
    public void onPurchaseState(boolean purchased) {
        settings.setPremium(purchased);
        onPremiumStateChanged();
    }

    /** Runs after each answer of the billing service, with the premium state stored. */
    public void onPremiumStateChanged() {
    }
}
