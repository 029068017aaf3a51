/*
 * Password recovery screen built like the program customisation screen. It reuses the same pager
 * layout, fills the two tab titles from string resources in initTitleBar, and setupPager binds a
 * PhotoItemClickListener as the pager adapter along with the tab strip.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.widget.PagerSlidingTabStrip;

@PageAnalytics(label = "找回密码")
public class FindPasswordActivity extends TitleActivity {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    String[] tabTitles;
    public final int limit = 10;

    private void setupPager() {
        viewPager.setAdapter(new PhotoItemClickListener(this, getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initTitleBar() {
        setContentView(R.layout.activity_customize_project);
        super.initTitleBar();
        setTitleText(R.id.title_txt, getResources().getString(R.string.password_recovery));
        // The titles come from resources here, so tabTitles is set only once initTitleBar has run.
        tabTitles = new String[]{getString(R.string.email_login), getString(R.string.phonenumber_login)};
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setupPager();
    }

}
