/*
 * Feeds the account settings list: each entry of profileFields is one row, and any row whose label
 * equals the first entry becomes a blank spacer row. getView creates an AccountSettingsHolder for
 * a new row view, keeps it in the view's tag and rebinds it when the view is reused. The holder
 * reads the current account through this adapter, so setAccount refreshes every row.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.bean.Account;

/**
 * 用户个人设置列表
 */
public final class AccountSettingsAdapter extends ArrayAdapter<String> {

    /**
     * 数组下标标识
     */
    public static final String[] profileFields = { "空", "头像", "昵称", "空", "生日",
            "学历", "收入", "性别", "地区", "个性签名", "空", "修改密码", "邮箱地址", "手机号码" };

    /**
     * Index 0 is empty, so a stored value of 0 shows nothing; the holder indexes this array with a
     * number read from the account, e.g. 3 shows the fourth entry.
     */
    public static final String[] educationLevels = { "", "初中",
            "高中/中专/职高/电大/技校", "大专", "本科", "硕士", "博士" };

    public static final String[] incomeRanges = { "", "1000以下", "1000-5000",
            "5000-10000", "10000-100000", "100000以上" };

    Account account;

    public AccountSettingsAdapter(Context context, Account account) {
        super(context, 0, profileFields);
        this.account = account;
    }

    public void setAccount(Account account) {
        this.account = account;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // With two types the list recycles spacer views and item views separately, so an item row
        // never gets a spacer view, whose holder has no label fields.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Spacers and the nickname row at position 2 can't be tapped.
        if (getItemViewType(position) == 0 || position == 2) {
            return false;
        }

        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a spacer when its label equals the first entry, which here makes positions 0, 3
        // and 10 spacers.
        try {
            // @formatter:off
			return getItem(0).equals(getItem(position)) 
					? 0	// spacer
                    : 1;	// item
		} catch (Exception e) {
			// A position past the end lands here and counts as a spacer, e.g. 14, which the holder
			// asks for after the last row.
			return 0;	// spacer
		}
		// @formatter:on
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            AccountSettingsHolder holder = new AccountSettingsHolder(this);
            convertView = holder.createView(position);
            holder.bindData(position);
            convertView.setTag(holder);
        } else {
            AccountSettingsHolder holder = (AccountSettingsHolder) convertView
                    .getTag();
            holder.bindData(position);
        }

        return convertView;
    }
}
