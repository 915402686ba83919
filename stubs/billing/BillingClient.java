// STAND-IN for the app store's billing service (not available here): answers "not bought".
package billing;

import android.app.Activity;
import android.content.Context;

/**
 * STAND-IN for the app store's billing service, which cannot be had here. It answers "not bought"
 * to every query and every purchase; only a test may set it to answer "bought".
 */
public class BillingClient {

    public interface PurchaseListener {
        void onPurchaseState(boolean purchased);
    }

    private static boolean purchasedForTest;

    /** For tests only. */
    public static void setPurchasedForTest(boolean purchased) {
        purchasedForTest = purchased;
    }

    public BillingClient(Context context) {
    }

    public void queryPurchase(String sku, PurchaseListener listener) {
        listener.onPurchaseState(purchasedForTest);
    }

    public void launchPurchase(Activity activity, String sku, PurchaseListener listener) {
        listener.onPurchaseState(purchasedForTest);
    }
}
