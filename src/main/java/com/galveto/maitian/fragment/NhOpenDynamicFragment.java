/*
 * Shows the opening schedule passed in the hosting activity's intent under "dynInfoList", one row
 * per entry with its open date, stage and building remark, or a no-info message when the list is
 * empty. Each entry is turned into a string map and bound through a SimpleAdapter, so no custom
 * adapter class is needed. The view is inflated once and reused.
 */
package com.galveto.maitian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.newhouse.StageDetailContent;
import com.galveto.maitian.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开盘动态
 */

public class NhOpenDynamicFragment extends Fragment{
    /**
     * 缓冲视图
     */
    private View mView;
    private ListView listView;
    private TextView emptyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view and detaches it from any old parent first, because a view can
        // only have one parent.
        if (mView !=null){
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;

        }
        //1、初始化view
        //通过Inflater的 inflate方法获取view
        mView = inflater.inflate(R.layout.fragment_open_dynamic, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void initView() {
        listView = (ListView) mView.findViewById(R.id.lv_content);
        emptyTv = (TextView) mView.findViewById(R.id.tv_empty);
        emptyTv.setText(getString(R.string.nh_no_info));
        // Read from the activity's intent, not from fragment arguments; the unchecked cast expects
        // an ArrayList of DynInfoListBean.
        ArrayList<StageDetailContent.DynInfoListBean> dynInfoList  = (ArrayList<StageDetailContent.DynInfoListBean>) getActivity().getIntent().getSerializableExtra("dynInfoList");
        if (ListUtils.isEmpty(dynInfoList)) {//动态消息为空
            // With no adapter set, the ListView hides itself and shows emptyTv instead.
            listView.setEmptyView(emptyTv);
        } else {
            List<Map<String, String>> data = new ArrayList<>();
            for(StageDetailContent.DynInfoListBean bean : dynInfoList) {
                Map<String, String> map = new HashMap<>();
                map.put("date", bean.openDate);//开盘时间
                // The stage text is the set_stage_no resource used as a format string and filled
                // with stageNum.
                map.put("stage", String.format(getResources().getString(R.string.set_stage_no), bean.stageNum));//期数
                map.put("building", bean.remark);//楼栋
                data.add(map);
            }
            // from and to pair up by index: date goes to tv_date, stage to tv_stage and building
            // to tv_building in each open_selling_item row.
            String[] from = {"date", "stage", "building"};
            int[] to = {R.id.tv_date, R.id.tv_stage, R.id.tv_building};
            SimpleAdapter adapter = new SimpleAdapter(getActivity(), data, R.layout.open_selling_item, from, to);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }
}
