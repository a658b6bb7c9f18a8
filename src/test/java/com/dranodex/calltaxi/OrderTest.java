/*
 * Tests the order screens against orders made directly on the test server over HTTP, not through
 * the app. book posts the create form, load copies the server's lists into the app's static lists
 * that the screens read, and server.dispatch, moveDriver and cancelOnServer change orders in
 * between. Each screen is then opened with an orderID extra and its header buttons, rows and
 * dialogs are driven, with toasts, finishing and the server's stored order checked. Call order
 * matters: only what load fetched before a screen opens is what that screen starts from, as the
 * stale cancel case shows.
 */
package com.dranodex.calltaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranodex.calltaxi.activities.HK_DriverLocation;
import com.dranodex.calltaxi.activities.HK_OrderDetail;
import com.dranodex.calltaxi.activities.HK_OrderHistory;
import com.dranodex.calltaxi.activities.HK_ReportDriver;
import com.dranodex.calltaxi.json.HK_CreateOrderJSON;
import com.dranodex.calltaxi.json.HK_RecentOrderJSON;
import com.dranodex.calltaxi.json.data.HK_MyLocation;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.model.OrderDetailItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Order history, detail (log, rating, cancel, delete, report, recreate), report and driver map. */
public class OrderTest extends AppTestBase {
    private final Gson gson = new Gson();

    /** Posts a form to the server as the booking screens do and parses the reply. */
    private <T> T post(String path, String form, Class<T> type) throws Exception {
        // setDoOutput makes this a POST, and the form is sent as given, so callers must encode its
        // values themselves.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A reply with an error status makes getInputStream throw, failing the test; otherwise the
        // whole body is read as UTF-8 and parsed into the given type.
        return gson.fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), type);
    }

    private String place(String name) throws Exception {
        // Only displayName is set; every other field keeps its default.
        HK_MyLocation location = new HK_MyLocation();
        location.displayName = name;
        // The location travels as JSON inside a form field, so it is URL-encoded to keep its
        // quotes and braces intact.
        return URLEncoder.encode(gson.toJson(location), "UTF-8");
    }

    private long book(String from, String to) throws Exception {
        // The special request and contact number are fixed so the recreate test can find them
        // copied into the new order.
        return post("/order/create/", "from_location=" + place(from) + "&to_location=" + place(to)
                + "&special_request=Pet&contact_number=91234567", HK_CreateOrderJSON.class).data.id;
    }

    /** The orders as the app last fetched them: all into pastOrders, active ones into orderList. */
    private void load() throws Exception {
        // All the server's orders go to pastOrders and the recent ones to orderList, the two lists
        // the screens look orders up in.
        HK_Application.pastOrders.clear();
        HK_Application.pastOrders.addAll(post("/order/get/", "", HK_RecentOrderJSON.class).data);
        HK_Application.orderList.clear();
        HK_Application.orderList.addAll(post("/order/getRecent/", "", HK_RecentOrderJSON.class).data);
    }

    private void cancelOnServer(long id) throws Exception {
        // The reply is parsed but not used; a refused cancel is not checked here.
        post("/order/cancel/", "order_id=" + id, HK_CreateOrderJSON.class);
    }

    private static <T extends Activity> T open(Class<T> screen, long id) {
        // The order id travels as a long extra named orderID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderID", id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static HeaderViewListAdapter rows(HK_OrderDetail detail) {
        // The detail list is wrapped with a header, so position 0 is the header with the buttons
        // and position 1 the order item.
        return (HeaderViewListAdapter) ((ListView) detail.findViewById(R.id.lst_add_address)).getAdapter();
    }

    private static View header(HK_OrderDetail detail) {
        return rows(detail).getView(0, null, null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ShadowAlertDialog sheet(HK_OrderDetail detail, int buttonId) {
        header(detail).findViewById(buttonId).performClick();
        // Returns the shadow of the dialog the button just opened, so a test can click its items
        // by index.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void historyListsTheServersOrdersAndATapOpensTheDetail() throws Exception {
        long id = book("Airport", "Central");
        HK_OrderHistory history = Robolectric.buildActivity(HK_OrderHistory.class).setup().get();
        ListView list = history.findViewById(R.id.order_history_listview);
        // The id check skips orders left on the shared server by other tests until the history
        // screen's own fetch has brought this one.
        waitFor(() -> list.getAdapter().getCount() > 0 && HK_Application.pastOrders.get(0).id == id);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Airport → Central", text(row, R.id.txt_order_route));
        assertEquals("Looking for a driver", text(row, R.id.txt_order_status));
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(HK_OrderDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("orderID", 0));
    }

    @Test
    public void detailShowsStatusLogAndDriverAddressAndAFaceRatesIt() throws Exception {
        long id = book("Mong Kok", "Sha Tin");
        server.dispatch(id, "AB1234", "98765432", "D77", 22.3, 114.17);
        load();
        HK_OrderDetail detail = open(HK_OrderDetail.class, id);
        OrderDetailItem item = (OrderDetailItem) rows(detail).getItem(1);
        // Waits until the log no longer shows the loading text and the driver's address has been
        // filled in, both of which come from later replies.
        waitFor(() -> !item.getLogList().contains(detail.getString(R.string.loading)) && !item.getDriverAddress().isEmpty());
        View row = rows(detail).getView(1, null, null);
        assertEquals("Driver on the way", text(row, R.id.txt_status));
        // (?s) lets the dot cross line breaks, so the log must hold both statuses in order, each
        // after a prefix.
        assertTrue(text(row, R.id.txt_log).matches("(?s).* Looking for a driver\n.* Driver on the way"));
        // Coordinates are shown with four decimals, so 22.3 appears as 22.3000.
        assertEquals("Driver: AB1234 (D77) 98765432\nDriver near: Near 22.3000, 114.1700", text(row, R.id.txt_driver));

        View laugh = header(detail).findViewById(R.id.img_laugh);
        laugh.performClick();
        waitFor(() -> "Rating saved".equals(latestToast()));
        // The server stores rating 1 for this face, and the face stays selected.
        assertEquals(1, server.order(id).rating);
        assertTrue(laugh.isSelected());
    }

    @Test
    public void cancelClosesButARefusedCancelStays() throws Exception {
        long id = book("Tsim Sha Tsui", "Wan Chai");
        long gone = book("Tsim Sha Tsui", "Causeway Bay");
        load();
        // gone is cancelled on the server after load, so the app still lists it as active.
        cancelOnServer(gone);
        HK_OrderDetail detail = open(HK_OrderDetail.class, id);
        header(detail).findViewById(R.id.btn_cancel).performClick();
        waitFor(detail::isFinishing);
        // The server's stored status becomes CC, and the app drops the order from orderList.
        assertEquals("CC", server.order(id).status);
        assertFalse(HK_Application.orderList.stream().anyMatch(o -> o.id == id));

        HK_OrderDetail stale = open(HK_OrderDetail.class, gone);
        // The stale order still offers Cancel because the lists were loaded before the server
        // cancelled it.
        assertEquals("Cancel order", text(header(stale), R.id.btn_cancel));
        header(stale).findViewById(R.id.btn_cancel).performClick();
        // The server refuses, the refusal is shown as a toast, and the screen stays open.
        waitFor(() -> "This order can no longer be cancelled".equals(latestToast()));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void deleteRemovesAFinishedOrder() throws Exception {
        long id = book("Stanley", "Aberdeen");
        cancelOnServer(id);
        load();
        HK_OrderDetail detail = open(HK_OrderDetail.class, id);
        // A cancelled order's header button reads Delete order instead of Cancel order.
        assertEquals("Delete order", text(header(detail), R.id.btn_cancel));
        header(detail).findViewById(R.id.btn_cancel).performClick();
        waitFor(detail::isFinishing);
        // Deleting removes the order from the server entirely, not just from the app's lists.
        assertNull(server.order(id));
        assertFalse(HK_Application.pastOrders.stream().anyMatch(o -> o.id == id));
    }

    @Test
    public void reportSheetSendsAReasonOpensUserDetailsOrCloses() throws Exception {
        HK_Application.reportDriverChoices = new ArrayList<String>(Arrays.asList("Rude driver", "Overcharged", "Dangerous driving"));
        long id = book("Tai Po", "Sai Kung");
        load();
        HK_OrderDetail detail = open(HK_OrderDetail.class, id);
        int sent = server.count("/feedback/reportDriver/create/");
        // Item 1 is the second of the three configured choices, so Overcharged is sent as the
        // message.
        sheet(detail, R.id.btn_report_driver).clickOnItem(1);
        waitFor(() -> "Report received".equals(latestToast()));
        assertEquals("Overcharged", server.lastParams("/feedback/reportDriver/create/").get("message"));
        assertEquals(String.valueOf(id), server.lastParams("/feedback/reportDriver/create/").get("order_id"));
        assertFalse(detail.isFinishing());

        // Index 3 comes after the three reasons and opens the report screen for the same order.
        sheet(detail, R.id.btn_report_driver).clickOnItem(3);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(HK_ReportDriver.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("orderID", 0));

        ShadowAlertDialog cancel = sheet(detail, R.id.btn_report_driver);
        // Index 4, the last item, only closes the sheet.
        cancel.clickOnItem(4);
        idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Only the first pick sent a report; the other two made no request.
        assertEquals(sent + 1, server.count("/feedback/reportDriver/create/"));
    }

    @Test
    public void recreateBooksTheSameTripAgain() throws Exception {
        long id = book("Tung Chung", "Mui Wo");
        cancelOnServer(id);
        load();
        HK_OrderDetail detail = open(HK_OrderDetail.class, id);
        int booked = server.count("/order/create/");
        detail.findViewById(R.id.lay_recreate).performClick();
        // Item 0 of the recreate dialog confirms booking the same trip again.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> detail.getString(R.string.orderCreateAlert).equals(latestToast()));
        assertEquals(booked + 1, server.count("/order/create/"));
        // The new order is read from the head of orderList, where the booking reply put it.
        HK_OrderData again = server.order(HK_Application.orderList.get(0).id);
        assertTrue(again.id != id);
        assertEquals("NP", again.status);
        assertEquals("Tung Chung", again.fromLocation.displayName);
        assertEquals("Mui Wo", again.toLocation.displayName);
        // Special request and contact number are copied from the order book made, not typed again.
        assertEquals("Pet", again.specialRequest);
        assertEquals("91234567", again.contactNumber);
    }

    @Test
    public void reportDriverSendsTheMessageOrShowsTheRefusal() throws Exception {
        long id = book("Sheung Wan", "Kennedy Town");
        HK_ReportDriver report = open(HK_ReportDriver.class, id);
        // Submitting with an empty message is refused with a toast and the screen stays open.
        report.findViewById(R.id.hk_report_driver_submit).performClick();
        waitFor(() -> "Please say what happened".equals(latestToast()));
        assertFalse(report.isFinishing());
        ((TextView) report.findViewById(R.id.edt_report_txt)).setText("Took a long way round");
        report.findViewById(R.id.hk_report_driver_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals("Took a long way round", server.lastParams("/feedback/reportDriver/create/").get("message"));
        assertEquals("Report received", latestToast());
    }

    @Test
    public void driverMarkerShowsThePlateAndFollowsTheDriver() throws Exception {
        long id = book("Central", "Admiralty");
        load();
        // Opened before a driver is assigned: no marker until a refresh brings the driver.
        int before = server.count("/order/getRecent/");
        HK_DriverLocation screen = open(HK_DriverLocation.class, id);
        // Waits for the screen's first refresh, which finds no driver yet.
        waitFor(() -> server.count("/order/getRecent/") > before);
        idle();
        assertNull(field(screen, "marker"));
        server.dispatch(id, "CD5678", "98765432", "D12", 22.28, 114.15);
        // Each poll advances one virtual second so the screen's timed refresh fires and asks the
        // server again.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return field(screen, "marker") != null;
        });
        Marker marker = (Marker) field(screen, "marker");
        // The title shows the plate, with or without a space after the colon, and how many seconds
        // ago the position was reported.
        assertTrue(marker.getTitle(), marker.getTitle().matches("Plate: ?CD5678 \\(\\d+ s ago\\)"));
        assertEquals(new LatLng(22.28, 114.15), marker.getPosition());
        // The camera is centred on the driver's position.
        assertEquals(new LatLng(22.28, 114.15), ((GoogleMap) field(screen, "map")).getCameraPosition().target);

        server.moveDriver(id, 22.29, 114.16);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The marker held from before is polled, so the screen moves the same marker instead
            // of adding a new one.
            return new LatLng(22.29, 114.16).equals(marker.getPosition());
        });
        assertTrue(marker.isVisible());

        // Opened with the driver known: the first refresh reply is handled before the map has
        // loaded, and the load adds no second taxi.
        load();
        HK_DriverLocation known = open(HK_DriverLocation.class, id);
        waitFor(() -> field(known, "marker") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GoogleMap map = (GoogleMap) field(known, "map");
        // One marker means the map's load did not add a second taxi for a driver already known.
        assertEquals(1, map.getMarkers().size());
        server.moveDriver(id, 22.3, 114.17);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return new LatLng(22.3, 114.17).equals(map.getMarkers().get(0).getPosition());
        });
        // Moving the driver updates that one marker and adds none.
        assertEquals(1, map.getMarkers().size());
    }

    /** The screen's package-private field. */
    private static Object field(HK_DriverLocation screen, String name) {
        // The fields are read by reflection by name, so renaming them in the screen breaks these
        // tests with an AssertionError.
        try {
            java.lang.reflect.Field field = HK_DriverLocation.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }
}
