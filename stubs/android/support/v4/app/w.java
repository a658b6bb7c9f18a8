// Stand-in for the support library's FragmentActivity (shrunk name v4.app.w): hands on to the framework Activity.
package android.support.v4.app;

/** Activity base whose fragment manager is the framework's one, wrapped as {@link x}. */
public class w extends android.app.Activity {

    /** getSupportFragmentManager(): the framework fragment manager of this activity. */
    @SuppressWarnings("deprecation")
    public x f() {
        return new x(getFragmentManager());
    }
}
