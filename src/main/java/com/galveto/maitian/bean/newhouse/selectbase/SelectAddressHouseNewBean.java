/*
 * A selection panel that lists districts read from SelectHouseNewDao for the current city. When a
 * row is tapped, the panel writes that row's display text and value into static fields and hides
 * itself. The constructor's type picks which holder is used: 0 means SelectHouseNewBean, any other
 * value means SelectHouseNewSearchBean. initView both reads the holder, to restore the highlight,
 * and writes it on click.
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
import com.galveto.maitian.bean.newhouse.SystemHouseNewResponse;
import com.galveto.maitian.dao.SelectHouseNewDao;

import java.util.List;

public class SelectAddressHouseNewBean extends BaseSelectBean {
    private String addressRight;
    ListView mRightLv;
    SelectAddressHouseNewAdapter selectAdapter;
    SelectHouseNewDao dao;
    private int flags=1;
    /**
     * Only 0 is special: 0 routes reads and writes to SelectHouseNewBean, and every other value
     * routes them to SelectHouseNewSearchBean.
     */
    private int type=0;
    private boolean isMap;
    public SelectAddressHouseNewBean(int flags,int type) {
        super(flags);
       this.flags = flags;
        this.type=type;
    }

    @Override public int layoutResID() {
        return R.layout.layout_address_house_new;
    }

    @Override
    public int setSelectState() {
        return 1;
    }

    /**
     * 区域选择列表
     */
    @Override
    public void initView() {
        mRightLv = (ListView) findViewbyViewId(R.id.address_right_lv);
        // The dao is built with Constants.CITY_VALUE_CURRENT as it stands when initView runs, so
        // the district list follows that city value.
        dao = new SelectHouseNewDao(context, Constants.CITY_VALUE_CURRENT);
        selectAdapter = new SelectAddressHouseNewAdapter(context);
        TextView view = (TextView) findViewbyViewId(R.id.select_address);

        /**
         *根据已选的值进行显示
         */
        List<SystemHouseNewResponse.PagerBean.ContentBean.DistrictListBean> listAreaBean = dao.getListAreaBean();
        // TextUtils.isEmpty is true for both null and "", so a cleared or unset holder leaves the
        // adapter with no selected row.
        if(type==0){
            if(!TextUtils.isEmpty(SelectHouseNewBean.SELECTADDRESS)){
                selectAdapter.setSelect(SelectHouseNewBean.SELECTADDRESS);
            }
        }else{
            if(!TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTADDRESS)){
                selectAdapter.setSelect(SelectHouseNewSearchBean.SELECTADDRESS);
            }
        }

        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(type==0){
                        // The cast requires every adapter item to be a BaseSelectHouseNewBean. The
                        // text and value are both taken from the same position, so the pair stays
                        // in step.
                        SelectHouseNewBean.SELECTADDRESS = ((BaseSelectHouseNewBean) parent.getAdapter().getItem(position))
                                .getShowTxt();
                        SelectHouseNewBean.SELECTADDRESS_VALUE =((BaseSelectHouseNewBean) parent.getAdapter().getItem(position))
                        .getValue();
                    }else{
                        SelectHouseNewSearchBean.SELECTADDRESS =((BaseSelectHouseNewBean) parent.getAdapter().getItem(position))
                        .getShowTxt();
                        SelectHouseNewSearchBean.SELECTADDRESS_VALUE =((BaseSelectHouseNewBean) parent.getAdapter().getItem(position))
                        .getValue();
                    }

                // The panel is hidden only after both halves of the pair are stored, so the holder
                // is complete before hideView runs.
                hideView();
            }
        });
        // The list is set before the adapter is attached, so the first render already has the
        // districts and the restored selection.
        selectAdapter.setList(listAreaBean);
        mRightLv.setAdapter(selectAdapter);
    }
}
