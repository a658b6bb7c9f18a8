// Stand-in for the support library's FragmentActivity: hands on to the framework Activity.
package android.support.v4.app;

/** Activity base whose fragment manager is the framework's one, wrapped as {@link FragmentManager}. */
public class FragmentActivity extends android.app.Activity {

    /** The framework fragment manager of this activity. */
    @SuppressWarnings("deprecation")
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
