/*
 * Robolectric tests that reach home through the launcher and splash each time, then drive its
 * fragment's fields, both drawers and its buttons. They check the intents it starts and the
 * requests the shared server counts. Setup saves a locale and adds one drawer tab before the
 * splash runs, so the splash goes straight to home. Picker results are fed back with
 * controller.newIntent, the way the picker screens restart home with their choice. Anything
 * answered by the server is polled with waitFor, because replies arrive off the main thread.
 */
package com.dranodex.calltaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.dranodex.calltaxi.activities.HK_AddAddress;
import com.dranodex.calltaxi.activities.HK_Destination;
import com.dranodex.calltaxi.activities.HK_Favorite;
import com.dranodex.calltaxi.activities.HK_HomeActivity;
import com.dranodex.calltaxi.activities.HK_LocationHistory;
import com.dranodex.calltaxi.activities.HK_PickupLocation;
import com.dranodex.calltaxi.activities.HK_SignIn;
import com.dranodex.calltaxi.activities.HK_SplashActivity;
import com.dranodex.calltaxi.activities.HK_WebView;
import com.dranodex.calltaxi.fragments.HomeFragment;
import com.dranodex.calltaxi.json.HK_ExtraTab;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.model.SavedLocationItem;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Set;

/** Home from the app's start: the form, both drawers, booking, recent orders, tips and quitting. */
public class HomeTest extends AppTestBase {
    /**
     * Kept so tests can hand new intents to the same home instance and pause or resume it.
     */
    private ActivityController<HK_HomeActivity> controller;
    private HK_HomeActivity home;

    /** Launcher → splash (language already chosen) → home, with one extra tab in the drawer. */
    @Before
    public void startHome() {
        // commit() writes synchronously, so the locale is stored before the splash reads it.
        HK_Application.preferencesEditor.putString("locale", "en").commit();
        HK_ExtraTab tab = new HK_ExtraTab();
        tab.name = "Fares";
        tab.url = "http://fares.example/table";
        // extraTabs is static app state, and this tab is the one drawerItemsOpenTheirScreens finds
        // by its label and checks by its url.
        HK_Application.extraTabs.add(tab);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), HK_SplashActivity.class.getName());
        HK_SplashActivity splash = Robolectric.buildActivity(HK_SplashActivity.class, launcher).setup().get();
        // The paused main looper only moves on virtual time; without advancing it the splash has
        // started nothing, next is null and the assertion below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HK_HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is built from the intent the splash sent, so whatever that intent carries reaches
        // onCreate.
        controller = Robolectric.buildActivity(HK_HomeActivity.class, next).setup();
        home = controller.get();
    }

    private HomeFragment fragment() {
        // Casts whatever fragment home shows now; every helper below assumes it is the
        // HomeFragment the first test checks.
        return (HomeFragment) home.getCurrentFragment();
    }

    private void click(int id) {
        fragment().getView().findViewById(id).performClick();
    }

    private String field(int id) {
        return ((TextView) fragment().getView().findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    /** Books from the fields as handed back by the pickers; returns the new order's id. */
    private long book(String pickup, String destination) {
        // Counting first lets the wait below tell this booking's request from earlier ones made
        // against the shared server.
        int before = server.count("/order/create/");
        // Pickup and destination arrive in separate intents, one extra each, so the form must keep
        // the pickup when the destination comes in.
        controller.newIntent(new Intent(home, HK_HomeActivity.class).putExtra("pickup", pickup));
        controller.newIntent(new Intent(home, HK_HomeActivity.class).putExtra("destination", destination));
        click(R.id.btn_book);
        // Waits both for the request to reach the server and for the reply to put the new order at
        // the head of orderList with these two places.
        waitFor(() -> server.count("/order/create/") > before && !HK_Application.orderList.isEmpty()
                && HK_Application.orderList.get(0).fromLocation.displayName.equals(pickup)
                && HK_Application.orderList.get(0).toLocation.displayName.equals(destination));
        // The new order is read from index 0, which the wait above has just checked.
        return HK_Application.orderList.get(0).id;
    }

    @Test
    public void homeFragmentOpensBothDrawers() {
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fram_layout) instanceof HomeFragment);
        ImageButton menu = fragment().getView().findViewById(R.id.btn_menu);
        menu.performClick();
        // drawerLayout is a static field of the activity, so it is read through the class, not
        // through home.
        assertTrue(HK_HomeActivity.drawerLayout.isDrawerOpen(Gravity.START));
        // The drawer callbacks reached the menu icon and the form.
        assertEquals(IconState.ARROW, ((com.balysv.materialmenu.MaterialMenuDrawable) menu.getDrawable()).getIconState());
        // The form dims to half opacity while the left drawer is open; 0.01 allows for float
        // rounding.
        assertEquals(0.5f, fragment().getView().getAlpha(), 0.01f);
        menu.performClick();
        assertFalse(HK_HomeActivity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(IconState.BURGER, ((com.balysv.materialmenu.MaterialMenuDrawable) menu.getDrawable()).getIconState());
        // The recent button opens the opposite, end-side drawer, and back then only closes it
        // instead of asking to quit.
        click(R.id.btn_recent);
        assertTrue(HK_HomeActivity.drawerLayout.isDrawerOpen(Gravity.END));
        home.onBackPressed();
        assertFalse(HK_HomeActivity.drawerLayout.isDrawerOpen(Gravity.END));
    }

    @Test
    public void fieldsOpenPickersAndTakeTheirChoice() {
        click(R.id.txt_pickup);
        Intent picker = nextStarted();
        assertEquals(HK_PickupLocation.class.getName(), picker.getComponent().getClassName());
        // Each picker is started with an extra whose key and value are the same word; the pickers
        // send their choice back under that key.
        assertEquals("pickup", picker.getStringExtra("pickup"));
        click(R.id.txt_destination);
        picker = nextStarted();
        assertEquals(HK_Destination.class.getName(), picker.getComponent().getClassName());
        assertEquals("destination", picker.getStringExtra("destination"));

        // Each result comes back as a new intent to the running home, and its one extra says which
        // field it fills.
        controller.newIntent(new Intent(home, HK_HomeActivity.class).putExtra("pickup", "Central"));
        controller.newIntent(new Intent(home, HK_HomeActivity.class).putExtra("SPECIAL", "Pet on board"));
        assertEquals("Central", field(R.id.txt_pickup));
        assertEquals("Pet on board", field(R.id.txt_special));
        click(R.id.txt_special);
        // Tapping the special field passes its current text to the next screen under the same key.
        assertEquals("Pet on board", nextStarted().getStringExtra("SPECIAL"));
        // A null key fills no field, so destination is still empty.
        fragment().applyIntentExtra(null, "ignored");
        assertEquals("", field(R.id.txt_destination));
    }

    /** Starts the screen home (or a screen) asked for, with its window shown. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Focus is given because the location screens fill their lists when they gain it.
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** Taps the row of a pickup or destination list that holds name, and hands it home. */
    private void pick(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.lst_location);
        // Row 0 enabled means it is a saved place, not the shortcut-only row that LocationTest
        // finds disabled when nothing is saved.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().isEnabled(0));
        // The loop has no break, so every row with a matching name is clicked.
        for (int i = 0; i < list.getCount(); i++)
            if (((SavedLocationItem) list.getItemAtPosition(i)).getName().equals(name))
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // The picker answers by starting home with its choice; passing that intent to the
        // controller plays home's restart.
        controller.newIntent(shadowOf(screen).getNextStartedActivity());
    }

    /** Fresh install: places added through Favourites → Add, booked from the pickers, then in History. */
    @Test
    public void placesAddedBySearchAreBookedAndJoinTheHistory() {
        click(R.id.txt_pickup);
        HK_PickupLocation pickup = next(home, HK_PickupLocation.class);
        ListView pickupList = pickup.findViewById(R.id.lst_location);
        waitFor(() -> pickupList.getAdapter() != null);
        // A fresh install has no saved places, so the one row holds only the history and favourite
        // shortcuts.
        assertEquals(1, pickupList.getCount());
        pickupList.getAdapter().getView(0, null, pickupList).findViewById(R.id.rel_favorite).performClick();
        HK_Favorite favorites = next(pickup, HK_Favorite.class);
        favorites.findViewById(R.id.lay_add).performClick();
        // Taken as a request for a result so that receiveResult below can answer it.
        ShadowActivity.IntentForResult add = shadowOf(favorites).getNextStartedActivityForResult();
        HK_AddAddress addAddress = Robolectric.buildActivity(HK_AddAddress.class, add.intent).setup().get();
        addPlace(addAddress, "pier 7", "Central Pier 7, Central");
        addPlace(addAddress, "international", "Hong Kong International Airport");
        // Robolectric does not send results back by itself; replaying RESULT_OK is what makes
        // favourites show the two new places.
        shadowOf(favorites).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertEquals(2, ((ListView) favorites.findViewById(R.id.lst_favorite)).getCount());

        // Regaining focus reloads the pickup list, which now holds the two places just added.
        pickup.onWindowFocusChanged(true);
        pick(pickup, "Central Pier 7, Central");
        click(R.id.txt_destination);
        pick(next(home, HK_Destination.class), "Hong Kong International Airport");
        assertEquals("Hong Kong International Airport", field(R.id.txt_destination));
        click(R.id.btn_book);
        waitFor(() -> !HK_Application.orderList.isEmpty()
                && HK_Application.orderList.get(0).fromLocation.displayName.equals("Central Pier 7, Central"));
        long id = HK_Application.orderList.get(0).id;
        // A non-empty placeID on the server shows the booking sent the place details kept when the
        // place was added, not just its name.
        assertFalse(server.order(id).toLocation.placeID.isEmpty());
        // The contact number sent is the number the app detected, with no user input.
        assertEquals(HK_Application.detectedPhoneNumber, server.lastParams("/order/create/").get("contact_number"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.orderCreateAlert),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The right drawer lists it under the "recent orders" header.
        assertSame(HK_HomeActivity.recentOrderHeader, HK_HomeActivity.rightDrawerList.getAdapter().getView(0, null, null));
        // Row 0 of the adapter itself, not of the drawer list with its header, is the new order.
        View row = HK_Application.recentOrdersAdapter.getView(0, null, HK_HomeActivity.rightDrawerList);
        assertEquals("Central Pier 7, Central → Hong Kong International Airport",
                ((TextView) row.findViewById(R.id.txt_places)).getText().toString());

        // History lists both places, saved in the preferences.
        click(R.id.txt_pickup);
        HK_PickupLocation again = next(home, HK_PickupLocation.class);
        ListView againList = again.findViewById(R.id.lst_location);
        waitFor(() -> againList.getAdapter() != null);
        // The history shortcut is also in row 0 of the picker list.
        againList.getAdapter().getView(0, null, againList).findViewById(R.id.rel_location_history).performClick();
        ListView history = next(again, HK_LocationHistory.class).findViewById(R.id.lst_location);
        // Booking put both places into history, so it shows two rows.
        assertEquals(2, history.getCount());
        // Both are favourites already, and their stars show it.
        assertTrue(history.getAdapter().getView(1, null, history).findViewById(R.id.lay_rating).isSelected());
        // Set.of compares without order, since a preference string set keeps none.
        assertEquals(Set.of("Central Pier 7, Central", "Hong Kong International Airport"),
                HK_Application.preferences.getStringSet("formLocationHistory", null));
    }

    @Test
    public void bookingWithoutDestinationShowsTheRefusal() {
        controller.newIntent(new Intent(home, HK_HomeActivity.class).putExtra("pickup", "Central"));
        click(R.id.btn_book);
        // The toast is polled because it may only appear after work the click posts to the looper.
        waitFor(() -> "Please choose a destination".equals(latestToast()));
    }

    @Test
    public void confirmedTipIsAddedToTheOrder() {
        long id = book("Tsim Sha Tsui Pier", "Mong Kok East");
        View row = HK_Application.recentOrdersAdapter.getView(0, null, HK_HomeActivity.rightDrawerList);
        // Tapping the 20 option only opens a confirmation dialog; nothing is sent until its
        // positive button is pressed.
        row.findViewById(R.id.txt_20).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait ends when the local order shows the tip; the request's parameters and the
        // server's stored order are then checked to agree.
        waitFor(() -> HK_Application.orderList.get(0).extraTips == 20);
        assertEquals("20", server.lastParams("/order/addExtraTips/").get("extra_tips"));
        assertEquals(Long.toString(id), server.lastParams("/order/addExtraTips/").get("order_id"));
        assertEquals(20, server.order(id).extraTips);
    }

    @Test
    public void deviceTokenIsSentOnResume() {
        // Home already sent the token once while resuming during setup; the count after that
        // isolates the resume below.
        waitFor(() -> server.count("/membership/updateDeviceToken/") > 0);
        int before = server.count("/membership/updateDeviceToken/");
        controller.pause().resume();
        waitFor(() -> server.count("/membership/updateDeviceToken/") > before);
        assertEquals("a", server.lastParams("/membership/updateDeviceToken/").get("device_type"));
    }

    @Test
    public void recentOrdersRefreshEvery30SecondsWhileShown() throws InterruptedException {
        waitFor(() -> server.count("/order/getRecent/") > 0);
        int before = server.count("/order/getRecent/");
        // idleFor moves virtual time, so 30 seconds pass at once and exactly one more scheduled
        // refresh fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> server.count("/order/getRecent/") == before + 1);
        // After pause, 90 virtual seconds would fire three more refreshes if the timer still ran.
        // The real sleep gives any request still on its way time to reach the server before the
        // count is checked.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        Thread.sleep(300);
        assertEquals(before + 1, server.count("/order/getRecent/"));
    }

    @Test
    public void callCentrePageOpensOnce() {
        HK_Application.callCenterUrl = "http://callcentre.example/page";
        // Both fields are static, so they are reset here to make this home see the page as never
        // opened.
        HK_Application.callCenterPageOpened = false;
        // A second home built without the splash still opens the page, with user_id and the
        // messaging token in its query.
        HK_HomeActivity second = Robolectric.buildActivity(HK_HomeActivity.class).setup().get();
        Intent page = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://callcentre.example/page?"));
        assertTrue(page.getDataString().contains("user_id="));
        assertTrue(page.getDataString().contains("token=" + FirebaseInstanceId.getInstance().getToken()));
        // The flag stays set after the first open, so a third home starts nothing.
        HK_HomeActivity third = Robolectric.buildActivity(HK_HomeActivity.class).setup().get();
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void backAsksToQuitAndYesFinishes() {
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit Call Taxi?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's click handler finishes home through posted work, so the looper runs before
        // isFinishing is read.
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // Lets the drawer list settle before it is opened and searched.
        idle();
        home.openLeftDrawer();
        // The label is found by text anywhere under the drawer, because the tab is built at run
        // time from extraTabs.
        findText(HK_HomeActivity.drawerLayout, "Fares").performClick();
        Intent web = nextStarted();
        assertEquals(HK_WebView.class.getName(), web.getComponent().getClassName());
        assertEquals("Fares", web.getStringExtra("name"));
        assertEquals("http://fares.example/table", web.getStringExtra("url"));
        // Tapping a tab also closes the drawer.
        assertFalse(HK_HomeActivity.drawerLayout.isDrawerOpen(Gravity.START));
        // An app screen opens once the drawer has closed.
        home.openLeftDrawer();
        findText(HK_HomeActivity.drawerLayout, home.getString(R.string.hk_login)).performClick();
        assertEquals(HK_SignIn.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static View findText(View view, String text) {
        // Depth-first search that returns the first clickable TextView whose text equals the
        // string, or null when none does; contentEquals compares with the CharSequence the view
        // holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isClickable())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
