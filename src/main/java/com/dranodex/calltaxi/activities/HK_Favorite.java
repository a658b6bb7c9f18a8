/*
 * Lists saved favourite addresses and, when opened for one address field, hands the tapped entry
 * back to the home screen. The caller names that field by putting the extra's name under one of
 * four address keys. loadExtras keeps the first one present in extraKey, and onItemClick sends the
 * chosen string to HK_HomeActivity under that name. The add row opens HK_AddAddress, and on return
 * the adapter is refilled from DataManager.
 */
package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.adapter.FavoriteAdapter;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

import java.util.ArrayList;

public class HK_Favorite extends android.support.v7.app.AppCompatActivity implements
    View.OnClickListener, AdapterView.OnItemClickListener {
  private Toolbar toolbar;
  private android.support.v7.app.ActionBar actionBar;
  private View titleBar;
  private DataManager favoriteStore;
  private FavoriteAdapter adapter;
  private ListView listView;
  private String extraKey;
  private AppConfig config;
  /**
   * The list the adapter was built with; onItemClick reads entries from it by position.
   */
  private ArrayList<String> favorites;

  // Remember which address field the caller wants the chosen favorite for
  private void loadExtras() {
    config = AppConfig.getInstance();
    favoriteStore = DataManager.getInstance();
    // Keys are checked from first to fourth, and the first present wins: if both the first and
    // third are set, the first key's value is kept. With no extras, or none of these keys,
    // extraKey stays null and taps on the list do nothing.
    Bundle extras = getIntent().getExtras();
    if (extras != null)
      if (extras.getString(config.firstAddressKey) != null)
        extraKey = extras.getString(config.firstAddressKey);
      else if (extras.getString(config.secondAddressKey) != null)
        extraKey = extras.getString(config.secondAddressKey);
      else if (extras.getString(config.thirdAddressKey) != null)
        extraKey = extras.getString(config.thirdAddressKey);
      else if (extras.getString(config.fourthAddressKey) != null)
        extraKey = extras.getString(config.fourthAddressKey);
  }

  private void setupAdapter() {
    adapter = new FavoriteAdapter(this, favorites);
    listView.setAdapter(adapter);
  }

  private void setupViews() {
    ((HK_RobotoTextView) titleBar.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.txt_favoritetitle));
    ((ImageView) titleBar.findViewById(R.id.hk_logo)).setImageResource(R.drawable.hk_favorite_logo);
    LinearLayout addLayout = (LinearLayout) findViewById(R.id.lay_add);
    addLayout.setVisibility(View.VISIBLE);
    addLayout.setOnClickListener(this);
    listView = (ListView) findViewById(R.id.lst_favorite);
    listView.setOnItemClickListener(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == config.requestCode)
      overridePendingTransition(R.anim.translate_backpress_left, R.anim.translate_backpress_right);
    // Back from the add screen: list the favourites kept there too.
    adapter.clear();
    adapter.addAll(favoriteStore.getFavorites());
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.lay_add:
        // Started for a result so that onActivityResult refreshes the list on return.
        startActivityForResult(new Intent(this, HK_AddAddress.class), config.requestCode);
        overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
      default:
        return;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hk_favorite);
    toolbar = ((Toolbar) findViewById(R.id.toolbar));
    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    titleBar = getLayoutInflater().inflate(R.layout.hk_normaltitlebar, null);
    toolbar.addView(titleBar);
    toolbar.setNavigationIcon(R.drawable.hk_back);
    // Translucent status bar: push the content below it
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      int i = DeviceUtils.getStatusBarHeight(this);
      findViewById(R.id.fram_layout).setPadding(0, i, 0, 0);
    }
    // The order matters. loadExtras sets favoriteStore, which is read just below, and setupViews
    // finds listView before setupAdapter attaches the adapter to it.
    loadExtras();
    setupViews();
    favorites = favoriteStore.getFavorites();
    setupAdapter();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // With a blank or missing field name the tap is ignored and the screen stays open.
    if ((extraKey != null) && (!extraKey.trim().equals(""))) {
      Intent intent = new Intent(this, HK_HomeActivity.class);
      // CLEAR_TOP with SINGLE_TOP brings an existing home activity back to the top and delivers
      // this intent to it, rather than stacking a new instance.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra(extraKey, favorites.get(position));
      startActivityForResult(intent, config.requestCode);
      overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
      // This screen closes right after handing the address on.
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean bool;
    switch (item.getItemId()) {
      case android.R.id.home:
        // The home arrow goes through normal back handling.
        onBackPressed();
        bool = true;
        break;
      default:
        bool = super.onOptionsItemSelected(item);
        break;
    }
    return bool;
  }
}
