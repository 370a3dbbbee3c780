/*
 * Single-column selector listing business types loaded from SelectSecondFXDao for the current
 * city. Clicking a row highlights it, stores the row as the selected bean and closes the panel;
 * getBean hands that choice to callers.
 */
package com.galveto.maitian.bean;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FXMainBusinessAdapter;
import com.galveto.maitian.dao.SelectSecondFXDao;

import java.util.ArrayList;
import java.util.List;

public class FXMainBusinessSelectBean extends BaseSelectBean implements AdapterView.OnItemClickListener {
    private SelectSecondFXDao dao;
    private ListView lv_main_business;
    private FXMainBusinessAdapter adapter;
    private List<RentPriceListBean> list = new ArrayList<>();
    private RentPriceListBean bean;//记录选中的对象

    public FXMainBusinessSelectBean(int type) {
        super(type);
    }

    /**
     * The first call creates the adapter and attaches it to the list view, so it needs
     * lv_main_business already found; later calls only refresh.
     */
    public void notifyAdapter() {
        if (adapter == null) {
            adapter = new FXMainBusinessAdapter(context);
            lv_main_business.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        lv_main_business = (ListView) findViewbyViewId(R.id.lv_main_business);
        lv_main_business.setOnItemClickListener(this);

        // Clearing before addAll keeps a repeated initView from duplicating rows.
        dao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
        list.clear();
        list.addAll(dao.getBusinessTypeList());
        notifyAdapter();
        // Runs after notifyAdapter because the adapter is null until that first call.
        adapter.setList(list);

    }

    @Override
    public int layoutResID() {
        return R.layout.layout_fx_main_business;
    }

    @Override
    public int setSelectState() {
        return 17;
    }

    /**
     * Highlights by name, records the item, then hides the panel.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        adapter.setSelect(adapter.getItem(position).getName());
        setBean(adapter.getItem(position));
        hideView();
    }

    public void setBean(RentPriceListBean bean) {
        this.bean = bean;
    }

    /**
     * Null until a row has been clicked.
     */
    public RentPriceListBean getBean() {
        return bean;
    }

    /**
     * Clears the highlight but keeps the stored bean. Needs initView to have run, because the
     * adapter is null before that.
     */
    public void initSelect() {
        adapter.setSelect(null);
    }

}
