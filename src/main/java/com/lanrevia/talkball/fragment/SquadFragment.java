/*
 * Shows the two team line-ups of a match on a pitch drawing. onCreate inflates the layout and
 * finds its views. onActivityCreated takes the match id from the hosting chat room or review
 * activity and requests the formation. The squad handlers built with this fragment reach its
 * package-private fields. showLineups reads homeLineup, awayLineup and the size fields, so these
 * must be set before it runs.
 */
package com.lanrevia.talkball.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.ResponseHandlerInterface;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.activity.ReviewActivity;
import com.lanrevia.talkball.bean.Location;
import com.lanrevia.talkball.bean.Roster;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.StringUtils;

import java.util.List;

public class SquadFragment extends BaseFragment {
    private View rootView;
    private Context context;

    RelativeLayout pitchLayout;
    ScrollView scrollView;
    TextView infoView;
    TextView homeNameView;
    TextView awayNameView;
    Roster homeLineup;
    Roster awayLineup;

    /**
     * These are the pitch size and the size of one player item, in pixels. While they are 0, every
     * item gets zero size and zero margins.
     */
    int fieldWidth;
    int fieldHeight;
    int itemWidth;
    int itemHeight;

    Handler handler = new SquadHandler(this);

    private ResponseHandlerInterface responseHandler = new SquadResponseHandler(this, getActivity());

    /**
     * Adds one inflated player item to the given layout for each location in the roster, and
     * returns that same layout. When the roster has a logo, every player shows it; otherwise home
     * players get one side background and away players another.
     */
    final View placePlayers(ViewGroup view, Roster roster) {
        String logo = roster.getLogo();
        List<Location> locations = roster.getLocations();
        for (Location location : locations) {
            View playerView = View.inflate(context, R.layout.item_player_info, null);
            ImageView logoView = (ImageView) playerView.findViewById(R.id.player_img);
            TextView nameView = (TextView) playerView.findViewById(R.id.player_name);
            TextView numberView = (TextView) playerView.findViewById(R.id.player_number);

            String playerName = location.getName();
            String playerNumber = location.getPlayerNumber();
            double locationX = location.getX();
            double locationY = location.getY();

            if (!StringUtils.isEmpty(logo)) {
                ImageUtils.displayImage2(logo, logoView, R.drawable.default_player, false);
            } else {
                if (roster.isHome()) {
                    logoView.setBackgroundResource(R.drawable.sidebar);
                } else {
                    logoView.setBackgroundResource(R.drawable.sidebar2);
                }
            }
            nameView.setText(playerName);
            numberView.setText(playerNumber);

            // positions are fractions of the pitch size, centred horizontally on the item
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            // With a pitch 1000 pixels wide, x at 0.25 and items 80 pixels wide, the left margin
            // is 250 - 40 = 210. The top margin uses y alone, so y marks the item's top edge
            // rather than its centre.
            param.leftMargin = (int) (fieldWidth * locationX) - itemWidth / 2;
            param.topMargin = (int) (fieldHeight * locationY);

            playerView.setLayoutParams(param);
            view.addView(playerView);
        }
        return view;
    }

    /**
     * Both teams go into the same pitchLayout, home first, and no existing children are removed,
     * so each call adds another set of player views.
     */
    static void showLineups(SquadFragment fragment) {
        fragment.homeNameView.setText(fragment.homeLineup.getTeamName());
        fragment.placePlayers(fragment.pitchLayout, fragment.homeLineup);
        fragment.awayNameView.setText(fragment.awayLineup.getTeamName());
        fragment.placePlayers(fragment.pitchLayout, fragment.awayLineup);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The match comes from whichever of the two activity types hosts the fragment. Its id is
        // then passed to buildSignedUrl to form the formation request.
        String matchId = (activity instanceof ChatRoomActivity ? ((ChatRoomActivity) activity).getScheduleEntity()
                : activity instanceof ReviewActivity ? ((ReviewActivity) activity).getScheduleEntity() : null).getMatchId();
        String requestUrl = HttpUtils.buildSignedUrl("http://api.football.example/app/information/getteamformation", matchId);
        HttpUtils.getClient().get(requestUrl, responseHandler);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The view is inflated once, here and before onCreateView, which only returns it.
        // Inflating without a parent means layout attributes on the layout's root are not applied.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_squad, null);
        homeNameView = (TextView) rootView.findViewById(R.id.home_name);
        awayNameView = (TextView) rootView.findViewById(R.id.away_name);
        scrollView = (ScrollView) rootView.findViewById(R.id.squad_content);
        homeNameView = (TextView) rootView.findViewById(R.id.home_name);
        awayNameView = (TextView) rootView.findViewById(R.id.away_name);
        pitchLayout = (RelativeLayout) rootView.findViewById(R.id.pitch_layout);
        infoView = (TextView) rootView.findViewById(R.id.squad_info);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }
}
