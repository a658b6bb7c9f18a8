// Stand-in for the support library's FragmentManager (shrunk name v4.app.x): hands on to the framework FragmentManager.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;

/** Fragment manager wrapper; transactions and back-stack pops run at once on the calling (main) thread. */
@SuppressWarnings("deprecation")
public class x {
    private final FragmentManager manager;

    public x(FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentById: the fragment in that container, or null when there is none or it is no {@link t}. */
    public t a(int id) {
        Fragment fragment = manager.findFragmentById(id);
        return fragment instanceof t ? (t) fragment : null;
    }

    /** beginTransaction. */
    public y a() {
        return new y(manager, manager.beginTransaction());
    }

    /** popBackStack(name, flags), then runs the pop at once. */
    public void a(String name, int flags) {
        manager.popBackStack(name, flags);
        manager.executePendingTransactions();
    }
}
