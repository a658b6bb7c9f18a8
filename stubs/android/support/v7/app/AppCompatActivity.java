// Stand-in for the support library's AppCompatActivity: hands on to the framework Activity's action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/** Activity base with a toolbar used as the framework action bar. */
public class AppCompatActivity extends FragmentActivity {

    /** The toolbar becomes this window's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The framework action bar, wrapped (its calls do nothing when there is none). */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
