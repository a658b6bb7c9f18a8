// Stand-in for the support library's AppCompatActivity subclass (shrunk name v7.a.v) that the screens extend.
package android.support.v7.a;

/** Activity base of the toolbar screens; everything comes from {@link e}. */
public class v extends e {
}
