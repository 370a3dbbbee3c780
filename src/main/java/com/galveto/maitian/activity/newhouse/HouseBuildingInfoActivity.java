/*
 * Turns the buildings passed under KEY_BUILDING into swipeable cards, one per building in list
 * order. initView reads the extra, builds each card with initCardViewData and hands the views to a
 * ViewPager adapter. With no buildings the screen closes instead. Each card fills its labels from
 * the building, using the shared "absent" string for any empty value. It lists the building's
 * layouts when there are any and sets a default banner that a non-empty picture URL replaces.
 */
package com.galveto.maitian.activity.newhouse;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.newhouse.HouseBuildingAdapter;
import com.galveto.maitian.adapter.newhouse.ViewPagerAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.newhouse.Building;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘信息页
 */

public class HouseBuildingInfoActivity extends HFBaseActivity {

    public static final String KEY_BUILDING = "key_building";
    /**
     * Cards in the same order as the buildings in the extra; the pager adapter pages through this
     * list.
     */
    private List<View> views = new ArrayList<>();
    private ViewPager pager;

    /**
     * Inflates a new card with no parent view each time, so every building gets its own view tree.
     */
    private View initCardViewData(Building bean) {
        View cardView = View.inflate(this, R.layout.item_building, null);
        ImageView iv_banner = (ImageView) cardView.findViewById(R.id.iv_banner);
        ListView lv_datas = (ListView) cardView.findViewById(R.id.lv_datas);
        View ll_block_house_type = cardView.findViewById(R.id.ll_block_house_type);

        TextView tv_name = (TextView) cardView.findViewById(R.id.tv_name);
        TextView tv_start_time = (TextView) cardView.findViewById(R.id.tv_start_time);

        TextView tv_end_time = (TextView) cardView.findViewById(R.id.tv_end_time);
        TextView tv_unit = (TextView) cardView.findViewById(R.id.tv_unit);
        TextView tv_floor = (TextView) cardView.findViewById(R.id.tv_floor);
        TextView tv_num = (TextView) cardView.findViewById(R.id.tv_num);
        TextView tv_percent = (TextView) cardView.findViewById(R.id.tv_percent);

        //部分楼栋信息 则为空
        tv_name.setText(StringUtils.isEmpty(bean.buildingName) ? getString(R.string.absent) : getString(R.string.newhouse_building_house_name, bean.buildingName));
        // Each label below follows one rule: an empty value is replaced by the "absent" string. It
        // goes through the *_empty format where there is one, or the normal format for the two
        // dates, so no label is left blank.
        tv_start_time.setText(StringUtils.isEmpty(bean.openDate) ? getString(R.string.newhouse_building_house_start_time, getString(R.string.absent)) :
            getString(R.string.newhouse_building_house_start_time, bean.openDate));
        tv_end_time.setText(StringUtils.isEmpty(bean.handoverDate) ? getString(R.string.newhouse_building_house_end_time, getString(R.string.absent)) :
            getString(R.string.newhouse_building_house_end_time, bean.handoverDate));
        tv_unit.setText(
            StringUtils.isEmpty(bean.unitNum) ? getString(R.string.newhouse_building_house_unit_empty, getString(R.string.absent)) :
                getString(R.string.newhouse_building_house_unit, bean.unitNum));
        tv_floor.setText(
            StringUtils.isEmpty(bean.floorNum) ? getString(R.string.newhouse_building_house_floor_empty, getString(R.string.absent)) :
                getString(R.string.newhouse_building_house_floor, bean.floorNum));
        tv_num.setText(StringUtils.isEmpty(bean.totalHouseholdNum) ? getString(R.string.newhouse_building_house_num_empty, getString(R.string.absent)) :
            getString(R.string.newhouse_building_house_num, bean.totalHouseholdNum));
        // Only elevatorNum decides which format is used; when it is present, householdNum is
        // formatted next to it.
        tv_percent.setText(
            StringUtils.isEmpty(bean.elevatorNum) ? getString(R.string.newhouse_building_house_percent_empty, getString(R.string.absent)) :
                getString(R.string.newhouse_building_house_percent, bean.elevatorNum, bean.householdNum));

        // With no layouts the whole house-type block is hidden instead of showing an empty list.
        if (bean.layoutList == null || bean.layoutList.size() == 0) {
            ll_block_house_type.setVisibility(View.GONE);
        } else {
            HouseBuildingAdapter houseBuildingAdapter = new HouseBuildingAdapter(this, bean.layoutList);
            lv_datas.setAdapter(houseBuildingAdapter);
        }
        // The default banner is set first and is what stays when buildingPicUrl is empty.
        iv_banner.setImageResource(R.drawable.home_banner_default);
        if (!TextUtils.isEmpty(bean.buildingPicUrl)) {
            HttpClientConfig.finalBitmap(bean.buildingPicUrl, iv_banner);
        }
        return cardView;
    }

    @Override public void initView() {

        initNavigationBar(R.string.newhouse_building_house_info);
        pager = (ViewPager) findViewById(R.id.vp_pager);

        // The cast is unchecked, so the elements are only checked as Building when the loop reads
        // them.
        @SuppressWarnings("unchecked") List<Building> buildings = (List<Building>) getIntent().getSerializableExtra(KEY_BUILDING);
        if (buildings != null && buildings.size() > 0) {
            for (Building bean : buildings) {
                views.add(initCardViewData(bean));
            }
            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views);
            pager.setAdapter(pagerAdapter);
        } else {
            // An absent or empty extra closes the screen before any adapter is set.
            finish();
        }
    }

    @Override public int layoutResID() {
        return R.layout.activity_house_building;
    }
}
