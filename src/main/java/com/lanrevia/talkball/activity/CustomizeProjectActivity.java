/*
 * Shows a titled screen with two tabs. initTitleBar sets the layout and finds the ViewPager and
 * tab strip; setupPager then gives the pager a ProjectPagerAdapter and binds the strip to it.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.fragment.MyCustomizeProjectFragment;
import com.lanrevia.talkball.widget.PagerSlidingTabStrip;

@PageAnalytics(label = "节目定制")
public class CustomizeProjectActivity extends TitleActivity {
    public static String pageTitle;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    MyCustomizeProjectFragment projectFragment = null;

    String label;
    String[] tabTitles = {"主播", "球队"};

    /**
     * Must run after initTitleBar, which assigns viewPager and tabStrip. The strip is bound only
     * after the adapter is set.
     */
    private void setupPager() {
        viewPager.setAdapter(new ProjectPagerAdapter(this, getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initTitleBar() {
        setContentView(R.layout.activity_customize_project);
        super.initTitleBar();
        setTitleText(R.id.title_txt, getResources().getString(R.string.customized_program));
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
