/*
 * Shows a project's news on two tabs, opening conditions and market activities, each backed by its
 * own fragment on a swipeable pager. The intent extra "stageDynamicType" picks the starting tab.
 */
package com.galveto.maitian.activity.newhouse;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.MaitianFragmentPagerAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.fragment.NhMarketFragment;
import com.galveto.maitian.fragment.NhOpenDynamicFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 项目详情 -> 项目动态
 */
public class StageDynamicActivity extends HFBaseActivity{

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Insertion order is kept, so the fragment order matches the tab titles passed at
     * setViewPager.
     */
    private Map<String, Fragment> fragments = new LinkedHashMap<String, Fragment>();

    private int posValue;

    @Override
    public int layoutResID() {
        return R.layout.act_stage_dynamic;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.nh_stage_dynamic));
        posValue = getIntent().getIntExtra("stageDynamicType",0);
        tabLayout = (SlidingTabLayout)findViewById(R.id.stl);
        viewPager = (ViewPager)findViewById(R.id.vp);

        fragments.put(getString(R.string.open_conditions), new NhOpenDynamicFragment());
        fragments.put(getString(R.string.nh_market_activity), new NhMarketFragment());
        MaitianFragmentPagerAdapter adapter = new MaitianFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager,new String[]{getString(R.string.open_conditions),getString(R.string.nh_market_activity)});
        // Values other than 0 and 1 leave the pager on its default first page.
        switch (posValue){
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
