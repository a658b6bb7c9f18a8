/*
 * Tests for the remark and special-request screens, with the app started first as a user would
 * start it. Before each test, the locale is set to English and a three-entry history is seeded.
 * The splash is then launched through StartTest's helpers, past its delay, and must lead to home.
 * After each test the splash is paused. Rows are rebuilt from the adapter each time they are read.
 * `backHome` consumes the next started intent and checks that it targets home.
 */
package com.dranodex.calltaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.dranodex.calltaxi.activities.HK_HomeActivity;
import com.dranodex.calltaxi.activities.HK_Remark;
import com.dranodex.calltaxi.activities.HK_SpecialRequest;
import com.dranodex.calltaxi.activities.HK_SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Remarks and special requests, opened as home opens them after the app's start. */
public class RemarkTest extends AppTestBase {
    private ActivityController<HK_SplashActivity> splash;

    @Before
    public void startApp() {
        HK_Application.preferencesEditor.putString("locale", "en")
                .putString("spRequestTextHistory", "Quiet ride`Go via the tunnel`Help with bags").commit();
        splash = StartTest.launch();
        StartTest.pastDelay();
        assertEquals(HK_HomeActivity.class.getName(), StartTest.nextScreen(splash));
    }

    @After
    public void pauseSplash() {
        splash.pause();
    }

    private static Intent backHome(Activity screen) {
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HK_HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static boolean ticked(ListView list, int position) {
        // A row counts as ticked when its `img_toggle` CompoundButton is checked in a freshly
        // built view.
        return ((CompoundButton) row(list, position).findViewById(R.id.img_toggle)).isChecked();
    }

    @Test
    public void remarksTickUntickAndReturnCommaJoined() {
        // Luggage, Pet, Wheelchair, Five seats; "Pet" is passed in ticked, "Baby" matches no choice.
        HK_Remark remark = Robolectric.buildActivity(HK_Remark.class,
                new Intent().putExtra("REMARK", "Pet,Baby")).setup().get();
        ListView list = remark.findViewById(R.id.lst_remark);
        assertTrue(ticked(list, 1));

        // Both the container and the toggle are clicked. `idle()` runs queued main-looper work
        // before a row is rebuilt and read.
        row(list, 0).findViewById(R.id.remark_container).performClick();
        idle();
        assertTrue(ticked(list, 0));
        row(list, 1).findViewById(R.id.img_toggle).performClick();
        // Row 3 (Five seats) is ticked with its toggle, then unticked with its container, so it
        // ends unticked. Row 1 (Pet) was unticked by its toggle.
        row(list, 3).findViewById(R.id.img_toggle).performClick();
        row(list, 3).findViewById(R.id.remark_container).performClick();
        idle();
        assertFalse(ticked(list, 3));

        remark.findViewById(R.id.lay_done).performClick();
        // The unmatched "Baby" is kept and comes first, followed by the ticked "Luggage". Pet and
        // Five seats are left out.
        assertEquals("Baby,Luggage", backHome(remark).getStringExtra("REMARK"));
    }

    private HK_SpecialRequest openSpecial(String text) {
        return Robolectric.buildActivity(HK_SpecialRequest.class, new Intent().putExtra("SPECIAL", text)).setup().get();
    }

    @Test
    public void typingFiltersCancelClearsAndAPickMovesToTheTop() {
        HK_SpecialRequest special = openSpecial("");
        ListView list = special.findViewById(R.id.lst_special);
        EditText search = special.findViewById(R.id.edt_search);
        View cancel = special.findViewById(R.id.img_cancel);
        assertEquals(View.GONE, cancel.getVisibility());

        search.setText("TUNNEL");
        // The filter ignores case: "TUNNEL" leaves only "Go via the tunnel". The count is awaited
        // because the adapter updates after the text change.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.GONE, cancel.getVisibility());

        search.setText("bags");
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Picking the only filtered row returns its text. It moves "Help with bags" to the front,
        // giving [Help with bags, Quiet ride, Go via the tunnel], and it is also kept in the
        // `spRequestHistory` string set.
        list.performItemClick(null, 0, 0);
        assertEquals("Help with bags", backHome(special).getStringExtra("SPECIAL"));
        assertEquals(Arrays.asList("Help with bags", "Quiet ride", "Go via the tunnel"), HK_Application.specialRequestHistory);
        assertTrue(HK_Application.preferences.getStringSet("spRequestHistory", null).contains("Help with bags"));
    }

    @Test
    public void doneSendsTheTypedTextOrNothing() {
        HK_SpecialRequest special = openSpecial("Child seat ");
        special.findViewById(R.id.lay_done).performClick();
        // The trailing space of "Child seat " is trimmed in the result and in the new first
        // history entry.
        assertEquals("Child seat", backHome(special).getStringExtra("SPECIAL"));
        assertEquals("Child seat", HK_Application.specialRequestHistory.get(0));

        HK_SpecialRequest empty = openSpecial("   ");
        empty.findViewById(R.id.lay_done).performClick();
        assertEquals("", backHome(empty).getStringExtra("SPECIAL"));
        // Four is the three seeded entries plus "Child seat", so the blank text added nothing to
        // the history.
        assertEquals(4, HK_Application.specialRequestHistory.size());
    }
}
