/*
 * Shows the user's followed teams and lets them add or remove follows. onCreate builds a signed
 * follow-list URL, keeps it in focusUrl and posts it through focusHandler. When the team picker
 * returns OK under request code 1, the same URL is posted again so the list reloads. The title's
 * right text button switches the adapter between edit and save, and saving posts the adapter's
 * changed ids to the set-follow endpoint.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.TeamAdapter;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ListUtils;
import com.lanrevia.talkball.utils.ListViewUtils;

import java.util.List;

public class MyBallTeamActivity extends BaseActivity implements View.OnClickListener {
  
  private TextView addTeamButton;
  TeamAdapter focusAdapter;
  private String focusUrl;
  
  /**
   * The one handler instance serves the first load and every reload, so both responses take the
   * same path.
   */
  private BaseResponseHandler focusHandler = new MyBallTeamHandler(this, this);
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    
    // A cancelled picker sends no request, and the list keeps what it already shows.
    if (resultCode != RESULT_OK) {
      
      return;
      
    }
    
    switch (requestCode) {
      
    case 1:
      
      // Posts the URL built in onCreate again, so teams picked in the other screen appear.
      HttpUtils.getClient().post(focusUrl, focusHandler);
      
      break;
      
    }
  }
  
  @Override
  public void onClick(View v) {
    
    switch (v.getId()) {
      
    case R.id.cTitleRightButton:
      
      finish();
      
      break;
      
    case R.id.rightbt_text:
      
      final TextView tv = (TextView) v;
      
      // The button's current label decides the action: the edit label turns edit mode on, and the
      // save label saves and turns it off.
      String action = tv.getText().toString().trim();
      
      if (getString(R.string.title_edit).equals(action)) {
        
        // An empty list has nothing to edit, so edit mode stays off and the label stays on edit.
        if (focusAdapter.getCount() != 0) {
          
          focusAdapter.setEditMode(true);
          
          tv.setText(getString(R.string.title_save));
          
        }
        
      } else if (getString(R.string.title_save).equals(action)) {
        
        focusAdapter.setEditMode(false);
        
        tv.setText(getString(R.string.title_edit));
        
        List<String> ids = focusAdapter.getChangedIds();
        
        // the server expects "NULL" when no team is followed
        String ids_str = ListUtils.isEmpty(ids) ? "NULL" : ListUtils.join(ids, null);
        
        // The password and the ids string (or "NULL") are passed to buildSignedUrl in that order.
        String url = HttpUtils.buildSignedUrl("http://api.service.example/app/information/setfocusteam", TalkBallApplication.getInstance().getPassword(), ids_str);
        
        HttpUtils.getClient().post(url, new MyBallTeamEmptyHandler(this, this));
        
      }
      
      break;
      
    case R.id.btn_team_add:
      
      // Passes the adapter's current ids under "IdList". Request code 1 matches the reload case in
      // onActivityResult.
      startActivityForResult(new Intent(this, BallTeamListActivity.class).putStringArrayListExtra("IdList", focusAdapter.getIds()), 1);
      
      break;
      
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_ball_team);
    
    TitleBarHelper.init(this, R.string.title_my_team, R.drawable.ic_back, -1);
    TitleBarHelper.setRightButton(getString(R.string.title_edit), this);
    
    addTeamButton = (TextView) findViewById(R.id.btn_team_add);
    addTeamButton.setOnClickListener(this);
    
    ListView listView = (ListView) findViewById(android.R.id.list);
    
    ListViewUtils.setListDivider(listView);
    
    focusAdapter = new TeamAdapter(this);
    
    listView.setAdapter(focusAdapter);
    
    // Kept in a field so onActivityResult can post the same request later.
    focusUrl = HttpUtils.buildSignedUrl("http://api.service.example/app/information/getfocusteam", TalkBallApplication.getInstance().getPassword());
    
    HttpUtils.getClient().post(focusUrl, focusHandler);
    
  }
}
