/*
 * Keeps a TabHost and a ViewPager on the same index. The tabs show only their indicators, and the
 * pager shows fragments built from the registered classes. The constructor sets itself as the
 * pager's adapter and as the listener of both widgets, so tabs must be added through addTab, which
 * keeps mTabs and the TabHost in the same order. Tapping a tab moves the pager, and swiping the
 * pager selects the tab.
 */
package com.dorrivo.pcms.nissan.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 线索列表的标签页适配器，使TabHost与ViewPager保持在同一页
 */
public class CluesTabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    private final Context mContext;
    private final TabHost mTabHost;
    private final ViewPager mViewPager;
    /**
     * Holds one entry per tab, at the same index as its TabHost tab and its pager page.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

    private static final class TabInfo {
        private final Class<?> clss;
        private final Bundle args;

        TabInfo(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    public CluesTabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        mContext = activity;
        mTabHost = tabHost;
        mViewPager = pager;
        mTabHost.setOnTabChangedListener(this);
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args, View indicator) {
        tabSpec.setIndicator(indicator);
        // 标签内容由ViewPager显示，TabHost里只放一个空View
        tabSpec.setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        // Added before the TabHost tab, so the adapter count already covers the new index if
        // adding it selects the tab.
        mTabs.add(new TabInfo(clss, args));
        mTabHost.addTab(tabSpec);
        // Tells the pager that its count has grown.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position. The
        // class needs a public no-argument constructor, and args become its arguments.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Each listener only sets the other widget. Setting a TabHost tab that is already current
        // fires no change, which ends the round trip.
        mViewPager.setCurrentItem(mTabHost.getCurrentTab());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
