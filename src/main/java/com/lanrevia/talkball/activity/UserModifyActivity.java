/*
 * Edits one profile field, chosen by the "info_position_key" extra: an image crop (1), a text box
 * for nickname (2) or signature (9), a choice list for education (5), income (6) or gender (7), a
 * country, province and city drill-down with a location lookup (8), or a password form (11).
 * onCreate shows only the views that field needs, onItemClick records list choices, and the
 * rightbt_text click collects the value. Results are written into the launching intent itself and
 * returned with RESULT_OK, so the caller gets its own row index back together with the new value.
 * The address picker keeps the levels chosen so far in selectedAddress, and the title-bar button
 * removes them one at a time.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.AccountSettingsAdapter;
import com.lanrevia.talkball.adapter.CountryAdapter;
import com.lanrevia.talkball.adapter.EducationLevelAdapter;
import com.lanrevia.talkball.adapter.GenderAdapter;
import com.lanrevia.talkball.adapter.NumberOptionAdapter;
import com.lanrevia.talkball.controls.cropper.CropImageView;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.DensityUtils;
import com.lanrevia.talkball.utils.ListUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UserModifyActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Row index of the field being edited; it picks the layout in onCreate and the branch in every
	 * click handler, and -1 closes the screen at once.
	 */
	private int infoType;
	private String nickName;
	private String signature;

	private EditText editText;
	CropImageView cropView;

	/**
	 * Indexed by the same row number, so infoType must lie within this array's bounds.
	 */
	private String[] titles = AccountSettingsAdapter.profileFields;

	private CountryAdapter addressAdapter;
	private EducationLevelAdapter educationAdapter;
	private NumberOptionAdapter incomeAdapter;
	private GenderAdapter sexAdapter;

	TextView cityView;
	private TextView countryView;
	private TextView tipView;
	/**
	 * Address levels chosen so far, in order: country, province, city; its size tells which level
	 * the list shows.
	 */
	private ArrayList<String> selectedAddress = new ArrayList<String>();

	private String imagePath;

	private EditText oldPasswordEdit;

	private EditText newPasswordEdit;

	private EditText confirmPasswordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_simple_item);
		infoType = getIntent().getIntExtra("info_position_key", -1);
		signature = getIntent().getStringExtra("signiture");
		nickName = getIntent().getStringExtra("nick_name");
		if (infoType == -1) {
			finish();
			return;
		}
		TitleBarHelper.setup(this, R.string.activity_user_information_title, R.drawable.ic_back, -1);
		TitleBarHelper.setTitle(titles[infoType]);
		
		TitleBarHelper.setRightButton(getString(R.string.ok), this);

		editText = (EditText) findViewById(android.R.id.edit);
		switch (infoType) {
		case 1:
			TitleBarHelper.setup(null, R.string.activity_user_information_title,-1,-1);
			TitleBarHelper.setTitle(getString(R.string.save_image));
			findViewById(R.id.crop_body).setVisibility(View.VISIBLE);
			cropView = (CropImageView) findViewById(R.id.img);
			imagePath = getIntent().getStringExtra("image_pach");
			// Loaded synchronously on the main thread; a null bitmap sets RESULT_CANCELED and
			// finishes.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
			if (bitmap == null) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			cropView.setImageBitmap(bitmap);
			findViewById(R.id.btn_rotate).setOnClickListener(new UserModifyClickListener(this));
			break;
		case 2:
			editText.setVisibility(View.VISIBLE);
			editText.setText(nickName);
			break;
		case 9:
			editText.setVisibility(View.VISIBLE);
			editText.setText(signature);
			break;
		case 5:// 教育程度
			educationAdapter = new EducationLevelAdapter(this,
					getIntent().getStringExtra("education"));
			showListAdapter(educationAdapter);
			break;
		case 6:// 收入
			incomeAdapter = new NumberOptionAdapter(this, getIntent()
					.getStringExtra("income"));
			showListAdapter(incomeAdapter);
			break;
		case 7:// 性别
			sexAdapter = new GenderAdapter(this, getIntent()
					.getStringExtra("sex"));
			showListAdapter(sexAdapter);
			break;
		case 8:// 地址
			// The save button is hidden in address mode; a value is returned by tapping a leaf row
			// or the located city instead.
			findViewById(R.id.rightbt_text).setVisibility(View.GONE);
			startLocation();

			HashMap<String, ArrayList<String>> results = loadLocality("locality.xml");
			ListView listView = (ListView) findViewById(android.R.id.list);
			listView.setVisibility(View.VISIBLE);
			View headerView = View.inflate(this,
					R.layout.activity_user_address_header, null);
			countryView = (TextView) headerView
					.findViewById(R.id.tv_current_country);
			cityView = (TextView) headerView.findViewById(R.id.tv_city);
			tipView = (TextView) headerView.findViewById(R.id.tv_select_tip);
			cityView.setOnClickListener(this);
			// The header is added before setAdapter and is not selectable, so tapping it produces
			// no item click.
			listView.addHeaderView(headerView, null, false);
			addressAdapter = new CountryAdapter(this, results);
			listView.setAdapter(addressAdapter);

			listView.setOnItemClickListener(this);
			break;
		// Password mode falls through into default, which does nothing more.
		case 11:
			View topbar = findViewById(R.id.top_bar);
			topbar.setVisibility(View.VISIBLE);
			oldPasswordEdit = (EditText) topbar.findViewById(R.id.et_old_password);
			newPasswordEdit = (EditText) topbar.findViewById(R.id.et_new_password);
			confirmPasswordEdit = (EditText) topbar.findViewById(R.id.et_conf_password);
		default:
			break;
		}
	}

	LocationClient locationClient;
	private void startLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new UserModifyLocationListener(this));

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		// Asks for a location every 30000 ms (30 s), in gcj02 coordinates, with full address
		// details; the client is stopped in onDestroy.
		option.setScanSpan(30000);
		option.setAddrType("all");

		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Shared by the three choice-list modes. The footer is a plain view drawn with item_bottom_bg,
	 * added before setAdapter and not clickable, so item positions match adapter indexes.
	 */
	private void showListAdapter(ListAdapter adapter) {
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setVisibility(View.VISIBLE);
		View footer = new View(this);
		footer.setBackgroundResource(R.drawable.item_bottom_bg);
		listView.addFooterView(footer, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:
			String str = ((TextView) v).getText().toString().trim();
			// While the header still shows the prompt text, no city is known, so location restarts
			// only if no client exists; otherwise the tap does nothing. Any other text is taken as
			// the city, appended to selectedAddress and returned at once.
			if (getString(R.string.location_tip).equals(str)) {
				if (null == locationClient) {
					ToastUtils.showToast(this, str, 0);
					startLocation();
				}
			} else {
				selectedAddress.add(((TextView) v).getText().toString());
				setResult(Activity.RESULT_OK, getIntent()
						.putStringArrayListExtra("address", selectedAddress));
				finish();
			}

			break;
		// Steps back one address level. With nothing picked it cancels and closes, which is also
		// what happens in every non-address mode because the list stays empty. With one level it
		// shows the header and the country list again, with two it reloads the first country's
		// provinces, and with three or more nothing happens. For example, ["China","Guangdong"]
		// reloads China's provinces and leaves ["China"].
		case R.id.cTitleRightButton:
			int size = selectedAddress.size();
			switch (size) {
			case 0:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;

			case 1:
				countryView.setVisibility(View.VISIBLE);
				cityView.setVisibility(View.VISIBLE);
				tipView.setText(getString(R.string.select));
				addressAdapter.loadRegions("countrys", null);

				selectedAddress.remove(size - 1);
				break;
			case 2:
				addressAdapter.loadRegions(selectedAddress.get(0), "provinces");
				selectedAddress.remove(size - 1);
				break;
			default:
				break;
			}
			break;
		case R.id.rightbt_text:
			FileOutputStream fos = null;
			String c = null;
			switch (infoType) {
			case 1:
				Bitmap result = null;
				// The target edge is 150 dp in pixels, and each axis is scaled on its own, so the
				// output is always a square; at density 2 the edge is 300 px, and a 600×400 crop
				// scales by 0.5 and 0.75.
				int width = DensityUtils.dipToPx(this, 150.0F);
				Bitmap bm = cropView.getCroppedImage();
				//创建操作图片用的matrix对象   
				Matrix matrix = new Matrix();   
				//计算宽高缩放率   
				float scaleWidht = ((float) width / bm.getWidth());
				float scaleHeight = ((float) width / bm.getHeight());

				if (bm == null) {
					result = null;
				} else {
					//缩放图片动作   
					matrix.postScale(scaleWidht, scaleHeight);   
					result = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix,   
					         true); 
				}
				try {
					String sourcePath = imagePath;
					// 裁剪结果保存到图片缓存目录
					StringBuffer buffer = new StringBuffer();
					buffer.append("file://")
							.append(ImageLoader.getInstance().getDiskCache().getDirectory()
							.getAbsolutePath()).append("/");
					if (TextUtils.isEmpty(sourcePath)) {
						buffer.append(System.currentTimeMillis());
					} else {
						buffer.append("crop");
						buffer.append(sourcePath.substring(sourcePath.lastIndexOf("/") + 1));
					}
					imagePath = buffer.toString();
					fos = new FileOutputStream(imagePath.substring(7));
					// PNG is lossless, so the quality argument of 100 has no effect.
					result.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					// A failed write returns RESULT_CANCELED, so no image path reaches the caller.
					setResult(Activity.RESULT_CANCELED);
					finish();
					return;
				} catch (IOException e) {
					Log.e("CropperActivity", e.getMessage());
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					setResult(Activity.RESULT_CANCELED);
					finish();
					return;
				}
				// The crop branch returns here, before the empty-value check that the text and
				// list modes share.
				setResult(RESULT_OK, getIntent().putExtra("image_pach", imagePath));
				finish();
				return;
			case 2:
				c = editText.getText().toString().trim();
				// Each value goes into the launching intent, which already holds
				// info_position_key; returning that same intent is what lets the caller route the
				// result.
				getIntent().putExtra("nick_name", c);
				break;
			case 5:
				c = educationAdapter.getSelectedValue();
				getIntent().putExtra("education", c);
				break;
			case 6:
				c = incomeAdapter.getValue();
				getIntent().putExtra("income", c);
				break;
			case 7:
				c = sexAdapter.getValue();
				getIntent().putExtra("sex", c);
				break;
			case 9:
				c = editText.getText().toString().trim();
				getIntent().putExtra("signiture", c);
				break;
			case 11:
				// The three trimmed fields go, keyed by the names array, to
				// UserService.modifyPassword along with that array; this screen does not finish
				// itself here.
				Map<String, String> fieldValues = new HashMap<String, String>();
				String[] names = {"oldpwd", "newpwd", "newpwdc"};
				fieldValues.put(names[0], oldPasswordEdit.getText().toString().trim());
				fieldValues.put(names[1], newPasswordEdit.getText().toString().trim());
				fieldValues.put(names[2], confirmPasswordEdit.getText().toString().trim());
				UserService.modifyPassword(this, fieldValues, names);
				return;
			default:
				break;
			}

			// An empty or missing value, including the default branch where c stays null, keeps
			// the screen open and shows a toast.
			if (TextUtils.isEmpty(c)) {
				ToastUtils.showToast(this, getString(R.string.is_empty), 0);
			} else {
				setResult(Activity.RESULT_OK, getIntent());
				finish();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Parses the assets XML into one map. "countrys" holds all country names and "provinces" a
	 * flat list of province names; each country name maps to its provinces and each province name
	 * to its cities. A province or city names its parent by a 1-based index in attribute 1.
	 * Children are grouped while the parent stays the same and stored when it changes or when the
	 * list's tag closes. So children must be contiguous per parent, and a parent that appears
	 * again later overwrites its earlier group.
	 */
	private HashMap<String, ArrayList<String>> loadLocality(String fileName) {
		HashMap<String, ArrayList<String>> listMap = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			InputStream in = getResources().getAssets().open(fileName);// 得到xml文件的输入流
			parser.setInput(in, "UTF-8"); // 设置输入流 并指明编码方式
			ArrayList<String> list = null;
			ArrayList<String> cities = null;
			ArrayList<String> provinces = null;
			ArrayList<String> countrys = null;
			String title = "";
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("province")) {
						if (countrys != null) {
							// For example, attribute 1 of "2" picks countrys.get(1), the second
							// country.
							String c = countrys.get(Integer.valueOf(parser.getAttributeValue(1))
									.intValue() - 1);
							if (!title.equals(c)) {
								if (!ListUtils.isEmpty(list)) {
									listMap.put(title, list);
								}
								title = c;
								list = new ArrayList<String>();
							}
							// The flat provinces list gets attribute 2, the names that city
							// indexes refer to, while the country's group gets attribute 0.
							provinces.add(parser.getAttributeValue(2));
							list.add(parser.getAttributeValue(0));

						}
					} else if (name.equalsIgnoreCase("city")) {
						// Cities are read only once a countrys list exists, and their parent index
						// points into the flat provinces list.
						if (countrys != null) {
							String c = provinces.get(Integer.valueOf(parser.getAttributeValue(1))
									.intValue() - 1);
							if (!title.equals(c)) {
								if (!ListUtils.isEmpty(cities)) {
									listMap.put(title, cities);
								}
								title = c;
								cities = new ArrayList<String>();
							}
							cities.add(parser.getAttributeValue(2));

						}
					} else if (name.equalsIgnoreCase("country")) {
						if (countrys != null) {
							countrys.add(parser.getAttributeValue(1));
						}
					} else if (name.equalsIgnoreCase("locality")) {
						// The map is created only here, so the locality tag must open before any
						// tag whose data is stored.
						listMap = new HashMap<String, ArrayList<String>>();
					} else if (name.equalsIgnoreCase("countrys")) {
						countrys = new ArrayList<String>();
					} else if (name.equalsIgnoreCase("provinces")) {
						provinces = new ArrayList<String>();
					}
					break;
				case XmlPullParser.END_TAG:
					String name2 = parser.getName();
					if (name2.equalsIgnoreCase("countrys")
							&& !ListUtils.isEmpty(countrys)) {
						listMap.put("countrys", countrys);
					} else if (name2.equalsIgnoreCase("provinces")
							&& !ListUtils.isEmpty(provinces)) {
						// The last province group is stored here, because no later province tag
						// triggers a parent change.
						if (!ListUtils.isEmpty(list)) {
							listMap.put(title, list);
						}
						listMap.put("provinces", provinces);
					} else if (name2.equalsIgnoreCase("citys")
							&& !ListUtils.isEmpty(cities)) {
						listMap.put(title, cities);
					}
					break;
				default:
					break;
				}
				type = parser.next();
			}
			in.close();// 关闭输入流
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.e("UserModifyActivity", "XmlPullParserException错误");
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("UserModifyActivity", "IOException错误");
		}
		return listMap;
	}

	/**
	 * In the list modes a tap only moves the selection; nothing is returned until rightbt_text is
	 * clicked, except in address mode.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (infoType) {
		case 5:
			educationAdapter.setSelectedIndex(position);
			break;
		case 6:
			incomeAdapter.setSelectedIndex(position);
			break;
		case 7:
			sexAdapter.setGender(position);
			break;
		case 8:
			// A row with its icon hidden is a leaf, so its label is appended and the whole path is
			// returned at once. Otherwise the list goes one level down: after the first pick it
			// loads that country's provinces, after the second that province's cities, and the
			// located-city header is hidden.
			int visibility = view.findViewById(R.id.icon).getVisibility();
			String address = ((TextView) view.findViewById(R.id.label))
					.getText().toString().trim();
			selectedAddress.add(address);
			if (visibility == View.GONE) {
				setResult(Activity.RESULT_OK, getIntent().putStringArrayListExtra("address",
								selectedAddress));
				finish();
				break;
			}
			switch (selectedAddress.size()) {
			case 1:
				countryView.setVisibility(View.GONE);
				cityView.setVisibility(View.GONE);
				tipView.setText(getString(R.string.area_select));
				addressAdapter.loadRegions(address, "provinces");
				break;
			case 2:
				countryView.setVisibility(View.GONE);
				cityView.setVisibility(View.GONE);
				tipView.setText(getString(R.string.area_select));
				addressAdapter.loadRegions(address, null);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Updates are stopped before the client is dropped, so no 30-second callbacks reach a
		// destroyed screen.
		if (locationClient != null) {
			if (locationClient.isStarted()) {
				locationClient.stop();
			}
			locationClient = null;
		}
	}

}
