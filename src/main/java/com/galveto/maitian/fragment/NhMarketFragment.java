/*
 * Lists the marketing activities passed in the hosting activity's intent under
 * "marketActivityList", or shows a no-info message when that list is empty. The view is inflated
 * once and reused, and initView runs from onActivityCreated after the view exists.
 */
package com.galveto.maitian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.newhouse.NhMarketAdapter;
import com.galveto.maitian.bean.newhouse.StageDetailContent;
import com.galveto.maitian.util.ListUtils;

import java.util.ArrayList;

/**
 * 营销活动
 */

public class NhMarketFragment extends Fragment{

    /**
     * 缓冲视图
     */
    private View mView;
    private ListView listView;
    private TextView emptyTv;
    private NhMarketAdapter adapter;

    private ArrayList<StageDetailContent.MarketActivityBean> marketList;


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

        mView = inflater.inflate(R.layout.fragment_market, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        emptyTv = (TextView) mView.findViewById(R.id.tv_empty);
        listView = (ListView) mView.findViewById(R.id.listview);
        emptyTv.setText(getString(R.string.nh_no_info));
        // Read from the activity's intent, not from fragment arguments; the unchecked cast expects
        // an ArrayList of MarketActivityBean.
        marketList  = (ArrayList<StageDetailContent.MarketActivityBean>)getActivity().getIntent().getSerializableExtra("marketActivityList");
        if (ListUtils.isEmpty(marketList)) {//没有活动信息
            // With no adapter set, the ListView hides itself and shows emptyTv instead.
            listView.setEmptyView(emptyTv);
        } else {
            adapter = new NhMarketAdapter(getActivity());
            adapter.setList(marketList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }
}
