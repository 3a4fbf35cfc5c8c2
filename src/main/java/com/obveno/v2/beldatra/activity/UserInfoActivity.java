/*
 * Shows three record pages under fixed tabs, each page a BaseFragment built from one Config URL.
 * onCreate fills parallel title and URL lists and adds the tabs, then attaches a pager adapter
 * that reads those lists by index.
 */
package com.obveno.v2.beldatra.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.obveno.v2.beldatra.R;
import com.obveno.v2.beldatra.config.Config;
import com.obveno.v2.beldatra.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        tl = findViewById(R.id.id_tablayout);
        vp = findViewById(R.id.id_viewpager);

        // Titles and URLs are paired by index: getCount uses the size of mUrlList while
        // getPageTitle indexes mTitleList, so both lists must keep the same length and order.
        mTitleList.add("赚取记录");
        mTitleList.add("兑奖记录");
        mTitleList.add("好友记录");
        mUrlList.add(Config.VIEWREWARD_URL);
        mUrlList.add(Config.VIEWORDER_URL);
        mUrlList.add(Config.VIEWXIAXIAN_URL);
        //固定标签个数，不需要滑动
        tl.setTabMode(TabLayout.MODE_FIXED);
        //为TabLayout添加tab名称
        tl.addTab(tl.newTab().setText(mTitleList.get(0)));
        tl.addTab(tl.newTab().setText(mTitleList.get(1)));
        tl.addTab(tl.newTab().setText(mTitleList.get(2)));
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        //viewpager加载adapter
        vp.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps both other pages alive around whichever page is
        // selected, so switching tabs does not rebuild them.
        vp.setOffscreenPageLimit(2);
        //TabLayout加载viewpager
        tl.setupWithViewPager(vp);
        //为Tab标签加载适配器
        tl.setTabsFromPagerAdapter(mAdapter);
        Log.i(TAG,TAG);
        initBack();
    }
    private List<String> mTitleList = new ArrayList<String>();
    private List<String> mUrlList = new ArrayList<String>();
    private TabLayout tl;
    private ViewPager vp;
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when a position has no fragment yet; each call
            // creates a new fragment for that position's URL.
            return BaseFragment.newInstance(mUrlList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
