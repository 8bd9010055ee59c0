// Stand-in for the app-store billing service (no store here). It answers unpaid: the ad-free
// purchase is not made and a purchase flow does not complete. Only a test's own call to
// setPurchasedForTest may set it paid.
package billing;

import android.app.Activity;

public final class BillingStore {
    private static final BillingStore instance = new BillingStore();
    private boolean purchased;

    private BillingStore() {
    }

    public static BillingStore getInstance() {
        return instance;
    }

    public boolean isPurchased() {
        return purchased;
    }

    /** Opens the store's purchase screen; without a store the flow never completes. */
    public void launchPurchaseFlow(Activity activity) {
    }

    public void setPurchasedForTest(boolean purchased) {
        this.purchased = purchased;
    }
}
