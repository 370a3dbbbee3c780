/*
 * Backs the single-choice category filter for new houses. A list is filled from the dao's layout
 * list and preselected from the static SELECTTYPE of SelectHouseNewBean when type is 0, otherwise
 * of SelectHouseNewSearchBean. A tap stores the item's shown text in SELECTTYPE and its value in
 * SELECTTYPE_VALUE on that same class, then hides the panel.
 */
package com.galveto.maitian.bean.newhouse.selectbase;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.newhouse.SelectAddressHouseNewAdapter;
import com.galveto.maitian.bean.BaseSelectBean;
import com.galveto.maitian.dao.SelectHouseNewDao;

/**
 *类别筛选
 *
 */

public class SelectTypeHouseNewBean extends BaseSelectBean {

    ListView mRightLv;
    SelectAddressHouseNewAdapter selectAdapter;
    SelectHouseNewDao dao;

    private String addressRight;
    private boolean isMap;
    private int flags = 1;

    public SelectTypeHouseNewBean(int flags, int type){
        super(flags);
        this.flags = flags;
        this.type = type;
    }

    @Override
    public int layoutResID() {
        return R.layout.layout_address_house_new;
    }

    @Override
    public int setSelectState() {
        return 3;
    }

    @Override
    public void initView() {
        mRightLv = (ListView) this.findViewbyViewId(R.id.address_right_lv);
        dao = new SelectHouseNewDao(context, Constants.CITY_VALUE_CURRENT);
        selectAdapter = new SelectAddressHouseNewAdapter(context);
        // The panel reuses the address layout, whose select_address header is hidden below because
        // this panel has only the one list.
        TextView tv= (TextView)this.findViewbyViewId(R.id.select_address);
        if(type==0){
            if(!TextUtils.isEmpty(SelectHouseNewBean.SELECTTYPE)) {
                selectAdapter.setSelect(SelectHouseNewBean.SELECTTYPE);
            }
        }
        else {
            if(!TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTTYPE)) {
                selectAdapter.setSelect(SelectHouseNewSearchBean.SELECTTYPE);
            }
        }
        selectAdapter.setList(dao.getLayoutListBean());
        tv.setVisibility(View.GONE);
        mRightLv.setAdapter(selectAdapter);
        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(type==0){
                    // There is no second-tap clear here: every tap stores the entry. The shown
                    // text is what gets passed to setSelect the next time initView runs.
                    SelectHouseNewBean.SELECTTYPE = ((BaseSelectHouseNewBean)arg0.getAdapter().getItem(arg2)).getShowTxt();
                    SelectHouseNewBean.SELECTTYPE_VALUE = ((BaseSelectHouseNewBean)arg0.getAdapter().getItem(arg2)).getValue();
                }
                else {
                    SelectHouseNewSearchBean.SELECTTYPE = ((BaseSelectHouseNewBean)arg0.getAdapter().getItem(arg2)).getShowTxt();
                    SelectHouseNewSearchBean.SELECTTYPE_VALUE = ((BaseSelectHouseNewBean)arg0.getAdapter().getItem(arg2)).getValue();
                }
                hideView();
            }
        });
    }
}
