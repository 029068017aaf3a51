/*
 * Lists a user's fans and opens a profile when a row is tapped. onCreate sets up the views, reads
 * the logged-in account's counts, asks AccountManager2 to load fans for the user id passed as
 * user_data, then registers FansLoadCallback for the result. The follows count read at start is
 * kept so that onDestroy can tell whether it changed while the screen was open and broadcast
 * updates.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.FansAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.widget.BounceListView;

import java.util.ArrayList;

/**粉丝
 *
 */
@PageAnalytics(label = "粉丝")
public class FansActivity extends TitleActivity implements OnItemClickListener {
    /**
     * 粉丝列表
     */
    BounceListView listView;

    TextView emptyTv;

    ArrayList<User> users = new ArrayList<User>();

    /**
     * 列表适配器
     */
    FansAdapter adapter;
    /**粉丝数
     *
     */
    int fansCount;
    /**
     * Snapshot of the follows count when the screen opened; stays 0 when the account has no count
     * recorded.
     */
    private int originalFollowsCount = 0;

    /**加载粉丝信息
     *
     */
    private void loadAccount() {
        // Counts are parsed with Integer.parseInt, so non-numeric text throws, while empty counts
        // leave the fields unchanged.
        Account account = TalkBallApplication.getInstance().getAccount();
        if (!TextUtils.isEmpty(account.getFollows_count())) {
            originalFollowsCount = Integer.parseInt(account.getFollows_count());
        }
        if (!TextUtils.isEmpty(account.getFans_count())) {
            fansCount = Integer.parseInt(account.getFans_count());
        }
        AccountManager2.loadFans(this, account.getToken(), getIntent().getStringExtra("user_data"));
    }

    /**监听列表
     *
     */
    private void bindListeners() {
        listView.setOnItemClickListener(this);

        AccountManager2.setOnFansLoadedListener(new FansLoadCallback(this));
    }

    @Override
    protected void initTitleBar() {
        // The layout is set first so the title bar setup and the findViewById calls below can find
        // their views.
        setContentView(R.layout.activity_fans);
        super.initTitleBar();
        setTitleText(R.id.title_txt, getResources().getString(R.string.fans));
        findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);
        listView = (BounceListView) findViewById(R.id.listview);
        emptyTv = (TextView) findViewById(R.id.empty);
        adapter = new FansAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        loadAccount();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        String token2 = TalkBallApplication.getInstance().getToken();
        String follows2 = TalkBallApplication.getInstance().getAccount().getFollows_count();
        // Both update actions are broadcast only when a token exists and the follows count differs
        // from the snapshot, e.g. 5 at open and 6 now. Equal counts or a missing token send
        // nothing.
        if (!TextUtils.isEmpty(token2) && !TextUtils.isEmpty(follows2) && Integer.parseInt(follows2) != originalFollowsCount) {
            sendBroadcast(new Intent("action_updata_user_state"));
            sendBroadcast(new Intent("action_updata_person_docement"));
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item opens nothing; otherwise the member id is passed to the profile screen.
        User u = adapter.getItem(position);
        if (null != u) {
            Intent intent = new Intent(this, UserInformation.class);
            intent.putExtra("param_person_id", u.getMember_id());
            startActivity(intent);
        }
    }
}
