/*
 * Lets the user choose teams to follow, league by league, and saves the choice to the server.
 * onCreate takes the followed team IDs from the intent as the starting selection, builds the two
 * list views and asks AccountManager2 to load the followed teams and the leagues. showLeagueTeams
 * fills the team column for leagueId, either from the teamsByLeague cache or by requesting that
 * league's team list with loadCallback. The complete button posts the selected IDs with
 * saveCallback, but only when a user is logged in and the selection differs from the starting one.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.League;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.manager.AccountManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@PageAnalytics(label = "添加关注球队和联赛")
public class AllTeamActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Passed to LeagueAdapter, so the league column shows whatever this list holds.
     */
    List<League> leagues = new ArrayList<League>();
    /**
     * Holds the current league's teams; showLeagueTeams replaces its contents and notifies
     * teamAdapter.
     */
    List<League.Team> teams = new ArrayList<League.Team>();

    private ListView leagueListView;
    private ListView teamListView;
    TeamAdapter teamAdapter;
    LeagueAdapter leagueAdapter;
    /**
     * League whose teams showLeagueTeams looks up; it must be set before that call.
     */
    String leagueId;
    /**
     * Team lists keyed by league ID, created empty in initViews; showLeagueTeams requests from the
     * server only when an entry is missing, and buildTeamIdString reads every cached list.
     */
    HashMap<String, List<League.Team>> teamsByLeague;
    /**
     * Baseline that submitFocusedTeams compares the selection against.
     */
    private ArrayList<String> lovedTeamIds;
    private Account account;
    ApiCallback saveCallback = new FocusSaveCallback(this, this);
    ApiCallback loadCallback = new TeamLoadCallback(this, this);
    /**
     * Starts as a copy of lovedTeamIds; showLeagueTeams marks teams whose IDs appear here as
     * selected.
     */
    ArrayList<String> selectedTeamIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alteam);
        lovedTeamIds = getIntent().getStringArrayListExtra(LoveTeamActivity.loveTeamKey);
        selectedTeamIds.addAll(lovedTeamIds);
        account = TalkBallApplication.getInstance().getAccount();

        // initViews creates teamsByLeague and the adapters that showLeagueTeams and the list views
        // use.
        initViews();
        loadLoveTeams();
        loadLeagues();
    }

    private void loadLeagues() {
        AccountManager2.loadLeagues(new LeagueLoadCallback(AllTeamActivity.this));
    }

    private void loadLoveTeams() {
        AccountManager2.loadLoveTeams(this);
    }

    private void initViews() {
        TextView left_title = (TextView) this.findViewById(R.id.left_title);
        ImageView left_back = (ImageView) this.findViewById(R.id.left_back);
        TextView right_back = (TextView) this.findViewById(R.id.right_btn);
        left_title.setText(getResources().getString(R.string.all_team));
        right_back.setText(getResources().getString(R.string.complete));
        right_back.setVisibility(View.VISIBLE);

        left_back.setImageResource(R.drawable.close_btn);
        left_back.setOnClickListener(this);
        right_back.setOnClickListener(this);

        teamsByLeague = new HashMap<String, List<League.Team>>();

        teamListView = (ListView)findViewById(R.id.teamListView);
        leagueListView = (ListView) findViewById(R.id.leagueListView);
        leagueAdapter = new LeagueAdapter(this, leagues);
        leagueListView.setAdapter(leagueAdapter);
        teamAdapter = new TeamAdapter(this);
        teamListView.setAdapter(teamAdapter);
        leagueListView.setOnItemClickListener(new LeagueItemClickListener(this));
        teamListView.setOnItemClickListener(new TeamItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // 保存选择的球队
                submitFocusedTeams();
                break;
            case R.id.left_back:
                finish();
                break;
        }
    }

    private void submitFocusedTeams() {
        if (account != null) {
            // only save when the selection differs from the loved teams
            if (selectedTeamIds.size() != lovedTeamIds.size()
                    || !(isContansAll(selectedTeamIds, lovedTeamIds))) {
                // Reached, for example, with loved [1,2] and selected [1,3]: the sizes match but 3
                // is not among the loved IDs.
                Map<String, String> params = new TreeMap<String, String>();
                String token = TalkBallApplication.getInstance().getToken();
                params.put("token", token);

                // The value comes from the select flags of cached teams, not from selectedTeamIds.
                params.put("team", buildTeamIdString());
                String path = ApiClient.buildUrl("http://www.sports-app.example/information/setfocusteam",
                        2, false, params);
                RequestParams rp = new RequestParams(params);
                ApiClient.getHttpClient().post(path, rp, saveCallback);
            }
        }
    }

    /**
     * Puts every cached team into a HashSet to drop repeated objects, appends the IDs of selected
     * ones with commas, then splits and de-duplicates by ID and rejoins without a trailing comma.
     * For example, selected IDs 5, 7, 5 give "5,7,5,", then [5,7], then "5,7". With nothing
     * selected, "" splits to [""], giving "," and then "". The order follows HashSet iteration, so
     * it is not fixed.
     */
    private String buildTeamIdString() {
        StringBuilder sb = new StringBuilder();

        Set<League.Team> teamSet = new HashSet<League.Team>();
        for (List<League.Team> teams : teamsByLeague.values()) {
            for (int i = 0; i < teams.size(); i++) {
                teamSet.add(teams.get(i));
            }
        }

        for (League.Team t : teamSet) {
            if (t.isSelect()) {
                sb.append(t.getId()+",");
            }
        }

        String[] ids = sb.toString().split(",");
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < ids.length; i++) {
            if (!list.contains(ids[i])) {
                list.add(ids[i]);
            }
        }

        StringBuffer sb1 = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            sb1.append(list.get(i) + ",");
        }
        if (sb1.length() != 0) {
            sb1.deleteCharAt(sb1.lastIndexOf(","));
        }

        return sb1.toString();
    }

    /**
     * Returns true when each entry of selectedTeams equals some entry of lovedTeams, stopping at
     * the first miss. An empty selectedTeams gives true, so the size check in submitFocusedTeams
     * is needed to detect removed teams.
     */
    private boolean isContansAll(ArrayList<String> selectedTeams,
                                 ArrayList<String> lovedTeams) {
        boolean isContains = true;
        for (int i = 0; i < selectedTeams.size(); i++) {
            String temp = selectedTeams.get(i);
            boolean flag = false;
            for (int j = 0; j < lovedTeams.size(); j++) {
                if (temp.equals(lovedTeams.get(j))) {
                    flag = true;
                    break;
                }
            }
            isContains = isContains && flag;
            if (!isContains) {
                break;
            }
        }

        return isContains;
    }


    final void showLeagueTeams() {
        List<League.Team> teams = teamsByLeague.get(leagueId);
        if(teams != null) {
            for (int i = 0; i < teams.size(); i++) {
                String teamId = teams.get(i).getId();
                    // Only sets the flag to true and never clears it, so a team stays marked once
                    // it has been selected.
                    if (selectedTeamIds.contains(teamId)){
                        teams.get(i).setSelect(true);
                    }
            }
            this.teams.clear();
            this.teams.addAll(teams);
            this.teamAdapter.notifyDataSetChanged();
        } else {
            // On a cache miss, the team list for leagueId is fetched and the response goes to
            // loadCallback.
            Map<String, String> params = new TreeMap<String, String>();
            params.put("league_id", leagueId);
            String path = ApiClient.buildUrl("http://www.sports-app.example/information/getteamlist",
                    1, false, params);
            RequestParams rp = new RequestParams(params);
            ApiClient.getHttpClient().get(path, rp, loadCallback);
        }
    }
}
