// Stand-in for the support library's FragmentTransaction: hands on to the framework FragmentTransaction.
package android.support.v4.app;

/** Fragment transaction wrapper; commit runs the transaction at once. */
@SuppressWarnings("deprecation")
public class FragmentTransaction {
    private final android.app.FragmentManager manager;
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentManager manager, android.app.FragmentTransaction transaction) {
        this.manager = manager;
        this.transaction = transaction;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public FragmentTransaction addToBackStack(String backStackName) {
        transaction.addToBackStack(backStackName);
        return this;
    }

    /** Commits and runs the transaction at once, so the fragment is in place when this returns. */
    public int commit() {
        int id = transaction.commit();
        manager.executePendingTransactions();
        return id;
    }
}
