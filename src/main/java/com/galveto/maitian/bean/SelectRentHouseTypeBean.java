/*
 * Builds the rental house-type picker. It loads the house-type options from SelectRentDao into a
 * SelectHouseTypeAdapter and marks the previously saved choice. On a tap, it writes the chosen
 * item's value and display name into a SelectConfirmModel, saves it and calls hideView.
 * sendPosition decides which saved record and which pair of fields are used: record 1 with the
 * HouseTypeRent fields, or the default record with the HouseTypeRentSearch fields.
 */
package com.galveto.maitian.bean;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectHouseTypeAdapter;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;

import java.util.List;

/** 户型bean 出租时用*/
public class SelectRentHouseTypeBean extends BaseSelectBean {

    ListView lv;
    private SelectRentDao dao;
    SelectHouseTypeAdapter adapter;
    List<ListHouseTypeBean> mList;
    private String houseType;
    private SelectConfirmDaoN confirmDao;
    /**
     * Saved selection record. It is loaded in initView and created lazily on the first tap when
     * nothing was stored, so it may be null until then.
     */
    private SelectConfirmModel confirmModel;

    public SelectRentHouseTypeBean(int mode){
        super(mode);
    }

    @Override
    public int layoutResID() {
        return R.layout.layout_select_listview;
    }

    @Override
    public void initView() {

        dao=new SelectRentDao(context);
        confirmDao = new SelectConfirmDaoN(context);
        mList = dao.getListHouseTypeBean();
        adapter=new SelectHouseTypeAdapter(context);

        // Both branches build the same list. They differ only in the record read and written
        // (getConfirmDao(1) and insertDao(model,1) versus the no-argument calls) and in which
        // model fields hold the choice.
        if (sendPosition == 1){
            confirmModel = confirmDao.getConfirmDao(1);

            if (confirmModel != null && confirmModel.getHouseTypeRent() != null) {
                houseType = confirmModel.getHouseTypeRent();
                // The saved value is the item's getDisplayNOWithEqual string, so the adapter has
                // to match on that same form.
                adapter.setSelect(houseType);
            }

            lv=(ListView) findViewbyViewId(R.id.select_lv);
            adapter.setList(mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A user with no saved record gets a fresh model keyed by getUid, and later
                    // taps reuse it.
                    if (confirmModel == null)
                        confirmModel = new SelectConfirmModel(getUid());

                    ListHouseTypeBean bean = (ListHouseTypeBean) parent.getAdapter().getItem(position);
                    confirmModel.setHouseTypeRent(bean.getDisplayNOWithEqual());
                    confirmModel.setHouseTypeNameRent(bean.getDisplayName());

                    confirmDao.insertDao(confirmModel,1);
                    hideView();
                }
            });
        }else{
            confirmModel = confirmDao.getConfirmDao();
            if (confirmModel != null && confirmModel.getHouseTypeRentSearch() != null){
                houseType = confirmModel.getHouseTypeRentSearch();
                adapter.setSelect(houseType);
            }

            lv=(ListView) findViewbyViewId(R.id.select_lv);
            adapter.setList(mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (confirmModel == null)
                        confirmModel = new SelectConfirmModel(getUid());

                    ListHouseTypeBean bean = (ListHouseTypeBean) parent.getAdapter().getItem(position);
                    confirmModel.setHouseTypeRentSearch(bean.getDisplayNOWithEqual());
                    confirmModel.setHouseTypeNameRentSearch(bean.getDisplayName());
                    confirmDao.insertDao(confirmModel);
                    hideView();
                }
            });

        }

    }

    /**
     * Fixed state code for this picker; the rental money picker returns 2.
     */
    @Override
    public int setSelectState() {
        return 3;
    }

}
