/*
 * Lets the user pick followed teams from a grouped league and team list, then saves the choice.
 * The list data is a JSONArray read from a cache file tied to the app version. If the cache is
 * missing or fails to parse, it is fetched from the server through LeagueListHandler instead.
 * Selected ids start from the "IdList" extra and are shared with TeamExpandableAdapter and
 * TeamSelectListener. The done button posts them, and ResultFinishHandler handles the reply.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.TeamExpandableAdapter;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.AppUtils;
import com.lanrevia.talkball.utils.DensityUtils;
import com.lanrevia.talkball.utils.FileUtils2;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ListUtils;
import com.lanrevia.talkball.utils.ListViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BallTeamListActivity extends BaseActivity implements View.OnClickListener {
	private ExpandableListView listView;
    ArrayList<String> selectedIds;    
    JSONArray leagueData;
    
    /**
     * Builds a new adapter around the current leagueData and selectedIds each time it is called.
     * leagueData must already be set.
     */
    final void bindAdapter() {
		TeamExpandableAdapter adapter = new TeamExpandableAdapter(this,
				leagueData, selectedIds);
		listView.setAdapter(adapter);
	}

    /**
     * Created with the instance, before onCreate, and used for the network fetch when the cache
     * does not supply data.
     */
    private BaseResponseHandler leagueHandler = new LeagueListHandler(this, this);
    String cachePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balllist);
        // The version code is part of the file name, so after an upgrade the old file is no longer
        // read. Version 12 reads ".../TeamList.12".
        cachePath = StorageUtils.getCacheDirectory(getBaseContext()) + "/TeamList." + AppUtils.getVersionCode(this);

        Intent intent = getIntent();
        selectedIds = intent.getStringArrayListExtra("IdList");
        // A missing extra becomes an empty list, so the adapter and the done button always have a
        // list to work with.
        if (selectedIds == null)
            selectedIds = new ArrayList<String>();

        TitleBarHelper.initTitleBar(this, R.string.title_ball_team, R.drawable.ic_ab_back, -1);
        TitleBarHelper.setRightText(getString(R.string.friend_follow_lable), this);
        

		listView = (ExpandableListView) findViewById(android.R.id.list);
		listView.setGroupIndicator(getResources().getDrawable(R.drawable.expander_group));
		
		// 计算三角形的位置
		int maxX = (TalkBallApplication.getInstance().getScreenWidth() - DensityUtils.dipToPx(this, 30.0f));
		int minX = (maxX - DensityUtils.dipToPx(this, 17.0f));
		listView.setIndicatorBounds(minX, maxX);
		ListViewUtils.setListDivider(listView);
		
        listView.setOnChildClickListener(new TeamSelectListener(this));

        StringBuilder jsonStr = FileUtils2.readFileText(cachePath, "UTF-8");
        if (jsonStr != null) {
            try {
                // A parse failure is only logged and leaves leagueData null, so the code below
                // falls through to the network request.
                leagueData = new JSONArray(jsonStr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        	// 根据缓存数据生成 adapter
            if (leagueData != null) {
            	bindAdapter();
            	// Valid cached data ends onCreate here, so no request is sent.
            	return;
            }
        }

        String listUrl = HttpUtils.buildSignedUrl("http://api.sportchat.example/liaogeqiu/information/getleagueandteamlist", "1");
        HttpUtils.getClient().post(listUrl, leagueHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.cTitleRightButton:
                finish();
                break;
            // 完成
            case R.id.rightbt_text:
                String editUrl = HttpUtils.buildSignedUrl("http://api.sportchat.example/liaogeqiu/information/setfocusteam",
                        TalkBallApplication.getInstance().getPassword(),
                        ListUtils.isEmpty(selectedIds)?"NULL":ListUtils.join(selectedIds, null));
                HttpUtils.getClient().post(editUrl, new ResultFinishHandler(this, this));
                break;
        }
    }
}
