/*
 * Shows one image from "key_image_url", with an optional header about the member who posted it.
 * When "hasLayout" is true (the default) and a "memberInfo" list is passed, the header reads fixed
 * indices of that list: 0 avatar image, 1 name, 2 info, 3 like count, 4 member id, 5 to 7 request
 * fields, and a last entry that marks a liked picture. Without memberInfo, the like button instead
 * reflects whether a saved copy exists at buildSavePath. Clicking ivTop builds a share map, and a
 * long press opens the share auth screen. saveImage copies the disk-cached image to the save path
 * and registers it with the gallery.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.AppConfig;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.utils.AppUtils;
import com.lanrevia.talkball.utils.FileUtils2;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class PictureDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

  String imageUrl;
  private ImageView shareButton;
  private ImageView posterView;
  private ImageView avatarView;
  private ArrayList<String> memberInfo;
  private TextView nameView;
  private TextView infoView;
  ImageView zanButton;
  TextView zanCountView;
  private String team1Name;
  private String team2Name;

  @Override
  public void finish() {
    super.finish();

    // Called after super.finish so the fade applies to this closing transition.
    overridePendingTransition(R.anim.fade_out, R.anim.hold);
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {

      case R.id.img_header:

        // A profile or a like needs a logged-in user; without one, only the login screen opens.
        if (TalkBallApplication.getInstance().getAccount().getLoginUser() == null) {
          startActivity(new Intent(this, LoginActivity.class));

          return;
        }

        String userId = String.valueOf(v.getTag());

        if (!TextUtils.isEmpty(userId)) {

          // Chat usernames are "member_" plus the id, so id 42 becomes "member_42". The user's own
          // profile is not opened.
          String username = "member_" + userId;
          if (!username.equals(TalkBallApplication.getInstance().getAccount().getUsername())) {
            startActivity(new Intent(this, UserActivity.class).putExtra("hx_username", username));
          }

        }

        break;

      case R.id.ivTop:

        StringBuffer info = new StringBuffer();

        // With memberInfo, the text is the name, then both team names joined by " VS " (or a
        // default team string if either is empty), then the share label and base URL. Without
        // memberInfo, only the default string is used.
        if (memberInfo != null) {
          info.append(memberInfo.get(1)).append("\u5728 ");

          if (!(TextUtils.isEmpty(team1Name)) && !(TextUtils.isEmpty(team2Name))) {
            info.append(team1Name).append(" VS ").append(team2Name);
          } else {
            info.append(getResources().getString(R.string.weibo_team));
          }

          info.append(getString(R.string.label_share_info)).append(AppConfig.baseUrl);

        } else {
          info.append(getResources().getString(R.string.weibo_team));
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("text", info.toString());
        map.put("title", getResources().getString(R.string.weibo_title));
        map.put("titleUrl", AppConfig.baseUrl);
        map.put("url", AppConfig.baseUrl);
        map.put("shareType", 2);
        map.put("site", getString(R.string.app_name));
        map.put("siteUrl", AppConfig.baseUrl);

        map.put("imageUrl", imageUrl);

        // The share needs a local file, so it takes the disk-cache file for imageUrl. The image
        // must already have been loaded into that cache.
        File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        map.put("imagePath", cachedImage.getAbsolutePath());

        ShareUtils.showShare(getBaseContext(), map);

        break;

      case R.id.ivBottom:

        if (TalkBallApplication.getInstance().getAccount().getLoginUser() == null) {
          startActivity(new Intent(this, LoginActivity.class));

          return;
        }

        // Indices 4 to 7 are read, so at least 8 entries are required.
        if (memberInfo == null || memberInfo.size() < 8) return;

        String memberid = memberInfo.get(4);
        // When index 5 is "1", the literal "NULL" is sent as the chat id in place of index 6.
        String chatid = "1".equals(memberInfo.get(5)) ? "NULL" : memberInfo.get(6);
        String id = memberInfo.get(7);
        String action = "1";

        String url = HttpUtils.buildSignedUrl("http://api.service.example/app/chat/zan", TalkBallApplication.getInstance().getPassword(), memberid, chatid, id, action);

        HttpUtils.getClient().post(url, new ZanResponseHandler(this, this));

        break;

    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_picture_detail);

    boolean showTop = getIntent().getBooleanExtra("hasLayout", true);

    imageUrl = getIntent().getStringExtra("key_image_url");
    team1Name = getIntent().getStringExtra("team1_name");
    team2Name = getIntent().getStringExtra("team2_name");

    if (showTop) {

      avatarView = (ImageView) findViewById(R.id.ivTop);
      posterView = (ImageView) findViewById(R.id.img_header);
      zanButton = (ImageView) findViewById(R.id.ivBottom);
      zanCountView = (TextView) findViewById(R.id.tvBottom);
      nameView = (TextView) findViewById(R.id.tv_me_name);
      infoView = (TextView) findViewById(R.id.tv_member_info);

      avatarView.setOnClickListener(this);
      avatarView.setOnLongClickListener(this);

      memberInfo = getIntent().getStringArrayListExtra("memberInfo");

      if (memberInfo != null) {
        ImageUtils.displayImage2(memberInfo.get(0), posterView, R.drawable.default_head, false);

        nameView.setText(memberInfo.get(1));
        infoView.setText(memberInfo.get(2));
        zanCountView.setText(memberInfo.get(3));
        zanButton.setOnClickListener(this);
        posterView.setTag(memberInfo.get(4));
        posterView.setOnClickListener(this);

        // the last entry is "Y" when the picture was already liked
        boolean isZan = memberInfo == null ? false : "Y".equals(memberInfo.get(memberInfo.size() - 1));

        // A liked picture shows the liked icon and loses its click listener, so it cannot be liked
        // again.
        if (isZan) {
          zanButton.setOnClickListener(null);
          zanButton.setImageResource(R.drawable.img_already_like);
        }

      } else {
        posterView.setVisibility(View.INVISIBLE);
        zanButton.setImageResource(R.drawable.button_like);

        // Without memberInfo, a saved copy at the save path marks the button selected and disables
        // it. Otherwise ZanClickListener handles the tap.
        String subImagePath = buildSavePath(imageUrl);

        boolean subImageExisted = false;
        if (!StringUtils.isBlank(subImagePath)) {
          File subImageFile = new File(subImagePath);
          if (subImageFile.exists() && subImageFile.isFile()) {
            subImageExisted = true;
          }
        }

        if (subImageExisted) {
          zanButton.setSelected(true);
          zanButton.setOnClickListener(null);
        } else {
          zanButton.setSelected(false);
          zanButton.setOnClickListener(new ZanClickListener(this));
        }
      }

    } else {
      // With hasLayout false the header views are never looked up and stay null, and none of their
      // listeners are attached.
      findViewById(R.id.header).setVisibility(View.GONE);
    }

    shareButton = (ImageView) findViewById(R.id.share_button);

    // share_button is the main image view; it is filled from imageUrl just below.
    shareButton.setOnClickListener(new ImageClickListener(this));

    ImageUtils.displayImage2(imageUrl, shareButton, R.drawable.default_blue, false);
  }

  // local path a saved copy of the image is written to
  static String buildSavePath(String image_url_str) {
    // Built from the external storage path, "/talkball/" and the file name FileUtils2 derives from
    // the URL. saveImage writes there, and onCreate checks for a file there.
    return AppUtils.getExternalStoragePath() + "/talkball/" + FileUtils2.getFileName(image_url_str);
  }

  // copies the cached image into the gallery and lets the media scanner pick it up
  static void saveImage(PictureDetailActivity activity, String url) {
    // An empty url does nothing.
    if (!TextUtils.isEmpty(url)) {
      String cachedPath = ImageLoader.getInstance().getDiskCache().get(url).getAbsolutePath();
      String savePath = buildSavePath(url);
      // Only a successful copy leads to the MediaStore insert and the scan broadcast. If
      // insertImage throws FileNotFoundException, it is printed and the scan broadcast is still
      // sent.
      if (FileUtils2.copyFile(cachedPath, savePath)) {
        try {
          MediaStore.Images.Media.insertImage(activity.getContentResolver(), savePath,
              FileUtils2.getFileName(savePath), null);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
            Uri.parse("file://" + savePath)));
      }
    }
  }

  @Override
  public boolean onLongClick(View v) {
    ShareUtils.openAuthUI(this);
    // Returning false leaves the long press unconsumed.
    return false;
  }
}
