/*
 * Shows the guessing tab of a chat-room detail screen. onActivityCreated runs three steps in
 * order: initViews finds the list and empty views and builds the adapter, loadData asks
 * AccountManager2 for a prize list, and bindChatRoom requests the current room's prizes or shows
 * the empty view when the activity has no room. bindPrizeItem and applyOptionStyle colour each row
 * from login state, the member's answer, the end time and the correct answer. canAnswer decides
 * whether a prize may still be answered, and showPickerDialog opens a two-wheel score picker whose
 * listeners get this fragment and the prize id. initViews must come before bindChatRoom, which
 * uses emptyView and listView.
 */
package com.lanrevia.talkball.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.util.ArrayUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.ChatRoomDetailActivity;
import com.lanrevia.talkball.base.BaseFragment;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.bean.Prizes;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.widget.PickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(
	label="竞猜"
)
public class QuizsFragment extends BaseFragment{
	
	PrizeAdapter adapter;
	/**
	 * Holds the values for both picker wheels; the same list is given to the left and right
	 * PickerView.
	 */
	ArrayList<String> pickerData = new ArrayList<String>();
	ArrayList<Prizes> prizes = new ArrayList<Prizes>();

	private ChatRoom chatRoom;
	private ChatRoomDetailActivity chatRoomActivity;

	ListView listView;
	TextView emptyView;
	String leftScore, rightScore; // 比分选择器选中的两个数

	/**
	 * Styles one row and returns its state: -1 when not logged in, not answered, or still open; 1
	 * when ended and the answer matches; 0 when ended and it does not. A prize_type that is not a
	 * number throws NumberFormatException.
	 */
	final int bindPrizeItem(Context context, Prizes prize, int index, PrizeViewHolder item) {
		int prizeType = Integer.parseInt(prize.getPrize_type());
		String token = TalkBallApplication.getInstance().getToken();
		int i = -1;
		if (TextUtils.isEmpty(token)) {
			this.applyOptionStyle(item, prize, prizeType, index, R.drawable.clear_rec, Color.RED);
		} else {
			String[] member_answer = prize.getMember_answer();
			if (ArrayUtils.isEmpty(member_answer)) {
				this.applyOptionStyle(item, prize, prizeType, index, R.drawable.clear_rec, Color.RED);
			} else {
				// end_time is in epoch seconds, so now is cut from milliseconds to whole seconds;
				// with end_time 1000 and now 999.5 s the delta is 1000 - 999 = 1, so the prize is
				// still open.
				long timeDelta = Long.parseLong(prize.getEnd_time()) - Calendar.getInstance().getTimeInMillis() / 1000L;
				// A delta of exactly zero already counts as ended.
				if (timeDelta <= 0) {
					// Arrays.equals compares the member's answers to the correct ones element by
					// element and in order.
					if (Arrays.equals(member_answer, prize.getAnswer())) {
						this.applyOptionStyle(item, prize, prizeType, index, R.drawable.pink_rect, Color.WHITE);
						i = 1;
					} else {
						i = 0;
						this.applyOptionStyle(item, prize, prizeType, index, R.drawable.overdue, Color.GRAY);
					}
				} else {
					this.applyOptionStyle(item, prize, prizeType, index, R.drawable.overdue, Color.RED);
				}
			}
		}
		return i;
	}
	
	private void initViews() {
        this.listView = (ListView)getView().findViewById(android.R.id.list);
        this.emptyView = (TextView)getView().findViewById(R.id.empty_tv);
        this.emptyView.setText(getString(R.string.room_no_quizs));
        this.adapter = new PrizeAdapter(this,getActivity());
    }
	
	String roomId;
	String sessionId;
	
    /** Dialog样式Picker */
    void showPickerDialog(final Activity contxt, final int prizeId) {
        final Dialog pickerDialog = new Dialog(contxt, R.style.DialogStyle);
        View pickerView = View.inflate(contxt, R.layout.pickerview, null);
        pickerDialog.setContentView(pickerView);
        final PickerView pickerLeft = (PickerView) pickerView.findViewById(R.id.pickerLeft);
        final PickerView pickerRight = (PickerView) pickerView.findViewById(R.id.pickerRight);
        final Button cancel = (Button) pickerView.findViewById(R.id.cancel);
        final Button confrim = (Button) pickerView.findViewById(R.id.confrim);
        pickerLeft.setOnSelectListener(new LeftPickerSelectListener(this));
        pickerRight.setOnSelectListener(new RightPickerSelectListener(this));
        confrim.setOnClickListener(new ConfirmClickListener(this, prizeId, pickerDialog));
        cancel.setOnClickListener(new CancelClickListener(this, pickerDialog));
        pickerDialog.show();
        WindowManager.LayoutParams lp = pickerDialog.getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        pickerDialog.getWindow().setAttributes(lp);

        // pickerData is created with the field, so both wheels get the shared list even when it is
        // empty.
        if (pickerData != null) {
            pickerLeft.setData(pickerData);
            pickerRight.setData(pickerData);
        }
    }

    /**
     * Type 1 colours the whole row. Other types colour only the option button at index, and only
     * when that option's key equals the member's first answer; every other option is reset to a
     * clear background with red text. options.get(index) throws if index is past the option list.
     */
    private void applyOptionStyle(PrizeViewHolder item, Prizes prize, int prizeType, int index, int bgRes, int color) {
        if (prizeType == 1) {
            item.container.setBackgroundResource(bgRes);
            item.titleText.setTextColor(color);
            item.valueText.setTextColor(color);
            item.dateText.setTextColor(color);
        } else {
            List<Prizes.Options> options = prize.getOptions();
            Prizes.Options option = options.get(index);
            String opKey = option.getKey();
            String aswKey = null;
            
            String[]	member_answer = prize.getMember_answer();
            if (!ArrayUtils.isEmpty(member_answer) && member_answer.length > 0) {
                aswKey = member_answer[0];
            }
            if (TextUtils.isEmpty(aswKey) || TextUtils.isEmpty(opKey) || !aswKey.equals(opKey)) {
                item.optionButton.setBackgroundResource(R.drawable.clear_rec);
                item.optionButton.setTextColor(Color.RED);
            } else {
                item.optionButton.setBackgroundResource(bgRes);
                item.optionButton.setTextColor(color);
            }
        }
    }

    /**
     * An empty room id returns without a request. The token is added only for logged-in users, so
     * anonymous requests omit it.
     */
    private void loadPrizes(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The TreeMap passes the parameters to ApiClient.buildUrl sorted by key.
        Map<String, String> param = new TreeMap<String, String>();
        param.put("show_id", id);
        String token = TalkBallApplication.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            param.put("token", token);
        }
        String url = "http://www.footchat.example/prizes/index";
        url = ApiClient.buildUrl(url, 1, false, param);
        
        ApiClient.getClient().get(url, new ChatRoomCallback(this,getActivity()));
    }
    
    /**
     * Returns false and shows a toast when the prize has ended, or when the member has answered
     * and is logged in; otherwise returns true. A stored answer without a token still allows
     * answering.
     */
    boolean canAnswer(Context contxt, Prizes prize) {
        boolean canAnswer = false;
        String  endTime   = prize.getEnd_time();
        String[]        answer  = prize.getMember_answer();
        long timeDelta = Long.parseLong(endTime) - 
        		Calendar.getInstance().getTimeInMillis() / 1000;
        if (timeDelta <= 0) {
            ToastUtils.show(contxt, getString(R.string.room_prize_end));
        } else if (!ArrayUtils.isEmpty(answer) 
        		&& !TextUtils.isEmpty(TalkBallApplication.getInstance().getToken())) {
            ToastUtils.show(contxt, getString(R.string.room_prize_participated));
        } else {
            canAnswer =  true;
        }
        return canAnswer;
    }
    
    private void loadData(){

    	AccountManager2.loadPrizeList(new PrizeListCallback(QuizsFragment.this));
    }

    private void bindChatRoom() {
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		chatRoomActivity = (ChatRoomDetailActivity) getActivity();
		chatRoom = chatRoomActivity.getCurrentChatRoom();
		if (chatRoom == null) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			loadPrizes(chatRoom.getId());
		}
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		loadData();
		bindChatRoom();
	}
}
