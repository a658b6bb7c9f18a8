// Stand-in for the support library's Fragment the framework Fragment.
package android.support.v4.app;

/** Fragment base of the app; the framework Fragment does all the work. */
@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {
}
