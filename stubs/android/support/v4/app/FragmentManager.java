// Stand-in for the support library's FragmentManager: hands on to the framework FragmentManager.
package android.support.v4.app;

/** Fragment manager wrapper; transactions and back-stack pops run at once on the calling (main) thread. */
@SuppressWarnings("deprecation")
public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment in that container, or null when there is none or it is no {@link Fragment}. */
    public Fragment findFragmentById(int id) {
        android.app.Fragment fragment = manager.findFragmentById(id);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager, manager.beginTransaction());
    }

    /** Pops the back stack at once. */
    public void popBackStack(String name, int flags) {
        manager.popBackStack(name, flags);
        manager.executePendingTransactions();
    }
}
