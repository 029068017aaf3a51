/*
 * Shows one post at the top of a pull-to-refresh list with its comments below, and lets the user
 * like, share, reply to it and play its media. onCreate reads the Weibo from the intent, builds
 * the title bar and header view, and sets up location; bindWeibo then fills the header and calls
 * loadComments. Pull gestures set pullDirection and call loadComments again, and every page
 * response goes to commentsHandler. Writing a comment takes two steps: toggleCommitBar opens the
 * input bar with replyTo set or cleared, and pressing send starts the location client, while
 * sendComment posts the text, optional address and reply chain. Video posts either download
 * through FileLoaderUtil and play in ICEVideoView or show a thumbnail until play is tapped, and
 * both the back key and the title-bar close buttons release the player and cancel downloads.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.common.lib.util.CollectionUtils;
import com.lee.pullrefresh.PullToRefreshListView;
import com.loopj.android.http.ResponseHandlerInterface;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.CommentAdapter;
import com.lanrevia.talkball.adapter.ImageCacheAdapter;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.RefreshListActivity;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Comment;
import com.lanrevia.talkball.bean.Weibo;
import com.lanrevia.talkball.service.TitleBarHelper;
import com.lanrevia.talkball.media.ICEVideoView;
import com.lanrevia.talkball.utalksport.AudioPlayer;
import com.lanrevia.talkball.utalksport.MediaPlayService;
import com.lanrevia.talkball.util.FileLoaderUtil;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.util.NetworkUtil;
import com.lanrevia.talkball.utils.StringUtils;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.util.bind.BindView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 根据用户选的帖子，显示帖子内容和评论信息
 */

@PageAnalytics(label = "评论")
public class CommentActivity extends RefreshListActivity implements OnClickListener {
    @BindView(id = R.id.commit_error_txt_id)
    ProgressBar commit_progressBar;
    public static String weiboDataKey = "weibo_data";
    @BindView(click = true, id = R.id.r_left_back)
    private RelativeLayout mTitlelayout;

    /**
     * 显示评论的输入栏
     */
    @BindView(click = true, id = R.id.reply_to_rl)
    private RelativeLayout commitRl;

    @BindView(click = true, id = R.id.approve_rl)
    private RelativeLayout zanRl;
    @BindView(id = R.id.approve_num_txt)
    private TextView zanNum;
    @BindView(click = false, id = R.id.comment_num_txt)
    private TextView commentNum;
    @BindView(click = true, id = R.id.share_rl)
    private RelativeLayout sharedRl;
    @BindView(click = false, id = R.id.share_num_txt)
    private TextView sharedNum;
    @BindView(click = true, id = R.id.my_comment_rl)
    private RelativeLayout commentRl;

    private TextView nickNameTv;
    private ImageView memberLogoImg;
    private TextView timeTv;
    private TextView viewNumTv;
    private TextView contentTv;
    private ImageView contentImg;
    // 微博实体对象
    Weibo weibo;

    // 列表适配器
    CommentAdapter adapter;
    @SuppressWarnings("unused")
    private String lastCommentId;

    private String pullDirection;

    /**
     * 被回复的评论实体对象，如果没有对任何人的评论，此对象为空
     */
    private Comment replyTo;

    @BindView(click = true, id = R.id.comment_txt)
    EditText commentTxt;

    @BindView(click = true, id = R.id.commit_rl)
    TextView sendTv;
    @BindView(click = true, id = R.id.cancel_commit)
    private TextView cancelTv;
    @BindView(click = true, id = R.id.zan_txt)
    ImageView zanImg;

    private ICEVideoView videoView;

    FileLoaderUtil fileLoader;

    private ProgressBar loadingProgressBar;

    private ImageView playImg;

    private ImageView fullscreenImg;

    LocationClient locationClient;

    /**
     * Creates the Baidu location client only once, registers a LocationListener and sets GPS on,
     * gcj02 coordinates, all address fields and a 30000 ms scan span. It does not start the
     * client; that only happens when the send button is pressed in onClick.
     */
    private void initLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }
        locationClient.registerLocationListener(new LocationListener(this));

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        option.setScanSpan(30000);
        option.setAddrType("all");
        locationClient.setLocOption(option);
    }



    /** 分享到sharesdk
     * @param item_data_weibo
     */
    private void share(Weibo item_data_weibo) {
        // The post's content serves as both title and text, and share_url serves as title link,
        // target URL and site URL.
        String content = item_data_weibo.getContent();
        String share_url = item_data_weibo.getShare_url();
        String file_thumb_path = item_data_weibo.getFile_thumb_path();

        OnekeyShare oks = new OnekeyShare();

        // title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）来使用
        oks.setTitle(content);
        //  titleUrl是标题的网络链接，仅在Linked-in,QQ和QQ空间使用
        oks.setTitleUrl(share_url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        if (!TextUtils.isEmpty(file_thumb_path)) {
            // The thumbnail is attached only when a path exists, so posts without one are shared
            // without an image.
            oks.setImageUrl(file_thumb_path);
        }
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(share_url);

        oks.setSite(getString(R.string.app_name));

        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(share_url);

        // 启动分享GUI
        oks.setShareContentCustomizeCallback(new RefreshRunnable(this, content, share_url));
        // RefreshRunnable is installed as the per-platform content callback with the same content
        // and URL before show opens the share UI.
        oks.show(this);

    }

    /** 播放本地下载好的视频
     * @param filePath 视频的路径
     */
    void playLocalVideo(String filePath) {
        loadingProgressBar.setVisibility(View.GONE);
        contentImg.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        String file = "file://" + filePath;
        videoView.setPlayURL(file);
        videoView.preparePlayer();
    }

    /** 给帖子点赞
     * @param token
     * @param w_id
     */
    private void praiseWeibo(String token, String w_id) {
        // The query for the like request is built by ApiClient.buildUrl from a TreeMap, so the
        // keys reach it sorted (id before token). The reply goes to ScreenStateListener, and
        // onClick only calls this method when the post is not already liked.
        Map<String, String> data = new TreeMap<String, String>();
        data.put("token", token);
        data.put("id", w_id);
        String signContent = ApiClient.buildUrl("http://www.service.example/weibo/weibozan", 1,
                false, data);
        ApiClient.getHttpClient().get(signContent, new ScreenStateListener(this, this));
    }

    private void initTopBar() {
        mTopBarManager = new TitleBarHelper(this);
        mTopBarManager.init(this, R.string.title_comment, R.drawable.ic_back, -1);
    }

    /**
     * 发送评论
     *
     * @param address 定位得到的地址，可为空
     */
    final void sendComment(String address) {
        // The progress bar is shown before validation. The method then returns without a request
        // when the trimmed text is blank (showing a toast) or when the post has no id.
        commit_progressBar.setVisibility(View.VISIBLE);
        String content = commentTxt.getText().toString().trim();
        String token = TalkBallApplication.getInstance().getToken();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.content_no_empty));
            return;
        }
        if (weibo == null || TextUtils.isEmpty(weibo.getW_id())) {
            return;
        }
        Map<String, String> data = new TreeMap<String, String>();

        data.put("token", token);
        data.put("content", content);
        data.put("id", weibo.getW_id());
        if (!TextUtils.isEmpty(address)) {
            data.put("address", address);
        }
        // With a reply target, follow_id carries the chain of ids. A target with no follow_id, or
        // with the literal text "null", yields just its own id, e.g. 34; a target with follow_id
        // 12 yields 12,34.
        if (replyTo != null) {
            if (TextUtils.isEmpty(replyTo.getFollow_id()) || "null".equals(replyTo.getFollow_id())) {
                data.put("follow_id", replyTo.getId());
            } else {
                data.put("follow_id", replyTo.getFollow_id() + "," + replyTo.getId());
            }
        }
        String followCT = ApiClient.buildUrl("http://www.service.example/weibo/weibocomment", 1,
                false, data);
        ApiClient.getHttpClient().get(followCT, new CommentResponseHandler(this, this));

    }

    private void initHeaderView() {
        // fileLoader is created here because bindWeibo, which runs next in onCreate, may start a
        // download through loadVideoFile. The item_weibo layout is reused as the list header, and
        // its views are kept in fields for bindWeibo.
        fileLoader = new FileLoaderUtil(this);
        View headerView = View.inflate(this, R.layout.item_weibo, null);
        nickNameTv = (TextView) headerView.findViewById(R.id.nickname_txt);
        memberLogoImg = (ImageView) headerView.findViewById(R.id.memberlogo_img);
        timeTv = (TextView) headerView.findViewById(R.id.time_txt);
        viewNumTv = (TextView) headerView.findViewById(R.id.viewnum_txt);
        contentTv = (TextView) headerView.findViewById(R.id.content_txt);
        videoView = (ICEVideoView) headerView.findViewById(R.id.video_view);
        playImg = (ImageView) headerView.findViewById(R.id.r_video_start);
        contentImg = (ImageView) headerView.findViewById(R.id.contentimg_img);
        loadingProgressBar = (ProgressBar) headerView.findViewById(R.id.r_video_progressBar);
        fullscreenImg = (ImageView) headerView.findViewById(R.id.r_video_fullscreen);
        fullscreenImg.setOnClickListener(this);
        fullscreenImg.setVisibility(View.VISIBLE);
        // The header is added before setRefreshListAdapter sets the adapter, as ListView requires
        // before Android 4.4. Because of the header, row positions are shifted by one, which
        // replyToComment reflects.
        mPullToRefreshListView.getRefreshableView().addHeaderView(headerView);
        setRefreshListAdapter();
        playImg.setOnClickListener(this);
        memberLogoImg.setOnClickListener(this);
        mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new CommentItemClickListener(this));
    }

    /** 把微博数据绑定到界面中
     *
     */
    private void bindWeibo() {
        // Without a post nothing is bound and loadComments is never reached, so the list stays
        // empty.
        if (weibo == null) {
            return;
        }
        nickNameTv.setText(weibo.getNick_name());
        ImageUtils.displayImage(weibo.getMemberLogo(), memberLogoImg, 0);
        // getTime must be numeric text in seconds. It is parsed as a long and multiplied by 1000
        // to get milliseconds (1500000000 becomes 1500000000000), then formatted and passed to
        // timeLogic; non-numeric text makes Long.parseLong throw.
        timeTv.setText(DateUtils2.timeLogic(DateUtils2.formatDate(Long.parseLong(weibo.getTime()) * 1000L, "yyyy-MM-dd HH:mm:ss")));
        viewNumTv.setText(weibo.getViewNum());
        contentTv.setText(weibo.getContent());
        commentNum.setText(weibo.getComment_num());
        sharedNum.setText(weibo.getSharedNum());
        zanNum.setText(weibo.getZan_num());
        String filePath = weibo.getFilePath();
        // Type "0" takes the picture branch; any other type value takes the video branch further
        // down.
        if ("0".equals(weibo.getWeiboType())) {
            contentImg.setVisibility(View.VISIBLE);
            // With no cached file, imageCache.get tries to fill contentImg itself; if it returns
            // false, the image is cleared and the default logo is set as background.
            if (StringUtils.isEmpty(ImageCacheAdapter.imageCache.getImagePath(filePath))){
                boolean s = ImageCacheAdapter.imageCache.get(filePath, contentImg);
                if(!s) {
                    contentImg.setImageDrawable(null);
                    contentImg.setBackgroundResource(R.drawable.logo_default);
                }
            }else {
                // With a cached file, the last three characters of filePath choose the path
                // (x/y.gif gives gif), so filePath must be at least three characters long. Non-gif
                // images load by URL, gifs off Wi-Fi show only the thumbnail, and gifs on Wi-Fi
                // are decoded from the cached file.
                String r = filePath.substring(filePath.length()-3,filePath.length());
                if(!"gif".equals(r)) {
                    ImageUtils.displayImage(filePath, contentImg, R.drawable.logo_default);
                } else if(!NetworkUtil.isWifiConnected(this)) {
                    ImageUtils.displayImage(weibo.getFile_thumb_path(), contentImg, R.drawable.logo_default);
                } else {
                    try {
                        GifDrawable gifD = new GifDrawable(ImageCacheAdapter.imageCache.getImagePath(weibo.getFilePath()));
                        if (gifD != null) {
                            contentImg.setImageDrawable(gifD);
                        }
                    } catch (IOException e) {
                        // A cached gif that fails to decode falls back to the thumbnail.
                        e.printStackTrace();
                        ImageUtils.displayImage(weibo.getFile_thumb_path(), contentImg, R.drawable.logo_default);
                    }
                }

            }

        }else {
            // Off Wi-Fi, only the thumbnail and play button are shown, and nothing downloads until
            // r_video_start is tapped. On Wi-Fi, the spinner is shown and the file either
            // downloads through loadVideoFile or, if a local path is already set, plays at once.
            boolean isWifi = NetworkUtil.isWifiConnected(getApplicationContext());
            if(!isWifi) {
                contentImg.setVisibility(View.VISIBLE);
                playImg.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(weibo.getFile_thumb_path())) {
                    ImageUtils.displayImage(weibo.getFile_thumb_path(), contentImg, R.drawable.logo_default);
                }
            }else {
                loadingProgressBar.setVisibility(View.VISIBLE);
                contentImg.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                ImageUtils.displayImage(weibo.getFile_thumb_path(), contentImg, R.drawable.logo_default);
                if (TextUtils.isEmpty(weibo.getNativefilePath())) {
                    loadVideoFile();
                } else {
                    playLocalVideo(weibo.getNativefilePath());
                }
            }
        }

        // The like icon's selected state mirrors isZan. loadComments runs last, so the first page
        // is requested after the header is bound.
        if(weibo.isZan()) {
            zanImg.setSelected(true);
        }else {
            zanImg.setSelected(false);
        }
        loadComments();
    }

    private void loadVideoFile() {
        // Queues the post's remote file with a FileLoadListener and starts it; the close button
        // and the back key cancel it through cancelAll.
        fileLoader.loadFile(weibo.getFilePath(), new FileLoadListener(this));
        fileLoader.execute();
    }

    /**加载评论列表
     *
     */
    private void loadComments() {
        // No request is sent without a post id.
        if (weibo == null || TextUtils.isEmpty(weibo.getW_id())) {
            return;
        }
        String signContent;
        Map<String, String> data = new TreeMap<String, String>();
        data.put("id", weibo.getW_id());
        // Paging uses ids from comments. When the list is empty, only id is sent; a pull-down
        // (pullDirection "1") sends the first id as new_id, and anything else, including no pull
        // yet, sends the last id as old_id. With ids 30, 29, 28, a pull-down sends new_id=30 and a
        // pull-up sends old_id=28.
        if (!CollectionUtils.isEmpty(comments)) {
            if ("1".equals(pullDirection)) {
                lastCommentId = comments.get(0).getId();
                data.put("new_id", lastCommentId);
            } else {
                lastCommentId = comments.get(comments.size() - 1).getId();
                data.put("old_id", lastCommentId);
            }
        }
        signContent = ApiClient.buildUrl("http://www.service.example/weibo/getweibocomment", 1,
                false, data);
        // Every page request reuses the single commentsHandler instance, which field
        // initialisation creates before onCreate runs.
        ApiClient.getHttpClient().get(signContent, commentsHandler);
    }

    /**
     * Comments in list order; loadComments reads the first and last ids from this list for paging.
     */
    List<Comment> comments = new ArrayList<Comment>();// 列表数据

    List<Comment> cachedComments = new ArrayList<Comment>();

    /**
     * Rows below the header; replyToComment indexes this list with position minus one.
     */
    List<Comment> listComments = new ArrayList<Comment>();

    /**
     * Tracks whether the input bar is open. toggleCommitBar flips it, and cancel_commit resets it
     * to false so the next toggle opens the bar.
     */
    private boolean commitShown = false;

    /**
     * 切换评论框的显示
     */
    final void toggleCommitBar() {
        if (commitShown) {
            commitRl.setVisibility(View.GONE);
        } else {
            commitRl.setVisibility(View.VISIBLE);
            commentTxt.requestFocus();
        }
        commitShown = !commitShown;
    }

    /**
     * 回复列表中的某条评论
     *
     * @param position 列表中的位置，0 为头部
     */
    protected void replyToComment(int position) {
        // Nothing happens while listComments is empty. Position 0 is the header and is ignored, as
        // is any tap for which goTologin returns true. Otherwise, position 3 for example picks
        // listComments.get(2), makes it replyTo and toggles the input bar.
        if (listComments.size() == 0) {
            return;
        }
        if (position != 0 && !TalkBallApplication.getInstance().goTologin(this)) {
            Comment comment = null;
            if (position >= 1) {
                comment = listComments.get(position - 1);
            }

            if (comment != null) {
                replyTo = comment;
                toggleCommitBar();
            }
        }
    }

    /**
     * 组件点击事件
     */
    @Override
    public void onClick(View v) {
        // The token is read once, for the like request below.
        String token = TalkBallApplication.getInstance().getToken();
        switch (v.getId()) {

            // This back area scrolls the list to the top instead of closing the screen.
            case R.id.r_left_back:
                if (mPullToRefreshListView.getRefreshableView() != null)
                    mPullToRefreshListView.getRefreshableView().setSelection(0);
                break;
            case R.id.share_rl:
                share(weibo);
                break;
            case R.id.commit_rl:
                // Proceeds only when goTologin returns false and the trimmed text is non-empty.
                // This branch hides the keyboard and starts the location client but does not call
                // sendComment itself; sendComment repeats the empty-text check.
                boolean goTologin = TalkBallApplication.getInstance().goTologin(CommentActivity.this);
                if(!goTologin){
                    String content = commentTxt.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.content_no_empty));
                    } else {
                        commit_progressBar.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        if (locationClient != null) {
                            locationClient.start();
                        }
                    }
                }
                break;
            case R.id.cancel_commit:
                commitRl.setVisibility(View.GONE);
                commitShown = false;
                break;
            // Liking also requires goTologin to return false. An already liked post only shows a
            // toast, and the return leaves onClick without reaching break.
            case R.id.approve_rl:

                if (!TalkBallApplication.getInstance().goTologin(CommentActivity.this)) {
                    if (weibo.isZan()) {
                        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.has_zan));
                        return;
                    }
                    praiseWeibo(token, weibo.getW_id());
                }
                break;
            // Clearing replyTo makes the next send a top-level comment rather than a reply.
            case R.id.my_comment_rl:
                if (!TalkBallApplication.getInstance().goTologin(CommentActivity.this)) {
                    replyTo = null;
                    toggleCommitBar();
                }
                break;
            // Tapping play swaps the thumbnail for the player and starts the download that
            // bindWeibo skipped off Wi-Fi.
            case R.id.r_video_start:
                playImg.setVisibility(View.GONE);
                contentImg.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                loadVideoFile();
                break;
            case R.id.r_video_fullscreen:
                // Full screen uses the local file when one exists, otherwise the remote path.
                Intent intent = SurfaceViewActivity.createIntent(this, TextUtils.isEmpty(weibo.getNativefilePath()) ? weibo.getFilePath() : weibo.getNativefilePath());
                startActivity(intent);
                break;
            case R.id.cTitleRightButton:
            // Mirrors the back key in onKeyDown: release the player, cancel downloads, start
            // MediaPlayService with action 3 when AudioPlayer is playing and the chat room toggle
            // is not selected, then finish. Keep the two paths in step.
            case R.id.r_left_reback:
                videoView.releasePlayer();
                fileLoader.cancelAll();
                if (AudioPlayer.isPlaying() && !ChatRoomDetailActivity.playToggleButton.isSelected()) {
                    MediaPlayService.startWithAction(this, 3);
                }
                finish();
                break;
            case R.id.memberlogo_img:
                // Opens the poster's profile, passing the member id as param_person_id.
                String memberId = weibo.getMemberId();
                Intent memberIntent = new Intent(this, UserInformation.class);
                memberIntent.putExtra("param_person_id", memberId);
                startActivity(memberIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The post arrives as a Serializable under weibo_obj and may be null, which bindWeibo and
        // loadComments tolerate. The order matters: the header views and fileLoader must exist
        // before bindWeibo uses them.
        weibo = (Weibo) getIntent().getSerializableExtra("weibo_obj");
        initTopBar();
        initHeaderView();
        initLocation();
        bindWeibo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PullToRefreshListView initRefreshList() {
        // Sets the screen layout and supplies the pull-to-refresh list found in it.
        setContentView(R.layout.activity_comment);
        return (PullToRefreshListView) findViewById(R.id.reply_to_lv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key (repeat count 0) runs the teardown and consumes
        // the event; repeats and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            videoView.releasePlayer();
            fileLoader.cancelAll();
            if (AudioPlayer.isPlaying() && !ChatRoomDetailActivity.playToggleButton.isSelected()) {
                MediaPlayService.startWithAction(this, 3);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPullDownToRequeData() {
        // A pull-down asks for comments newer than the first loaded one.
        pullDirection = "1";
        loadComments();
    }

    @Override
    protected void onPullUpToRequeData() {
        // A pull-up asks for comments older than the last loaded one.
        pullDirection = "2";
        loadComments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只有视频帖、且视频已下载到本地时才播放(未下载的由下载完成的回调播放)
        if (weibo != null && !"0".equals(weibo.getWeiboType()) && weibo.isLoaded()) {
            playLocalVideo(weibo.getNativefilePath());
        }
    }

    @Override
    protected void setRefreshListAdapter() {
        // The header views added in initHeaderView sit above this adapter's rows.
        adapter = new CommentAdapter(this);
        mPullToRefreshListView.getRefreshableView().setAdapter(adapter);
    }

    List<Comment> tempComments = new ArrayList<Comment>();

    /**
     * Built at construction with this activity passed as both arguments.
     */
    private ResponseHandlerInterface commentsHandler = new CommentsResponseHandler(this, this);
}
