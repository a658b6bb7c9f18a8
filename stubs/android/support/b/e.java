// Stand-in for the support library's Application base (shrunk name b.e): the framework Application.
package android.support.b;

/** Application base of the app; the framework Application does all the work. */
public class e extends android.app.Application {
}
