// Stand-in for the support library's FragmentTransaction (shrunk name v4.app.y): hands on to the framework FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

/** Fragment transaction wrapper; commit runs the transaction at once. */
@SuppressWarnings("deprecation")
public class y {
    private final FragmentManager manager;
    private final FragmentTransaction transaction;

    y(FragmentManager manager, FragmentTransaction transaction) {
        this.manager = manager;
        this.transaction = transaction;
    }

    /** replace(containerId, fragment). */
    public y a(int containerId, t fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** addToBackStack(name). */
    public y a(String backStackName) {
        transaction.addToBackStack(backStackName);
        return this;
    }

    /** commit(), then executePendingTransactions() so the fragment is in place when this returns. */
    public int a() {
        int id = transaction.commit();
        manager.executePendingTransactions();
        return id;
    }
}
