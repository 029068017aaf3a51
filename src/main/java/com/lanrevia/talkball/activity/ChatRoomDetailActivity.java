/*
 * Shows a room's detail screen: onCreate takes a ChatRoom from the launching intent, fills the
 * header with either the match score and team logos or the room title, and sets up a tab strip
 * over fragments that are added once and then shown or hidden. Media takes one of two paths. Rooms
 * whose file type is "0" hand audio playback to MediaPlayService and read its state through
 * AudioPlayer. Other rooms stream the banner URL through a local MediaPlayer onto a SurfaceView.
 * PlaybackPosition.position carries the video position across pause, resume and instance saving,
 * with -1 meaning nothing to restore. onCreate must run initFragments before initTabs, and
 * bindViews before bindRoomData.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.util.CollectionUtils;
import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.BaseFragment;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.bean.Hostess;
import com.lanrevia.talkball.bean.Match;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.media.PlaybackPosition;
import com.lanrevia.talkball.utalksport.AudioPlayer;
import com.lanrevia.talkball.utalksport.MediaPlayService;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.util.NetworkUtil;
import com.lanrevia.talkball.utils.PreferenceUtils;
import com.lanrevia.talkball.widget.ActionMenuPopupWindow;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(label = "节目房间")
public class ChatRoomDetailActivity extends SwipeBackActivity implements
		OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
		OnPreparedListener, OnClickListener {

	/**
	 * Set from AudioPlayer.getCurrentPosition when the service is paused, then used for the time
	 * label and the seek bar.
	 */
	int playPosition = 0;
	/**
	 * Becomes true when onPrepared runs for the local video player.
	 */
	boolean prepared = false;
	/**
	 * Static, so each onCreate overwrites it and getCurrentChatRoom returns the last room opened
	 * by any instance.
	 */
	public static ChatRoom currentChatRoom;
	/**
	 * Posted on handler by postProgressUpdate, so it runs on the thread that created the activity.
	 */
	Runnable progressUpdateRunnable = new PlaybackProgressTask(this);
	Runnable playRunnable = new PlayTask(this);
	Handler handler = new Handler();
	MediaPlayer mediaPlayer;

	/**
	 * Starts at -1 so that the first selectTab(0) differs from it and runs the fragment
	 * transaction.
	 */
	private int currentTabIndex = -1;
	/**
	 * initTabs replaces this with 3 (no match) or 5 (match) before any tab is selected; it is the
	 * modulus for wrapping tab and fragment indexes.
	 */
	private int tabCount = 4;

	/**
	 * Static, so it refers to the button bound by the most recently created instance.
	 */
	public static ImageView playToggleButton;
	private View headerView;
	private View footerView;
	private ImageView backButton;
	private ImageView moreButton;
	private TextView scoreView;
	private TextView tabOne;
	private TextView tabTwo;
	protected Fragment[] fragments;
	private TextView tabThree;
	private TextView tabFour;
	private TextView tabFive;
	private TextView[] tabViews;
	private ImageView coverPlayButton;
	private ImageView homeLogoView;
	private ImageView hostLogoView;
	private SurfaceView videoSurfaceView;
	private ImageView startButton;
	SeekBar progressSeekBar;
	TextView currentTimeView;
	private TextView durationView;
	private SurfaceHolder surfaceHolder;
	private ImageView firstHostessAvatar;
	private ImageView secondHostessAvatar;
	private TextView firstHostessName;
	private TextView secondHostessName;
	private ImageView thumbnailView;
	private LinearLayout firstHostessLayout;
	private LinearLayout secondHostessLayout;
	private ProgressBar loadingProgressBar;
	private boolean hasMatch;
	/**
	 * Read from the "chatroom_id" preference in onCreate; bindRoomData compares it with the
	 * current room id to decide whether the service must restart with this room.
	 */
	private String lastChatRoomId;
	/**
	 * Stays null unless the room's file type is "0", which is why the avatar click cases test for
	 * null.
	 */
	private List<Hostess> hostessList;
	TextView optionOne;
	TextView optionTwo;
	TextView optionThree;
	private ActionMenuPopupWindow menuPopup;

	public static String formatDuration(int elapsedMillis) {
		// Integer division drops the sub-second remainder, so 1999 ms counts as 1 second.
		int elapsedSecond = elapsedMillis / 1000;
		int minutes = elapsedSecond / 60;
		int seconds = elapsedSecond % 60;
		// Hours are folded into the minutes, so 3725000 ms (62 min 5 s) gives " 62:05 ". The result
		// always carries a leading and a trailing space.
		return String.format(" %02d:%02d ", minutes, seconds);
	}

	/**
	 * 进入个人中心
	 */
	private void openUserProfile(String memberId) {
		// The intent comes from UserInformation.createIntent with the given member id.
		Intent intent = UserInformation
				.createIntent(ChatRoomDetailActivity.this, memberId);
		startActivity(intent);
	}

	/**
	 * Always recolors the tabs; only when the index changes does it show fragments[index] and hide
	 * the others by wrapping offsets. With 3 tabs, index 2 hides fragments 0 and 1, and fragments
	 * 3 and 4 stay hidden from initFragments.
	 */
	private void selectTab(int index) {
		highlightTab(index);
		if (index != currentTabIndex) {
			// For a tabCount other than 3 or 5, no transaction runs, but currentTabIndex is still
			// updated.
			switch (tabCount) {
			case 3: {
				getSupportFragmentManager().beginTransaction()
						.show(fragments[index])
						.hide(fragments[(index + 1) % tabCount])
						.hide(fragments[(index + 2) % tabCount]).commit();
				break;
			}
			case 5: {
				getSupportFragmentManager().beginTransaction()
						.show(fragments[index])
						.hide(fragments[(index + 1) % tabCount])
						.hide(fragments[(index + 2) % tabCount])
						.hide(fragments[(index + 3) % tabCount])
						.hide(fragments[(index + 4) % tabCount]).commit();
				break;
			}
			}
			currentTabIndex = index;
		}
	}

	/**
	 * Gives the selected tab the accent color and greys the tabs reached by wrapping offsets; with
	 * 3 tabs only offsets 1 and 2 apply, e.g. index 1 greys tabs 2 and 0.
	 */
	private void highlightTab(int index) {
		tabViews[index].setTextColor(Color.parseColor("#D54E36"));
		tabViews[(index + 1) % tabCount].setTextColor(Color
				.parseColor("#5B5B5B"));
		tabViews[(index + 2) % tabCount].setTextColor(Color
				.parseColor("#5B5B5B"));
		// With 5 tabs, offsets 3 and 4 also wrap around, so all four unselected tabs are greyed.
		if (tabCount != 3) {
			tabViews[(index + 2) % tabCount].setTextColor(Color
					.parseColor("#5B5B5B"));
			tabViews[(index + 3) % tabCount].setTextColor(Color
					.parseColor("#5B5B5B"));
			tabViews[(index + 4) % tabCount].setTextColor(Color
					.parseColor("#5B5B5B"));
		}

	}

	/**
	 * Must run before bindRoomData and initTabs, which write into these views and register clicks
	 * through onClick.
	 */
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.button_back);
		moreButton = (ImageView) findViewById(R.id.button_more);
		homeLogoView = (ImageView) findViewById(R.id.home_logo);
		hostLogoView = (ImageView) findViewById(R.id.visit_logo);
		scoreView = (TextView) findViewById(R.id.score);
		firstHostessAvatar = (ImageView) findViewById(R.id.avatar_left_girl);
		secondHostessAvatar = (ImageView) findViewById(R.id.avatar_right_girl);
		firstHostessName = (TextView) findViewById(R.id.name_first_hostess);
		secondHostessName = (TextView) findViewById(R.id.name_second_hostess);
		firstHostessLayout = (LinearLayout) findViewById(R.id.layout_first_hostess);
		secondHostessLayout = (LinearLayout) findViewById(R.id.layout_second_hostess);
		loadingProgressBar = (ProgressBar) findViewById(R.id.prepare_progressbar);
		coverPlayButton = (ImageView) findViewById(R.id.cover_view);
		startButton = (ImageView) findViewById(R.id.video_cover_play_toggle);
		thumbnailView = (ImageView) findViewById(R.id.thumbnail_view);
		playToggleButton = (ImageView) findViewById(R.id.panel_player_start);
		progressSeekBar = (SeekBar) findViewById(R.id.progress_sb);
		currentTimeView = (TextView) findViewById(R.id.current_time);
		durationView = (TextView) findViewById(R.id.textview_duration);
		videoSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		headerView = findViewById(R.id.header_view);
		footerView = findViewById(R.id.media_panel_view);
		playToggleButton.setSelected(true);
		startButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		firstHostessAvatar.setOnClickListener(this);
		secondHostessAvatar.setOnClickListener(this);
		coverPlayButton.setOnClickListener(this);
		playToggleButton.setOnClickListener(this);
		playToggleButton.setSelected(false);
		progressSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(
				this));
		surfaceHolder = videoSurfaceView.getHolder();
		// SurfaceHolder.setType is ignored from API 11; on earlier versions push buffers are
		// needed for MediaPlayer to draw video.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new SurfaceCallback(this));
	}

	/**
	 * Lays out the header and starts playback for the current room: file type "0" shows the
	 * thumbnail, the hostesses and service audio; any other type uses the banner URL as video. It
	 * then fills the score area and builds the menu popup.
	 */
	private void bindRoomData() {
		if ("0".equals(currentChatRoom.getFileType())) {
			thumbnailView.setVisibility(View.VISIBLE);
			ImageUtils.displayImage(currentChatRoom.getThumb_url(),
					thumbnailView, 0);
			// The int literal selects ImageView.setAlpha(int), whose range is 0 to 255, so 80
			// gives about 31% opacity.
			thumbnailView.setAlpha(80);
			hostessList = currentChatRoom.getHostessList();
			videoSurfaceView.setVisibility(View.GONE);
			coverPlayButton.setVisibility(View.GONE);
			// The whole audio block sits inside this check, so a room with a null or empty hostess
			// list starts no playback here.
			if (!CollectionUtils.isEmpty(hostessList)) {
				// Any size other than 1 or 2 hides every avatar and name.
				switch (hostessList.size()) {
				case 1: {
					firstHostessAvatar.setVisibility(View.VISIBLE);
					secondHostessAvatar.setVisibility(View.GONE);
					firstHostessName.setVisibility(View.VISIBLE);
					secondHostessName.setVisibility(View.GONE);
					firstHostessLayout.setVisibility(View.VISIBLE);
					secondHostessLayout.setVisibility(View.GONE);
					ImageUtils.displayImage(hostessList.get(0).getMemberLogo(),
							firstHostessAvatar, R.drawable.avatar_placeholder);
					firstHostessName.setText(hostessList.get(0).getAccount());
					break;
				}
				case 2: {
					firstHostessAvatar.setVisibility(View.VISIBLE);
					secondHostessAvatar.setVisibility(View.VISIBLE);
					firstHostessName.setVisibility(View.VISIBLE);
					secondHostessName.setVisibility(View.VISIBLE);
					ImageUtils.displayImage(hostessList.get(0).getMemberLogo(),
							firstHostessAvatar, R.drawable.avatar_placeholder);
					ImageUtils.displayImage(hostessList.get(1).getMemberLogo(),
							secondHostessAvatar, R.drawable.avatar_placeholder);
					firstHostessName.setText(hostessList.get(0).getAccount());
					secondHostessName.setText(hostessList.get(1).getAccount());
					secondHostessLayout.setVisibility(View.VISIBLE);
					firstHostessLayout.setVisibility(View.VISIBLE);
					break;
				}
				default: {
					firstHostessAvatar.setVisibility(View.GONE);
					secondHostessAvatar.setVisibility(View.GONE);
					firstHostessName.setVisibility(View.GONE);
					secondHostessName.setVisibility(View.GONE);
					break;
				}
				}

				// Only rooms of type "2" with a known audio length get the seek bar, time labels
				// and play toggle.
				if ("2".equals(currentChatRoom.getType())
						&& !TextUtils.isEmpty(currentChatRoom.getAudio_length())) {
					progressSeekBar.setVisibility(View.VISIBLE);
					currentTimeView.setVisibility(View.VISIBLE);
					durationView.setVisibility(View.VISIBLE);
					startButton.setVisibility(View.INVISIBLE);
					playToggleButton.setVisibility(View.VISIBLE);
					durationView.setText(currentChatRoom.getAudio_length());
					// Playback needs either an audio URL that is non-empty and not "1", or a
					// non-empty premier URL.
					if ((!TextUtils.isEmpty(currentChatRoom.getAudio_url()) && !"1"
							.equals(currentChatRoom.getAudio_url()))
							|| !TextUtils.isEmpty(currentChatRoom
									.getPremier_url())) {
						// A stored id that differs from this room means the service holds another
						// room, so it restarts with this one. An empty stored id falls through to
						// the checks below.
						if (!TextUtils.isEmpty(lastChatRoomId)
								&& !lastChatRoomId.equals(currentChatRoom
										.getId())) {
							MediaPlayService.startWithRoom(this,
									currentChatRoom);
							postProgressUpdate();
						} else if (!AudioPlayer.isPlaying()) {
							if (AudioPlayer.isPaused()) {
								playPosition = AudioPlayer.getCurrentPosition();
								currentTimeView
										.setText(formatDuration(playPosition));
								progressSeekBar.setProgress(playPosition);
								playToggleButton.setSelected(true);
							} else {
								MediaPlayService.startWithRoom(this,
										currentChatRoom);
								postProgressUpdate();
							}
						} else {
							// Already playing this room, so only progress polling is resumed.
							postProgressUpdate();
						}
					}
				} else {
					progressSeekBar.setVisibility(View.GONE);
					currentTimeView.setVisibility(View.GONE);
					durationView.setVisibility(View.GONE);
					playToggleButton.setVisibility(View.GONE);
					startButton.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(currentChatRoom.getPremier_url())) {
						// Playing this same room sends action 3 to the service; any other case
						// starts it with the room.
						if (AudioPlayer.isPlaying()
								&& !TextUtils.isEmpty(lastChatRoomId)
								&& lastChatRoomId.equals(currentChatRoom
										.getId())) {
							MediaPlayService.startWithAction(this, 3);
						} else {
							MediaPlayService.startWithRoom(this,
									currentChatRoom);
						}
					}
				}
			}
		} else {
			// Video branch: on Wi-Fi the banner video starts at once. Otherwise the thumbnail and
			// cover button are shown, and tapping the cover starts the video.
			firstHostessAvatar.setVisibility(View.GONE);
			secondHostessAvatar.setVisibility(View.GONE);
			firstHostessName.setVisibility(View.GONE);
			secondHostessName.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(currentChatRoom.getBannerUrl())) {
				if (NetworkUtil.isWifiConnected(this)) {
					coverPlayButton.setVisibility(View.GONE);
					showVideoPlayer();
				} else {
					videoSurfaceView.setVisibility(View.GONE);
					thumbnailView.setVisibility(View.VISIBLE);
					ImageUtils.displayImage(currentChatRoom.getThumb_url(),
							thumbnailView, 0);
					coverPlayButton.setVisibility(View.VISIBLE);
				}
			}
		}
		// A match shows both logos and "home-host" score text, e.g. scores 2 and 1 give "2-1";
		// without one, the score view shows the room title instead.
		if (currentChatRoom.getMatch() != null) {
			scoreView.setVisibility(View.VISIBLE);
			Match match = currentChatRoom.getMatch();
			homeLogoView.setVisibility(View.VISIBLE);
			hostLogoView.setVisibility(View.VISIBLE);
			ImageUtils.displayImage(match.getHomeLogo(), homeLogoView, 0);
			ImageUtils.displayImage(match.getHostLogo(), hostLogoView, 0);
			StringBuilder builder = new StringBuilder();
			builder.append(match.getHomeScore());
			builder.append("-");
			builder.append(match.getHostScore());
			scoreView.setText(builder.toString());
		} else {
			scoreView.setVisibility(View.VISIBLE);
			homeLogoView.setVisibility(View.GONE);
			hostLogoView.setVisibility(View.GONE);
			scoreView.setText(currentChatRoom.getTitle());
		}
		View contentView = View.inflate(this, R.layout.popup_chat_room_menu,
				null);
		// the popup's constructor assigns the option views
		menuPopup = new ChatRoomMenuPopup(ChatRoomDetailActivity.this,
				contentView);
		// These lines must follow the popup's construction, because the option views are null
		// until it runs.
		optionOne.setOnClickListener(this);
		optionTwo.setOnClickListener(this);
		optionThree.setOnClickListener(this);
	}

	private void showVideoPlayer() {
		// The spinner stays visible until onPrepared hides it.
		loadingProgressBar.setVisibility(View.VISIBLE);
		videoSurfaceView.setVisibility(View.VISIBLE);
		thumbnailView.setVisibility(View.GONE);
		preparePlayer();
	}

	private void initTabs() {
		tabOne = (TextView) findViewById(R.id.talk_outline_tab);
		tabThree = (TextView) findViewById(R.id.tab_text_three);
		tabFour = (TextView) findViewById(R.id.tab_text_four);
		tabFive = (TextView) findViewById(R.id.tab_text_five);
		tabTwo = (TextView) findViewById(R.id.tab_text_two);
		// The array order matches the indexes that onClick passes to selectTab (tab one is 0, tab
		// five is 4).
		tabViews = new TextView[] { tabOne, tabTwo, tabThree, tabFour, tabFive };
		tabOne.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		tabFour.setOnClickListener(this);
		tabFive.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		// Whether a match exists decides tabCount and hasMatch, which isHasMatch exposes.
		if (currentChatRoom.getMatch() == null) {
			hasMatch = false;
			tabCount = 3;
			tabFour.setVisibility(View.GONE);
			tabFive.setVisibility(View.GONE);
		} else {
			hasMatch = true;
			tabCount = 5;
			tabFour.setVisibility(View.VISIBLE);
			tabFive.setVisibility(View.VISIBLE);
		}
		// Needs fragments from initFragments, since selectTab indexes into that array.
		selectTab(0);
	}

	private void exitRoom() {
		// The room is broadcast under "chatRoom" only when it has an audio length or a premier
		// URL; the activity finishes in every case.
		if (currentChatRoom != null
				&& (!TextUtils.isEmpty(currentChatRoom.getAudio_length())
				|| !TextUtils.isEmpty(currentChatRoom.getPremier_url()))) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("chatRoom", currentChatRoom);
			sendBroadcast(new Intent("action_updata_porject").putExtras(bundle));
		}
		finish();
	}

	/**
	 * 进入节目房间
	 */
	private void enterChatRoom() {
		// TreeMap iterates its keys in sorted order, so ApiClient.buildUrl always sees "id" before
		// "token".
		Map<String, String> params = new TreeMap<String, String>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		params.put("id", currentChatRoom.getId());
		String url = ApiClient.buildUrl("http://www.talkroom.example/show/entershow",
				2, false, params);
		// The same map is also sent as the POST body.
		RequestParams requestParams = new RequestParams(params);
		ApiClient.getClient().post(url, requestParams,
				new EnterShowResponseHandler(this, this));
	}
	
	/**
	 * 将时间转换成毫秒
	 */
	public int timeToMillis(String minute, String second) {
		// E.g. "3" and "05" give (180 + 5) * 1000 = 185000; non-numeric input throws
		// NumberFormatException.
		return (Integer.parseInt(minute) * 60 + Integer.parseInt(second)) * 1000;
	}

	protected void initFragments() {
		// Array positions match tab indexes. All five fragments are added in one transaction with
		// only the first visible, so switching tabs shows and hides them rather than recreating
		// them.
		fragments = new Fragment[] {
				BaseFragment.getInstance(R.layout.fragment_share_web_view),
				BaseFragment
						.getInstance(R.layout.fragment_chat_room_hostess_talk),
				BaseFragment.getInstance(R.layout.fragment_media_browser),
				BaseFragment.getInstance(R.layout.fragment_quizs),
				BaseFragment.getInstance(R.layout.leaverings_of_chat_room) };
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fragment_container, fragments[0])
				.add(R.id.fragment_container, fragments[1])
				.add(R.id.fragment_container, fragments[2])
				.add(R.id.fragment_container, fragments[3])
				.add(R.id.fragment_container, fragments[4]).show(fragments[0])
				.hide(fragments[1]).hide(fragments[2]).hide(fragments[3])
				.hide(fragments[4]).commit();
	}

	public ChatRoom getCurrentChatRoom() {
		return currentChatRoom;
	}

	public boolean isHasMatch() {
		return hasMatch;
	}

	/**
	 * Sends action 2 to the service while AudioPlayer reports playing. Otherwise it starts the
	 * service for the room with action 3 and begins progress polling; failures are only printed.
	 */
	public void togglePlayback() {
		if (AudioPlayer.isPlaying()) {
			MediaPlayService.startWithAction(this, 2);
		} else {
			try {
				MediaPlayService.start(this, currentChatRoom, 3);
				postProgressUpdate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void postProgressUpdate() {
		// Posts the progress task once; any repetition depends on what that task does.
		handler.post(progressUpdateRunnable);
	}

	/**
	 * A new Thread runs this task each time onPrepared fires.
	 */
	private Runnable bufferingRunnable = new BufferingTask(this);

	public void preparePlayer() {
		// Releasing the previous player first keeps two players from streaming at once when the
		// video is restarted after completion or in onResume.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		try {
			mediaPlayer.setDataSource(currentChatRoom.getBannerUrl());
			// Preparation is asynchronous; onPrepared continues the startup once the stream is
			// ready.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "加载视频错误！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are passed on, and only to the first fragment.
		if (resultCode == RESULT_OK) {
			fragments[0].onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Does nothing if bindRoomData has not built the popup, for example when the intent had no
		// room.
		case R.id.button_more: {
			if (menuPopup != null) {
				ColorDrawable cd = new ColorDrawable(); // 创建一个颜色
				menuPopup.setBackgroundDrawable(cd); // 使它成为透明色
				// 是菜单显示在页面最底部
				menuPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			}
			break;
		}
		// The left avatar maps to hostess 0 and the right to hostess 1; empty member ids open
		// nothing.
		case R.id.avatar_left_girl: {
			if (hostessList != null
					&& !TextUtils.isEmpty(hostessList.get(0).getMemberId())) {
				openUserProfile(hostessList.get(0).getMemberId());
			}
			break;
		}
		case R.id.avatar_right_girl: {
			if (hostessList != null
					&& !TextUtils.isEmpty(hostessList.get(1).getMemberId())) {
				openUserProfile(hostessList.get(1).getMemberId());
			}
			break;
		}
		case R.id.talk_outline_tab: {
			selectTab(0);
			break;
		}
		case R.id.tab_text_two: {
			selectTab(1);
			break;
		}
		case R.id.tab_text_three: {
			selectTab(2);
			break;
		}
		case R.id.tab_text_four: {
			selectTab(3);
			break;
		}
		case R.id.tab_text_five: {
			selectTab(4);
			break;
		}
		case R.id.option_one: {
			Intent intent = new Intent(ChatRoomDetailActivity.this,
					OnlineMemberActivity.class);
			intent.putExtra(OnlineMemberActivity.EXTRA_ROOM_ID,
					currentChatRoom.getId());
			startActivity(intent);
			menuPopup.dismiss();
			break;
		}
		// Unlike exitRoom, this broadcast carries no room; the activity finishes and the service
		// is stopped.
		case R.id.option_two: {
			sendBroadcast(new Intent("action_updata_porject"));
			menuPopup.dismiss();
			finish();
			MediaPlayService.stop(this);
			break;
		}
		case R.id.option_three: {
			menuPopup.dismiss();
			break;
		}
		case R.id.cover_view: {
			coverPlayButton.setVisibility(View.GONE);
			showVideoPlayer();
			break;
		}
		case R.id.panel_player_start: {
			// The button's selected state flips before the action, whichever path runs.
			playToggleButton.setSelected(!playToggleButton.isSelected());
			// Rooms of file type "1" with a banner URL toggle the local video player; every other
			// room goes through togglePlayback and the service.
			if ("1".equals(currentChatRoom.getFileType())
					&& !TextUtils.isEmpty(currentChatRoom.getBannerUrl())) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						PlaybackPosition.position = mediaPlayer
								.getCurrentPosition();
						mediaPlayer.pause();
					} else {
						// Resume happens only when a position is stored; a negative position
						// leaves the player paused.
						if (PlaybackPosition.position >= 0) {
							mediaPlayer.seekTo(PlaybackPosition.position);
							mediaPlayer.start();
						}
					}
				}
			} else {
				togglePlayback();
			}
			break;
		}
		case R.id.button_back: {
			exitRoom();
			break;
		}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Shows the cover again; tapping it calls showVideoPlayer, which builds a new player and
		// restarts from the top.
		coverPlayButton.setVisibility(View.VISIBLE);
		progressSeekBar.setProgress(0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_room_detail);
		initFragments();
		// Without a "ChatRoomObj" extra, the layout stays unbound and no request is sent.
		currentChatRoom = (ChatRoom) getIntent().getSerializableExtra(
				"ChatRoomObj");
		if (currentChatRoom != null) {
			lastChatRoomId = PreferenceUtils.getString3(
					getApplicationContext(), "chatroom_id");
			bindViews();
			bindRoomData();
			initTabs();
			// The enter request is sent only when the application holds a non-empty token.
			if (!TextUtils.isEmpty(TalkBallApplication.getInstance().getToken())) {
				enterChatRoom();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				// Resetting to -1 keeps a later screen from seeking to this video's position.
				PlaybackPosition.position = -1;
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call onCompletion after an error, so the cover button
		// reappears.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is handled, and it goes through exitRoom; repeats
		// from holding the key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitRoom();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The position is saved only while playing, so a paused video keeps the position
			// stored when it was paused.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				PlaybackPosition.position = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		loadingProgressBar.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		progressSeekBar.setVisibility(View.VISIBLE);
		durationView.setVisibility(View.VISIBLE);
		currentTimeView.setVisibility(View.VISIBLE);
		playToggleButton.setVisibility(View.VISIBLE);
		try {
			// Applies a position saved by pause or instance saving, then clears it so the next
			// preparation starts from the beginning.
			if (PlaybackPosition.position >= 0) {
				mediaPlayer.seekTo(PlaybackPosition.position);
				PlaybackPosition.position = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		prepared = true;
		// The seek bar range is the duration in milliseconds, so its progress values are
		// milliseconds too.
		progressSeekBar.setMax(mediaPlayer.getDuration());
		durationView
				.setText(SurfaceViewActivity.formatTime(mediaPlayer.getDuration()));
		mediaPlayer.start();
		try {
			mediaPlayer.setDisplay(surfaceHolder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each preparation starts another thread running the buffering task.
		new Thread(bufferingRunnable).start();
		mediaPlayer.setScreenOnWhilePlaying(true);
		surfaceHolder.setKeepScreenOn(true);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes local video only when a position is stored and the room is not type "2". If
		// there is no player, preparePlayer builds one, and onPrepared then seeks to the stored
		// position.
		if (PlaybackPosition.position >= 0 && currentChatRoom != null
				&& !"2".equals(currentChatRoom.getType())) {
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(PlaybackPosition.position);
				mediaPlayer.start();
			} else {
				preparePlayer();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mediaPlayer != null) {
			// The position goes into the static PlaybackPosition rather than the Bundle, so it is
			// available to onPrepared or onResume in this or a new instance.
			PlaybackPosition.position = mediaPlayer.getCurrentPosition();
		}
	}

}
