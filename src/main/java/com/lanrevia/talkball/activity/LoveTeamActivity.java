/*
 * Manages the teams the user follows. onResume fetches the list from getfocusteam, so the list
 * refreshes after returning from AllTeamActivity. loadCallback replaces teams and pushes them to
 * the adapter, keeping the current edit mode. The title action toggles between two modes: "删除"
 * enters edit mode and switches the text to text_ok, and a second tap posts setfocusteam.
 * saveCallback leaves edit mode on success. Back in edit mode asks before discarding. The mode is
 * read back from actionText by comparing it with the literals "删除" and "确定", so those literals
 * must match the text_delete and text_ok resources.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.League.Team;
import com.lanrevia.talkball.dialog.ConfirmDialog;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 用户关注的主队
 */
@PageAnalytics(label="爱队")
public class LoveTeamActivity extends SwipeBackActivity implements View.OnClickListener {
	
	/**
	 * The extra key under which the followed team ids are passed to AllTeamActivity.
	 */
	public static String loveTeamKey = "all_love_team";

	private ListView listView;
	List<Team> teams = new ArrayList<Team>();
	LoveTeamAdapter teamAdapter;

	/**
	 * This list is reused; collectTeamIds clears it and then adds every team's id, regardless of
	 * its selection.
	 */
	private ArrayList<String> selectedIds = new ArrayList<String>();
	private Account account;
	
	TextView actionText;
	private RelativeLayout teamLayout;
	/**
	 * Kept so that loadCallback can reapply the current mode after a reload.
	 */
	boolean editing = false;
	
	ApiCallback saveCallback = new ApiCallback(this) {
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Only a successful response returns the screen to view mode. A rejected save stays in
			// edit mode with no message.
			if(response != null && response.optBoolean("success")){
				actionText.setText(getResources().getString(R.string.text_delete));
				editing = false;
				teamAdapter.setEditMode(false);
				teamAdapter.notifyDataSetChanged();
				//保存成功
				ToastUtils.show(getApplicationContext(), getString(R.string.team_save_success));
			}
		}
	};
	
	ApiCallback loadCallback = new ApiCallback(this) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			if(response != null && response.optBoolean("success")){
				JSONArray array = response.optJSONArray("team_array");
				if(array != null){
					// teams is reassigned to the new list. getUnselectedTeamIds and collectTeamIds
					// read this field, so they see the new list.
					teams = Team.parse(array);
					teamAdapter.setDatas(teams);
					teamAdapter.setEditMode(editing);
					teamAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	private void initViews(){
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		ImageView backIcon = (ImageView) findViewById(R.id.title_back_icon);
		actionText = (TextView)findViewById(R.id.title_action);
		
		titleTextView.setText(getResources().getString(R.string.love_team_title));
		actionText.setText(getResources().getString(R.string.text_delete));
		actionText.setVisibility(View.VISIBLE);

		backIcon.setImageResource(R.drawable.navi_back_btn);
		
		teamLayout = (RelativeLayout)findViewById(R.id.team_add_action);
		teamLayout.setOnClickListener(this);
		
		backIcon.setOnClickListener(this);
		actionText.setOnClickListener(this);

		listView = (ListView)findViewById(R.id.love_team_list);
		// A transparent selector hides the press highlight on rows.
		listView.setSelector(new ColorDrawable(0));
		
		teamAdapter = new LoveTeamAdapter(this, this ,teams);
		listView.setAdapter(teamAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}
	
	private void saveFocusTeams(){
		
		// Without an account no request is sent, and the screen stays in edit mode.
		if(account != null){
			Map<String, String> params = new TreeMap<String, String>();
			params.put("token", account.getToken());
			//删除去掉的球队
			String teamIds = getUnselectedTeamIds();
			// The team parameter carries the comma-joined ids of teams whose isSelect() is false.
			params.put("team", teamIds);
			
			String url = ApiClient.buildUrl("http://www.appserver.example/information/setfocusteam", 2, false, params);
			RequestParams requestParams = new RequestParams(params);
			ApiClient.getHttpClient().post(url, requestParams, saveCallback);
		}
	}
	
	private String getUnselectedTeamIds(){
		StringBuilder teamIds = new StringBuilder();
		if(teams != null){
			for (int i = 0; i < teams.size(); i++) {
				if(!teams.get(i).isSelect()){
					teamIds.append(teams.get(i).getId()+",");
				}
			}
		}
		// Removes the trailing comma. For example, ids 3 and 7 build "3,7," and return "3,7". With
		// none, the result is an empty string.
		if(teamIds.length() != 0)
			teamIds.deleteCharAt(teamIds.lastIndexOf(","));
		return teamIds.toString();
	}
	
	/**
	 * 当前关注的球队ID列表
	 * @return
	 */
	private ArrayList<String> collectTeamIds(){
		selectedIds.clear();
		if(teams != null){
			for (int i = 0; i < teams.size(); i++) {
				selectedIds.add(teams.get(i).getId());
			}
		}
		return selectedIds;
	}
	
	private void loadFocusTeams(){
		Map<String, String> params = new TreeMap<String, String>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		String url = ApiClient.buildUrl("http://www.appserver.example/information/getfocusteam", 1, false, params);
		ApiClient.getHttpClient().get(url, loadCallback);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//添加关注的主队
		case R.id.team_add_action:
			Intent intent = new Intent(getApplicationContext(), AllTeamActivity.class);
			intent.putStringArrayListExtra(loveTeamKey, collectTeamIds());
			startActivity(intent);
			break;
		case R.id.title_back_icon:
			
			// Confirmation is only asked in edit mode. Choosing OK finishes the activity and then
			// dismisses the dialog.
			if("确定".equals(actionText.getText().toString())){
				//弹框提示是否放弃保存
				final ConfirmDialog mDialog = new ConfirmDialog(this, "要放弃保存吗？");
				mDialog.setOnButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btn_dialog_ok://确定
							LoveTeamActivity.this.finish();
							mDialog.dismiss();
							break;
						}
					}
				});
				mDialog.show();
			}else {
				finish();
			}
			break;
		case R.id.title_action:
			if("删除".equals(actionText.getText().toString())){
				// Enables the list and switches the adapter to edit mode before the action text
				// changes.
				listView.setEnabled(true);
				teamAdapter.setEditMode(true);
				teamAdapter.notifyDataSetChanged();
				actionText.setText(getResources().getString(R.string.text_ok));
				editing = true;
			}else {
				//保存球队信息,排除已勾选删除的球队
				saveFocusTeams();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_love_team);
		
		// The account is read once here, and saveFocusTeams uses it.
		account = TalkBallApplication.getInstance().getAccount();
		
		initViews();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up teams added in AllTeamActivity.
		loadFocusTeams();
	}
	
}
