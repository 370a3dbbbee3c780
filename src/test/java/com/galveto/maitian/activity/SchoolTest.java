package com.galveto.maitian.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.HomeFunctionAdapter;

import org.junit.Test;

/**
 * 学区房（福州）：首页入口打开学校列表，学校详情列出对口小区
 */
public class SchoolTest extends LoggedInTestBase {

    @Test
    public void schoolListOpensSchoolDetailWithItsCommunities() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        MainActivity main = start(MainActivity.class, new Intent());
        ListView home = (ListView) main.findViewById(R.id.layout_listview);
        GridView grid = (GridView) home.getAdapter().getView(1, null, home).findViewById(R.id.home_function_gv);
        int school = ((HomeFunctionAdapter) grid.getAdapter()).strRid.indexOf(main.getString(R.string.home_enter_school));
        grid.performItemClick(null, school, school);
        FX_LookHouseSchoolActivity schools = next(main, FX_LookHouseSchoolActivity.class);

        final ListView list = (ListView) schools.findViewById(R.id.look_house_second_list);
        waitFor(() -> rows(list).contains("鼓楼第一中心小学"));
        String[] lines = rows(list).split("\n");
        int row = 0;
        while (!lines[row].contains("鼓楼第一中心小学")) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        final FX_HouseInfoSchoolActivity detail = next(schools, FX_HouseInfoSchoolActivity.class);
        final TextView name = (TextView) detail.findViewById(R.id.school_name);
        waitFor(() -> "鼓楼第一中心小学".equals(name.getText().toString()));

        // 对口小区
        String communities = rows((ListView) detail.findViewById(R.id.community_list));
        assertTrue(communities, communities.contains("东街花园"));

        detail.findViewById(R.id.community_more).performClick();
        CommunityActivity more = next(detail, CommunityActivity.class);
        final ListView all = (ListView) more.findViewById(R.id.comment_listview);
        waitFor(() -> rows(all).contains("东街花园"));
    }
}
