/*
 * Backs the "more" filter panel for new houses. It fills four grids (property type, project
 * feature, sale status and opening time) from SelectHouseNewDao and preselects them from static
 * fields: those of SelectHouseNewBean when type is 0, otherwise those of SelectHouseNewSearchBean.
 * Taps only edit four private strings, and nothing reaches the shared statics until the confirm
 * button copies them back and hides the panel. Type and feature allow several picks held in one
 * delimited string, while sale status and opening time hold one value that a second tap clears.
 * initView calls initViewS first because the grids it fills are only looked up there.
 */
package com.galveto.maitian.bean.newhouse.selectbase;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.newhouse.NewHouseSelectMoreAdapter;
import com.galveto.maitian.bean.BaseSelectBean;
import com.galveto.maitian.bean.newhouse.SystemHouseNewResponse;
import com.galveto.maitian.dao.SelectHouseNewDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 更多筛选
 *
 */

public class SelectMoreHouseNewBean extends BaseSelectBean {

    private LinearLayout confirm;
    private GridView mOpenStateGv;
    private GridView mSaleStateGv;
    private GridView mFeatureGv;
    private GridView mTypeGv;
    SelectHouseNewDao dao;

    /**
     * Working copies of the four selections. They are loaded from the statics in initView and
     * written back only on confirm, so closing the panel without confirming leaves the statics as
     * they were.
     */
    private String selectmoretype;
    private String selectmorefeature;
    private String selectmorestate;
    private String selectmoretime;
    /**
     * Reassigned for each grid in initView, so afterwards it refers only to the opening-time
     * adapter. The click handlers get their own adapter through parent.getAdapter() instead.
     */
    private NewHouseSelectMoreAdapter moreAdapter;
    private int flags = 1;

    public SelectMoreHouseNewBean(int flags, int type){
        super(flags);
        this.flags = flags;
        this.type = type;
    }

    @Override
    public int layoutResID() {
        return R.layout.layout_more_house_new;
    }

    @Override
    public int setSelectState() {
        return 4;
    }

    @Override
    public void initView() {
        initViewS();
        dao = new SelectHouseNewDao(context, Constants.CITY_VALUE_CURRENT);
        List<SystemHouseNewResponse.PagerBean.ContentBean.TypeListBean> typeListBean = dao.getTypeListBean();            //更多-类型
        List<SystemHouseNewResponse.PagerBean.ContentBean.SaleStatusBean> saleStatusBean = dao.getSaleStatusBean();     //更多-售楼状态
        List<SystemHouseNewResponse.PagerBean.ContentBean.OpenStatusBean>   openStatusBean = dao.getOpenStatusBean();       //更多-开盘时间
        List<SystemHouseNewResponse.PagerBean.ContentBean.FeatureListBean>   featureListBean = dao.getFeatureListBean();    //更多-项目特点

        // A type of 0 reads from SelectHouseNewBean and any other value reads from
        // SelectHouseNewSearchBean. Confirm writes back to the same class by the same test, so
        // reads and writes stay paired.
        if(type==0){
            selectmoretype = SelectHouseNewBean.SELECTMORETYPE;
            selectmorefeature= SelectHouseNewBean.SELECTMOREFEATURE;
            selectmorestate = SelectHouseNewBean.SELECTMORESTATE;
            selectmoretime = SelectHouseNewBean.SELECTMORETIME;

        }
        else {
            selectmoretype = SelectHouseNewSearchBean.SELECTMORETYPE;
            selectmorefeature= SelectHouseNewSearchBean.SELECTMOREFEATURE;
            selectmorestate = SelectHouseNewSearchBean.SELECTMORESTATE;
            selectmoretime = SelectHouseNewSearchBean.SELECTMORETIME;
        }
        //物业类型
        moreAdapter = new NewHouseSelectMoreAdapter(context);
        moreAdapter.setList(typeListBean);
        // A null or empty saved value leaves the adapter with no preselection.
        if(!TextUtils.isEmpty(selectmoretype)) {
            moreAdapter.setSelect(selectmoretype);
        }
        mTypeGv.setAdapter(moreAdapter);

        //项目特点
        moreAdapter = new NewHouseSelectMoreAdapter(context);
        moreAdapter.setList(featureListBean);
        if(!TextUtils.isEmpty(selectmorefeature)) {
            moreAdapter.setSelect(selectmorefeature);
        }
        mFeatureGv.setAdapter(moreAdapter);

        //售楼状态
        moreAdapter = new NewHouseSelectMoreAdapter(context);
        moreAdapter.setList(saleStatusBean);
        if(!TextUtils.isEmpty(selectmorestate)) {
            moreAdapter.setSelect(selectmorestate);
        }
        mSaleStateGv.setAdapter(moreAdapter);

        //开盘时间
        moreAdapter = new NewHouseSelectMoreAdapter(context);
        moreAdapter.setList(openStatusBean);
        if(!TextUtils.isEmpty(selectmoretime)) {
            moreAdapter.setSelect(selectmoretime);
        }
        mOpenStateGv.setAdapter(moreAdapter);
    }

    private void initViewS(){

        mTypeGv = (GridView) this.findViewbyViewId(R.id.select_more_type);
        mFeatureGv = (GridView) this.findViewbyViewId(R.id.select_more_feature);
        mSaleStateGv = (GridView) this.findViewbyViewId(R.id.select_more_sold_in_state);
        mOpenStateGv = (GridView) this.findViewbyViewId(R.id.select_more_opening_time);

        //确认
        confirm = (LinearLayout) this.findViewbyViewId(R.id.more_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Features are sorted before saving, so the same picks made in a different order
                // give the same string. For example, "b,a" becomes "a,b". The check skips sorting
                // when nothing is picked.
                if (!TextUtils.isEmpty(selectmorefeature)) {
                    selectmorefeature = getsortfeature(selectmorefeature);
                }
                if(type==0){
                    SelectHouseNewBean.SELECTMORETYPE = selectmoretype;
                    SelectHouseNewBean.SELECTMOREFEATURE = selectmorefeature;
                    SelectHouseNewBean.SELECTMORESTATE = selectmorestate;
                    SelectHouseNewBean.SELECTMORETIME = selectmoretime;

                    // The _VALUE fields get the same strings except for features, whose commas are
                    // stripped: "a,b" gives "ab". An empty feature string gives null rather than
                    // an empty value.
                    SelectHouseNewBean.SELECTMORETYPE_VALUE = selectmoretype;
                    if(!TextUtils.isEmpty(selectmorefeature)){
                        SelectHouseNewBean.SELECTMOREFEATURE_VALUE = selectmorefeature.replaceAll(",","");
                    }else {
                        SelectHouseNewBean.SELECTMOREFEATURE_VALUE = null;
                    }
                    SelectHouseNewBean.SELECTMORESTATE_VALUE = selectmorestate;
                    SelectHouseNewBean.SELECTMORETIME_VALUE = selectmoretime;

                }
                else {
                    SelectHouseNewSearchBean.SELECTMORETYPE = selectmoretype;
                    SelectHouseNewSearchBean.SELECTMOREFEATURE = selectmorefeature;
                    SelectHouseNewSearchBean.SELECTMORESTATE = selectmorestate;
                    SelectHouseNewSearchBean.SELECTMORETIME = selectmoretime;

                    SelectHouseNewSearchBean.SELECTMORETYPE_VALUE = selectmoretype;
                    if(!TextUtils.isEmpty(selectmorefeature)){
                        SelectHouseNewSearchBean.SELECTMOREFEATURE_VALUE = selectmorefeature.replaceAll(",","");
                    }else {
                        SelectHouseNewSearchBean.SELECTMOREFEATURE_VALUE = null;
                    }
                    SelectHouseNewSearchBean.SELECTMORESTATE_VALUE = selectmorestate;
                    SelectHouseNewSearchBean.SELECTMORETIME_VALUE = selectmoretime;

                }
                hideView();
            }
        });

        //物业类型
        mTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item is cast to BaseSelectHouseNewBean, and its getValue, not its shown
                // text, is what gets stored.
                BaseSelectHouseNewBean bean = (BaseSelectHouseNewBean) parent.getAdapter().getItem(position);
                if (TextUtils.isEmpty(selectmoretype)) {
                    selectmoretype = bean.getValue();

                } else {
                    if (selectmoretype.contains(bean.getValue())) {
                        // The pattern removes the value with a leading comma, with a trailing
                        // comma, or bare. Types are joined with spaces, so here only the bare
                        // alternative matches. For example, removing A from "A B" leaves " B",
                        // which the trim below turns into "B".
                        selectmoretype = selectmoretype.replaceAll("," + bean.getValue() + "|" + bean.getValue() + ",|" + bean.getValue(), "");

                    } else {
                        selectmoretype = selectmoretype + " " + bean.getValue();

                    }
                }
                // Trimming removes the space left at either end after a removal. The check skips
                // trimming a null or empty string.
                if(!TextUtils.isEmpty(selectmoretype)){
                    selectmoretype = selectmoretype.trim();

                }
                ((NewHouseSelectMoreAdapter)parent.getAdapter()).setSelect(selectmoretype);
            }
        });

        //项目特点
        mFeatureGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseSelectHouseNewBean bean = (BaseSelectHouseNewBean) parent.getAdapter().getItem(position);
                if (TextUtils.isEmpty(selectmorefeature)) {
                    selectmorefeature = bean.getValue();

                } else {
                    if (selectmorefeature.contains(bean.getValue())) {
                        // Removing B from "A,B" matches ",B" and leaves "A", and removing A
                        // matches "A," and leaves "B". Removing the only value leaves an empty
                        // string, which the next tap treats like null.
                        selectmorefeature = selectmorefeature.replaceAll("," + bean.getValue()+ "|" + bean.getValue() + ",|" + bean.getValue(), "");

                    } else {
                        // Features are comma-joined, unlike types, because getsortfeature and the
                        // _VALUE conversion on confirm both split on or strip commas.
                        selectmorefeature = selectmorefeature + "," + bean.getValue();

                    }
                }
                ((NewHouseSelectMoreAdapter)parent.getAdapter()).setSelect(selectmorefeature);
            }
        });

        //售楼状态
        mSaleStateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseSelectHouseNewBean bean = (BaseSelectHouseNewBean) parent.getAdapter().getItem(position);
                // Tapping the value already selected clears it to null, and any other tap replaces
                // it, so at most one sale status is kept.
                if (!TextUtils.isEmpty(selectmorestate)&&selectmorestate.equals(bean.getValue())) {
                    selectmorestate = null;
                } else {
                    selectmorestate = bean.getValue();
                }
                ((NewHouseSelectMoreAdapter)parent.getAdapter()).setSelect(selectmorestate);
            }
        });

        //开盘时间
        mOpenStateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseSelectHouseNewBean bean = (BaseSelectHouseNewBean) parent.getAdapter().getItem(position);
                // Same single-choice toggle as sale status: a second tap on the selected opening
                // time clears it to null.
                if (!TextUtils.isEmpty(selectmoretime)&&selectmoretime.equals(bean.getValue())) {
                    selectmoretime = null;
                } else {
                    selectmoretime = bean.getValue();
                }
                ((NewHouseSelectMoreAdapter)parent.getAdapter()).setSelect(selectmoretime);
            }
        });
    }

    /**
     * Splits on commas, sorts the parts lexicographically and rejoins them with commas, cutting
     * the trailing comma with substring. For example, "c,a,b" returns "a,b,c". If anything throws,
     * the input is returned unchanged. It is only called with a non-empty string.
     */
    private String getsortfeature(String feature){

        String back = feature;
        try {
            String[] array = feature.split(",");

            List<String> features = new ArrayList<>();
            for(int i=0;i<array.length;i++){
                features.add(array[i]);
            }
            Collections.sort(features);

            StringBuffer sb = new StringBuffer();
            for(int i=0;i<features.size();i++){
                sb.append(features.get(i)+",");
            }

            back = sb.toString().substring(0,sb.toString().length()-1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return back;
    }
}
