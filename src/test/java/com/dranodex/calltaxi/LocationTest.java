/*
 * Tests each location screen on its own, opened directly with the same key-equals-value extra home
 * sends, then checks its rows, the intents they start and what DataManager and the preferences
 * hold. Places are first saved with AppTestBase.addPlace, which runs Add address against the test
 * server, so the pickup and destination lists have content. Screens are focused on opening and
 * focused again after changes, because that is when they reload.
 */
package com.dranodex.calltaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranodex.calltaxi.activities.HK_AddAddress;
import com.dranodex.calltaxi.activities.HK_Destination;
import com.dranodex.calltaxi.activities.HK_Favorite;
import com.dranodex.calltaxi.activities.HK_HomeActivity;
import com.dranodex.calltaxi.activities.HK_LocationHistory;
import com.dranodex.calltaxi.activities.HK_PickupLocation;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.json.data.HK_MyLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Choosing pickup and destination: the saved-location list, history with favourite stars,
 * favourites and the address search, each handing its choice back to home.
 */
public class LocationTest extends AppTestBase {
    /**
     * AppConfig supplies the extra keys, so the tests use the same keys as the app instead of
     * literal strings.
     */
    private final AppConfig config = AppConfig.getInstance();

    /**
     * A null key opens the screen with no extra, as Add address needs none.
     */
    private <T extends Activity> T open(Class<T> screen, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(key, key);
        }
        // A shown window gets focus, which is when the location screens load their lists.
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    private static ListView list(Activity screen, int id) {
        final ListView list = screen.findViewById(id);
        // The adapter may be set only after an asynchronous load, so list() waits for it before
        // returning.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Asserts which screen was started and returns its intent so the caller can read the extras.
     */
    private static Intent started(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Confirms the picker dialog and returns the address it showed. */
    private static String confirmPicker() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The address is read before OK is pressed because pressing it dismisses the dialog.
        String shown = ((EditText) dialog.findViewById(R.id.edt_address)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shown;
    }

    @Test
    public void pickupListsSavedLocationsAndHandsTheNameHome() {
        addPlace("pier 7", "Central Pier 7, Central");
        addPlace("international", "Hong Kong International Airport");
        HK_PickupLocation screen = open(HK_PickupLocation.class, config.pickupKey);
        ListView list = list(screen, R.id.lst_location);
        // The first adapter may appear before both places load, so the count is polled.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Central Pier 7, Central", text(row(list, 0), R.id.txt_name));
        // A place added through the search is saved under its display text, so name and address
        // match.
        assertEquals("Central Pier 7, Central", text(row(list, 0), R.id.txt_address));
        // Only the first row carries the history and favourite shortcuts; row 1 hides them.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.lay_shortcuts).getVisibility());

        list.performItemClick(row(list, 1), 1, 1);
        // Tapping a place starts home with the name under the pickup key and finishes the picker.
        assertEquals("Hong Kong International Airport", started(screen, HK_HomeActivity.class).getStringExtra(config.pickupKey));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void destinationRowsOpenHistoryAndFavouritesWithTheKey() {
        HK_Destination screen = open(HK_Destination.class, config.destinationKey);
        ListView list = list(screen, R.id.lst_location);
        // No saved locations: one row holding only the history and favourite entries.
        assertEquals(1, list.getAdapter().getCount());
        // With nothing saved, row 0 is disabled, so tapping it picks nothing.
        assertFalse(list.getAdapter().isEnabled(0));
        View row = row(list, 0);
        row.findViewById(R.id.rel_location_history).performClick();
        assertEquals(config.destinationKey, started(screen, HK_LocationHistory.class).getStringExtra(config.destinationKey));
        row.findViewById(R.id.rel_favorite).performClick();
        assertEquals(config.destinationKey, started(screen, HK_Favorite.class).getStringExtra(config.destinationKey));

        addPlace("international", "Hong Kong International Airport");
        // Focusing again is what reloads the list after the new place is saved.
        screen.onWindowFocusChanged(true);
        waitFor(() -> list.getAdapter().isEnabled(0));
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("Hong Kong International Airport", started(screen, HK_HomeActivity.class).getStringExtra(config.destinationKey));
    }

    @Test
    public void historyStarSavesAndClearsFavourites() {
        DataManager data = DataManager.getInstance();
        data.addFavorite("central");
        // Three history entries give two rows, so the entry holding only a space is left out of
        // the list.
        HK_Application.historyAddresses = new ArrayList<String>(Arrays.asList("airport", " ", "central"));
        HK_LocationHistory screen = open(HK_LocationHistory.class, config.pickupKey);
        ListView list = list(screen, R.id.lst_location);
        assertEquals(2, list.getAdapter().getCount());
        View airportStar = row(list, 0).findViewById(R.id.lay_rating);
        assertFalse(airportStar.isSelected());
        // central was saved as a favourite first, so its star starts selected.
        assertTrue(row(list, 1).findViewById(R.id.lay_rating).isSelected());

        airportStar.performClick();
        // Starring a place that is not yet a favourite first opens the address dialog; confirming
        // it saves the place.
        assertEquals("airport", confirmPicker());
        waitFor(() -> row(list, 0).findViewById(R.id.lay_rating).isSelected());
        // The store then reads airport, central, even though central was saved first.
        assertEquals(Arrays.asList("airport", "central"), data.getFavorites());
        assertTrue(HK_Application.preferences.getStringSet("favoriteAddresses", null).contains("airport"));

        // Unstarring a favourite opens no dialog, so the store is polled until central is gone.
        row(list, 1).findViewById(R.id.lay_rating).performClick();
        waitFor(() -> !data.getFavorites().contains("central"));
        assertFalse(row(list, 1).findViewById(R.id.lay_rating).isSelected());

        list.performItemClick(row(list, 1), 1, 1);
        // Tapping a history row hands its address home under the key the screen was opened with.
        assertEquals("central", started(screen, HK_HomeActivity.class).getStringExtra(config.pickupKey));
    }

    @Test
    public void favouritesHandTheAddressHomeAndAddOpensTheSearch() {
        DataManager.getInstance().addFavorite("central");
        DataManager.getInstance().addFavorite("airport");
        HK_Favorite screen = open(HK_Favorite.class, config.destinationKey);
        ListView list = list(screen, R.id.lst_favorite);
        assertEquals("central", text(row(list, 1), R.id.txt_address));
        screen.findViewById(R.id.lay_add).performClick();
        // The add button opens the address search.
        started(screen, HK_AddAddress.class);
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals("central", started(screen, HK_HomeActivity.class).getStringExtra(config.destinationKey));
    }

    @Test
    public void addAddressSearchesPlacesAndKeepsTheTappedOne() {
        addPlace("causeway", "Causeway Bay, Hong Kong Island");
        HK_AddAddress screen = open(HK_AddAddress.class, null);
        ListView list = list(screen, R.id.lst_add_address);
        EditText search = screen.findViewById(R.id.edt_search);
        View cancel = screen.findViewById(R.id.img_cancel);

        // The saved address that matches, then the other places the search finds.
        search.setText("ISLAND");
        // The upper-case ISLAND still matches the saved Causeway Bay address, so matching ignores
        // case; the second row comes from the server's suggestions.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Causeway Bay, Hong Kong Island", list.getAdapter().getItem(0));
        assertEquals("Admiralty Station, Hong Kong Island", list.getAdapter().getItem(1));
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // The search text is sent to the place search unchanged, case included.
        assertEquals("ISLAND", server.lastParams("/maps/api/place/autocomplete/json").get("input"));

        search.setText("zzz");
        // zzz matches neither a saved address nor a suggestion, so the list empties.
        waitFor(() -> list.getAdapter().getCount() == 0);
        cancel.performClick();
        // Cancel clears the search, which brings back the one saved address and hides the cancel
        // button.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, cancel.getVisibility());

        search.setText("ferry");
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("Tsim Sha Tsui Star Ferry Pier, Kowloon", confirmPicker());
        // Confirming adds the tapped place to favourites after the one saved earlier.
        assertEquals(Arrays.asList("Causeway Bay, Hong Kong Island", "Tsim Sha Tsui Star Ferry Pier, Kowloon"),
                DataManager.getInstance().getFavorites());
        // Place details are stored as JSON under locationForCreateOrder, a map from display name
        // to location.
        Map<String, HK_MyLocation> saved = new Gson().fromJson(HK_Application.preferences.getString("locationForCreateOrder", ""),
                new TypeToken<Map<String, HK_MyLocation>>() {}.getType());
        HK_MyLocation kept = saved.get("Tsim Sha Tsui Star Ferry Pier, Kowloon");
        assertEquals("Tsim Sha Tsui Star Ferry Pier, Kowloon", kept.displayName);
        // A kept placeID is what a later booking sends to the server for this place.
        assertFalse(kept.placeID.isEmpty());
    }
}
