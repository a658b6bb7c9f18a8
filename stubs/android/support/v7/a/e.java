// Stand-in for the support library's AppCompatActivity (shrunk name v7.a.e): hands on to the framework Activity's action bar.
package android.support.v7.a;

import android.support.v7.widget.Toolbar;

/** Activity base with a toolbar used as the framework action bar. */
public class e extends android.support.v4.app.w {

    /** setSupportActionBar: the toolbar becomes this window's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar: the framework action bar, wrapped (its calls do nothing when there is none). */
    public a_2 g() {
        return new a_2(getActionBar());
    }
}
