/*
 * Shows one order's driver on a Google map. onCreate finds the order by the "orderID" extra in
 * HK_Application.orderList, copies the driver's coordinates into driverLat and driverLng, and
 * installs a map fragment whose ready callback is given this activity. onMapLoaded places a single
 * marker at those coordinates once they are non-zero, labelled with the plate number and the age
 * of the location fix. While the screen is resumed, updateTask is run and may be scheduled on the
 * shared handler. onPause removes it from that handler, so no refreshes stay queued while paused.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.fragments.MapFragmentFactory;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.dranodex.calltaxi.utils.ActivityHelper;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.splunk.mint.Mint;

import java.util.Iterator;

public class HK_DriverLocation extends android.support.v7.app.AppCompatActivity implements
    View.OnClickListener, com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
  private ActivityHelper activityHelper;
  private Toolbar toolbar;
  private android.support.v7.app.ActionBar actionBar;
  private AppConfig config;
  private View titleBar;
  private MarkerOptions markerOptions;
  com.google.android.gms.maps.SupportMapFragment mapFragment;
  com.google.android.gms.maps.GoogleMap map;
  /**
   * Shared by startUpdates and stopUpdates; only runs of updateTask posted to this handler are
   * cancelled on pause.
   */
  Handler handler = new Handler();
  long orderId;
  /**
   * Set once by onMapLoaded. While it is non-null no further marker is added, and it is the marker
   * animateMarker can move.
   */
  com.google.android.gms.maps.model.Marker marker;
  HK_OrderData order;
  /**
   * These stay 0.0 when no order matches the extra or the extras are missing, and onMapLoaded
   * reads that as no position.
   */
  double driverLat;
  double driverLng;

  // Plate number plus how long ago the driver's location was last updated
  private String getDriverInfoText(HK_OrderData orderData) {
    String driverInfo = orderData.driverPlateNumber;
    if (driverInfo.equalsIgnoreCase("")) {
      driverInfo = getResources().getString(R.string.carplate_driver_didnt_provide);
    } else {
      driverInfo = getResources().getString(R.string.carplate) + driverInfo;
    }
    // The update time is subtracted from epoch seconds. For example, 150 seconds uses the minutes
    // string with "2", because integer division drops the extra 30 s. 45 seconds uses the seconds
    // string with "45".
    long secondsAgo = System.currentTimeMillis() / 1000L - orderData.driverLocationLastUpdatedTime;
    if (secondsAgo >= 60L)
      driverInfo = driverInfo + " (" + getResources().getString(R.string.driver_location_timeago1, Long.toString(secondsAgo / 60L)) + ")";
    else
      driverInfo = driverInfo + " (" + getResources().getString(R.string.driver_location_timeago2, Long.toString(secondsAgo)) + ")";
    return driverInfo;
  }

  private void initMap() {
    DriverMapReadyCallback cb = new DriverMapReadyCallback(this);
    // Only the first call builds the fragment. Its transaction goes on the back stack, which is
    // why onBackPressed finishes directly.
    if (mapFragment == null) {
      mapFragment = MapFragmentFactory.create(cb);
      getSupportFragmentManager().beginTransaction().replace(R.id.driver_map, mapFragment)
          .addToBackStack(null).commit();
    } else if (map != null) {
      map.setOnMapLoadedCallback(this);
    }
  }

  private void initHelpers() {
    config = AppConfig.getInstance();
    activityHelper = new ActivityHelper(this);
  }

  private void setupTitleBar() {
    ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.driver_location));
    ((ImageView) titleBar.findViewById(R.id.hk_logo)).setImageResource(R.drawable.hk_pickup_location);
  }

  final void fetchRecentOrders() {
    RequestParams params = new RequestParams();
    ApiClient.post("/order/getRecent/", params, new RecentOrdersResponseHandler(this, this));
  }

  public MarkerOptions createMarkerOptions(LatLng position, int iconRes, String title, String snippet) {
    // The built options are also stored in the markerOptions field, replacing any earlier ones.
    markerOptions = new MarkerOptions()
        .position(position)
        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(iconRes));
    // An empty title or snippet is left unset rather than set to "".
    if (!title.equals("")) {
      markerOptions.title(title);
    }
    if (!"".equals(snippet)) {
      markerOptions.snippet(snippet);
    }
    return markerOptions;
  }

  public void animateMarker(final com.google.android.gms.maps.model.Marker marker, final LatLng position, final boolean hideMarker) {
    if (marker != null) {
      final Handler handler = new Handler();
      long startTime = SystemClock.uptimeMillis();
      // The start point is the marker's position converted to a screen pixel and back through the
      // current projection, so the animation begins where the marker is drawn. This needs map to
      // be set.
      com.google.android.gms.maps.Projection projection = map.getProjection();
      Point point = projection.toScreenLocation(marker.getPosition());
      final LatLng startLatLng = projection.fromScreenLocation(point);
      final LinearInterpolator interpolator = new LinearInterpolator();
      // A local handler, not the field one, is handed to the runnable with the start time, so
      // stopUpdates does not remove the animation's posts.
      handler.post(new MarkerAnimationRunnable(this, startTime, interpolator, position, startLatLng, marker, handler, hideMarker));
    }
  }

  @Override
  public void onMapLoaded() {
    // Coordinates of exactly 0 mean no order was found, so no marker is added. The map's load and
    // the first refresh reply may both get here: only the first places the marker.
    if ((marker == null) && (driverLat != 0.0D) && (driverLng != 0.0D)) {
      LatLng driverPosition = new LatLng(driverLat, driverLng);
      MarkerOptions startMarkerOptions = createMarkerOptions(driverPosition, R.drawable.hk_urban_pin, getDriverInfoText(order), "");
      marker = map.addMarker(startMarkerOptions);
      marker.showInfoWindow();
    }
  }

  public void moveCameraToDriver() {
    // Centres on the stored driver coordinates at zoom 16 without animation; map must already be
    // set.
    CameraPosition cameraPosition = new com.google.android.gms.maps.model.CameraPosition.Builder().target(new LatLng(driverLat, driverLng))
        .zoom(16.0F).build();
    map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
  }

  public void startUpdates() {
    // Clearing pending posts first keeps a repeated resume from leaving an earlier scheduled run
    // alongside the direct run below.
    stopUpdates();
    // The first refresh runs at once on the calling thread instead of waiting for the handler.
    updateTask.run();
  }

  public void stopUpdates() {
    handler.removeCallbacks(updateTask);
  }

  /**
   * Created during field initialisation with this activity, before onCreate runs.
   */
  Runnable updateTask = new DriverLocationUpdateTask(this);

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Plays the reverse slide when returning from a screen started with the shared request code.
    if (requestCode == config.requestCode)
      overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
  }

  @Override
  public void onBackPressed() {
    // Finishes directly. Default back handling would first pop the map fragment transaction and
    // leave the map container empty.
    finish();
  }

  @Override
  public void onClick(View view) {
    view.getId();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      // A missing extras bundle throws here. The exception is logged, and the screen opens with no
      // order and zero coordinates.
      orderId = getIntent().getExtras().getLong("orderID");
      HK_OrderData data;
      // Find the order passed in by id and take the driver's position from it
      for (Iterator iterator = HK_Application.orderList.iterator(); iterator.hasNext(); ) {
        data = (HK_OrderData) iterator.next();
        if (data.id == orderId) {
          order = data;
          driverLat = data.driverLocationLat;
          driverLng = data.driverLocationLng;
          break;
        }
      }
    } catch (Exception e) {
      Mint.logException(e);
    }
    setContentView(R.layout.hk_driver_location);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    // The title bar layout is inflated without a parent and attached to the toolbar by hand.
    titleBar = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);
    toolbar.addView(titleBar);
    toolbar.setNavigationIcon(R.drawable.hk_back);
    // Translucent status bar: push the content below it
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      int i = DeviceUtils.getStatusBarHeight(this);
      findViewById(R.id.fram_layout).setPadding(0, i, 0, 0);
    }
    initHelpers();
    setupTitleBar();
    try {
      // A failure while building the map is logged three ways, and the screen stays open without a
      // map.
      initMap();
    } catch (Exception e) {
      e.printStackTrace();
      DeviceUtils.log(1, config.logTag, "exception" + e);
      Mint.logException(e);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean bool;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        bool = true;
        break;
      default:
        bool = super.onOptionsItemSelected(item);
        break;
    }
    return bool;
  }

  @Override
  public void onPause() {
    super.onPause();
    stopUpdates();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPause so refreshes only run while the screen is in front.
    startUpdates();
  }
}
