/*
 * Map screen with two modes, chosen by the launching intent's "latitude" extra. When that extra is
 * 0 or missing, it runs a LocationClient, shows a spinner until a fix arrives, and lets the share
 * button return the last known location as the activity result. Otherwise it places a marker at
 * the given coordinates and moves the camera there. The MapView and LocationClient follow the
 * activity lifecycle, and the SDK error receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;

public class BaiduMapActivity extends BaseActivity implements View.OnClickListener {
	TextView rightButton = null;
	private MapView mapView = null;
	BaiduMap baiduMap;
	FrameLayout mapContainer = null;
	private LocationMode locationMode;
	private BaiduMapActivity$BaiduSDKReceiver sdkReceiver;
	LocationClient locationClient;
	/**
	 * Created with the instance and registered with the LocationClient in locate mode.
	 */
	public LocationReceiver locationListener = new LocationReceiver(this);
	public LocationNotifyListener notifyListener = null;
	/**
	 * The location returned by the share button. It is static, so every instance of this screen
	 * shares it, and onPause clears it.
	 */
	static BDLocation lastLocation = null;
	ProgressDialog progressDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.cTitleRightButton:
			finish();
			break;
		// 发送按钮
		case R.id.titlebar_right_button:
			// Until a location exists the share button does nothing, so the screen stays open.
			if (lastLocation == null)
				break;
			// Latitude, longitude and address go back in the intent that opened this screen, for
			// the caller's onActivityResult.
			Intent intent = getIntent();
			intent.putExtra("latitude", lastLocation.getLatitude());
			intent.putExtra("longitude", lastLocation.getLongitude());
			intent.putExtra("address", lastLocation.getAddrStr());
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized with the application context before setContentView, because
		// the layout inflates a MapView that needs the SDK ready.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_baidumap);
		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		TitleBarHelper.initTitleBar(this, 0, R.drawable.ic_ab_back, -1);
		TitleBarHelper.setTitleText(getString(R.string.title_activity_baidu_map));
		// 右按钮
		rightButton = (TextView) findViewById(R.id.titlebar_right_button);
		rightButton.setText(getString(R.string.share_text));
		rightButton.setOnClickListener(this);

		Intent intent = getIntent();
		// 0.00 is both the default and the mode switch: a caller passing no latitude, or a real
		// latitude of exactly 0, gets locate mode.
		double latitude = intent.getDoubleExtra("latitude", 0.00);
		
		// 初始化地图
		locationMode = LocationMode.NORMAL;

		baiduMap = mapView.getMap();
		// 设置地图缩小倍数
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		// Zoom 15 is the starting level. View mode later animates to 17 on its marker.
		baiduMap.setMapStatus(msu);
		// 长按地图事件
		mapView.setLongClickable(true);
		
		if (latitude == 0.00) {
			// 定位模式
			BaiduMapOptions mapOptions = new BaiduMapOptions();
			// The second argument turns on the direction arrow for the my-location layer in NORMAL
			// mode.
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
			// 分享位置按钮
			rightButton.setVisibility(View.VISIBLE);
			
			// 创建等待对话框
			progressDialog = new ProgressDialog(this);
			// The spinner can only be closed with back, and MapCancelListener handles that cancel.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.loGinAfBaiduMap));
			progressDialog
					.setOnCancelListener(new MapCancelListener(this));
			progressDialog.show();

			// 定位初始化
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();

			option.setOpenGps(true);// 打开gps
			option.setCoorType("gcj02"); // 设置坐标类型
			// The scan span is in milliseconds, so a fix is requested about every 30 seconds.
			option.setScanSpan(30000);
			option.setAddrType("all");// 返回的定位结果包含地址信息

			// The client is only configured here. onResume, which always follows onCreate, starts
			// it.
			locationClient.setLocOption(option);
		} else {
			// In view mode locationClient stays null, so the lifecycle methods skip it and the
			// share button remains as the layout defines it.
			double longitude = intent.getDoubleExtra("longitude", 0.00);
			String address = intent.getStringExtra("address");
			
			LatLng cenpt = new LatLng(latitude, longitude);
			MapStatus mapStatus = new MapStatus.Builder().target(cenpt).build();
			BaiduMapOptions mapOptions = new BaiduMapOptions()
					.mapStatus(mapStatus);

			// 定义Maker坐标点
			LatLng point = new LatLng(latitude, longitude);
			CoordinateConverter converter = new CoordinateConverter();
			converter.coord(point);
			converter.from(CoordType.COMMON);
			// The given point is treated as COMMON coordinates and converted to the map's system,
			// so the marker and the camera both use the converted point.
			LatLng convertLatLng = converter.convert();
			
			// 构建Marker图标
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_markers);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions option = new MarkerOptions().position(convertLatLng)
					.icon(bitmap).zIndex(4).draggable(true);
			// 在地图上添加Marker，并显示
			baiduMap.addOverlay(option);
			
			// 将地图移到到当前位置
			MapStatusUpdate mapUpdate = MapStatusUpdateFactory
					.newLatLngZoom(convertLatLng, 17.0f);
			baiduMap.animateMapStatus(mapUpdate);


		}

		// 注册 SDK 广播监听者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("permission check error");
		intentFilter.addAction("network error");
		sdkReceiver = new BaiduMapActivity$BaiduSDKReceiver(this);
		// Each registration here is matched by unregisterReceiver in onDestroy.
		registerReceiver(sdkReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		// Only locate mode has a client to stop.
		if (locationClient != null)
			locationClient.stop();

		// The map is released before the receiver is removed and before super.onDestroy.
		mapView.onDestroy();

		// 取消监听 SDK 广播
		unregisterReceiver(sdkReceiver);

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mapView.onPause();
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
		// Clearing the shared location after a pause means that after a resume the share button
		// waits for a new fix rather than sending an old one.
		lastLocation = null;
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mapView.onResume();
		// Restarts location updates each time the screen returns to the foreground, including the
		// first time after onCreate.
		if (locationClient != null)
			locationClient.start();
		super.onResume();

	}

}
