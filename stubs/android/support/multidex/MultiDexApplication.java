// Stand-in for the support library's MultiDexApplication: the framework Application.
package android.support.multidex;

/** Application base of the app; the framework Application does all the work. */
public class MultiDexApplication extends android.app.Application {
}
