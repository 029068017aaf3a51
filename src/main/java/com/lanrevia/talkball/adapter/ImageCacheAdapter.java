/*
 * Adapter for the square's post list. Image posts (type "0") show the cached image, or a
 * placeholder while it downloads. For video posts, the row at playPosition holds the single active
 * player, and other rows show a thumbnail and a play button. Tapping play sets playPosition and
 * redraws, so the video starts in the next getView. Tapping a row stops playback and opens that
 * post's comment screen. The nested cache stores downloaded images as files and matches late
 * downloads to views by tag.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.CommentActivity;
import com.lanrevia.talkball.base.Constant;
import com.lanrevia.talkball.bean.Weibo;
import com.lanrevia.talkball.media.ICEVideoView;
import com.lanrevia.talkball.util.FileLoaderUtil;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 广场的帖子列表: 图片帖显示缓存到本机的图片, 视频帖在播放位置(playPosition)的那一行播放, 其余显示缩略图和播放按钮;
 * 点一行打开该帖的评论界面
 */
public final class ImageCacheAdapter extends BaseAdapter {
	/** 帖子图片在本机的缓存 */
	public static final ImageCache imageCache = new ImageCache();

	private final Context context;
	/**
	 * The caller's list is kept by reference, not copied.
	 */
	private List<Weibo> weibos = new ArrayList<Weibo>();
	/**
	 * -1 means no row is chosen for playback; values from 0 up name a row position.
	 */
	private int playPosition = -1;
	/**
	 * The one view whose player is running. It is kept so that starting another video, or
	 * rebinding this view, can release it.
	 */
	private ICEVideoView playingView;

	public ImageCacheAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Weibo> weibos) {
		this.weibos = weibos;
		notifyDataSetChanged();
	}

	public int getPlayPosition() {
		return playPosition;
	}

	public void setPlayPosition(int playPosition) {
		this.playPosition = playPosition;
	}

	/** 停止正在播放的视频 */
	public void stopPlay() {
		if (playingView != null) {
			playingView.releasePlayer();
			// Clearing the field after release keeps a second stop from releasing the player
			// again.
			playingView = null;
		}
	}

	@Override
	public int getCount() {
		return weibos.size();
	}

	@Override
	public Weibo getItem(int position) {
		return weibos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.item_weibo, null);
		}
		final Weibo weibo = getItem(position);
		((TextView) view.findViewById(R.id.nickname_txt)).setText(weibo.getNick_name());
		ImageUtils.displayImage(weibo.getMemberLogo(), (ImageView) view.findViewById(R.id.memberlogo_img), 0);
		((TextView) view.findViewById(R.id.time_txt)).setText(StringUtils.isEmpty(weibo.getTime()) ? ""
				: DateUtils2.timeLogic(DateUtils2.formatDate(Long.parseLong(weibo.getTime()) * 1000L, "yyyy-MM-dd HH:mm:ss")));
		((TextView) view.findViewById(R.id.viewnum_txt)).setText(weibo.getViewNum());
		((TextView) view.findViewById(R.id.content_txt)).setText(weibo.getContent());
		ImageView contentImg = (ImageView) view.findViewById(R.id.contentimg_img);
		ImageView playImg = (ImageView) view.findViewById(R.id.r_video_start);
		ICEVideoView videoView = (ICEVideoView) view.findViewById(R.id.video_view);
		// The loading spinner is hidden on every bind.
		view.findViewById(R.id.r_video_progressBar).setVisibility(View.GONE);
		// Type "0" is an image post, and any other type is handled as a video.
		if ("0".equals(weibo.getWeiboType())) {
			playImg.setVisibility(View.GONE);
			videoView.setVisibility(View.GONE);
			contentImg.setVisibility(View.VISIBLE);
			// get tags the view with the URL. On a miss, the placeholder stays until the download
			// arrives.
			if (!imageCache.get(weibo.getFilePath(), contentImg)) {
				contentImg.setImageResource(R.drawable.logo_default);
			}
		} else if (position == playPosition) {
			playImg.setVisibility(View.GONE);
			contentImg.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			// A new player is made only when this post is not yet playing or the view is not the
			// one holding the player. Rebinding the same row keeps the running video.
			if (!weibo.isPlay() || playingView != videoView) {
				stopPlay();
				videoView.setPlayURL(weibo.isLoaded() ? "file://" + weibo.getNativefilePath() : weibo.getFilePath());
				videoView.preparePlayer();
				playingView = videoView;
				weibo.setPlay(true);
			}
		} else {
			// If this recycled view held the player, the player is released before the row is
			// shown as a thumbnail.
			if (playingView == videoView) {
				stopPlay();
			}
			weibo.setPlay(false);
			// Clearing the tag keeps a late image-cache download from overwriting this thumbnail,
			// because the cache compares the URL with the tag.
			contentImg.setTag(null);
			videoView.setVisibility(View.GONE);
			contentImg.setVisibility(View.VISIBLE);
			playImg.setVisibility(View.VISIBLE);
			ImageUtils.displayImage(weibo.getFile_thumb_path(), contentImg, R.drawable.logo_default);
		}
		playImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is a final parameter, so the click refers to the row this bind was for.
				playPosition = position;
				notifyDataSetChanged();
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Playback stops before leaving so the video does not keep playing behind the
				// comment screen.
				stopPlay();
				context.startActivity(new Intent(context, CommentActivity.class).putExtra(Constant.WEIBO_OBJ, weibo));
			}
		});
		return view;
	}

	/**
	 * 图片缓存: 下载过的图片存为本机文件(与 FileLoaderUtil 的缓存同一处)
	 */
	public static final class ImageCache {

		/**
		 * Cache files are in file_cache under the app cache directory, each named by Md5Utils.md5
		 * of its URL, so one URL maps to one file.
		 */
		private static File file(String url) {
			return new File(new File(TalkBallApplication.getInstance().getCacheDir(), "file_cache"),
					com.lanrevia.talkball.utils.Md5Utils.md5(url));
		}

		/** 已缓存时返回本机文件路径, 否则为 "" */
		public String getImagePath(String url) {
			// A null or empty URL has no cache file.
			if (TextUtils.isEmpty(url)) {
				return "";
			}
			File file = file(url);
			// A zero-length file counts as not cached.
			return file.exists() && file.length() > 0 ? file.getPath() : "";
		}

		/**
		 * 已缓存时直接显示并返回 true; 否则开始下载(下载完且控件没换给别的图时再显示)并返回 false
		 */
		public boolean get(final String url, final ImageView imageView) {
			// The tag is set first, even for an empty URL, so an older download for this view no
			// longer matches it.
			imageView.setTag(url);
			if (TextUtils.isEmpty(url)) {
				return false;
			}
			String path = getImagePath(url);
			// decodeFile returns null for a file it cannot decode, and that case falls through to
			// downloading again.
			Bitmap bitmap = path.length() == 0 ? null : BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return true;
			}
			// Each miss creates a new loader, and requests for the same URL are not merged here.
			FileLoaderUtil loader = new FileLoaderUtil(TalkBallApplication.getInstance());
			loader.loadFile(url, new FileLoaderUtil.FileLoadCallback() {
				@Override
				public void onFileLoaded(String loadedUrl, File file) {
					Bitmap loaded = BitmapFactory.decodeFile(file.getPath());
					// If the view was rebound to another URL in the meantime, the tag no longer
					// matches and the loaded bitmap is dropped.
					if (loaded != null && url.equals(imageView.getTag())) {
						imageView.setImageBitmap(loaded);
					}
				}

				// A failed download leaves the placeholder in place.
				@Override
				public void onFileFailed(String failedUrl) {
				}
			});
			// The download starts only when execute is called, and the method returns false right
			// away without waiting.
			loader.execute();
			return false;
		}
	}
}
