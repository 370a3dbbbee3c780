/*
 * Shows the rent house-type options in a list and saves the tapped one into the
 * SelectConfirmFXModel kept by SelectConfirmFXDao. initView loads the stored model and the options
 * from SelectSecondFXDao for the current city, marks the saved value through the adapter, and
 * wires a click handler. When the inherited sendPosition is 1 the HouseType and HouseTypeName
 * fields are read and written; otherwise the HouseTypeSearch pair is used. Each tap stores the
 * row's expression as the value and its name as the label, persists the whole model with
 * insertDao, and closes with hideView.
 */
package com.galveto.maitian.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectRentHouseTypeAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;

import java.util.List;

public class SelectHouseTypeRentFXBean extends BaseSelectBean{
    private SelectSecondFXDao dao;
    private SelectConfirmFXDao confirmDao;
    /**
     * Shared between the restore step and both click handlers. It stays null until a tap creates
     * one for getUid(), unless a model was loaded.
     */
    private SelectConfirmFXModel confirmModel;
    SelectRentHouseTypeAdapter adapter;
    ListView lv;
    List<RentPriceListBean> mList;
    /**
     * Saved value passed to adapter.setSelect to mark the current row. It is read once in initView
     * and not updated on taps.
     */
    private String houseType;

    public SelectHouseTypeRentFXBean(int sendSelectState){
        super(sendSelectState);
    }

    @Override
    public int setSelectState() {
        return 3;
    }


    @Override
    public int layoutResID() {
        return R.layout.layout_select_listview;
    }

    @Override
    public void initView() {
        // The rent options are fetched once, for Constants.CITY_CODE_CURRENT as it is at this
        // point.
        dao=new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
        confirmDao=new SelectConfirmFXDao(context);
        // This may be null; every use below checks for that first.
        confirmModel=confirmDao.getConfirmDao();
        mList=dao.getRentHouseTypeList();
        adapter=new SelectRentHouseTypeAdapter(context);
        // A sendPosition of 1 selects the plain house-type pair. Any other value selects the
        // Search pair, so the two selections live side by side in one model.
        if (sendPosition == 1) {
            if (confirmModel != null) {
                if (confirmModel.getHouseType() != null) {
                    houseType=confirmModel.getHouseType();
                    adapter.setSelect(houseType);
                }
            }
            lv=(ListView)findViewbyViewId(R.id.select_lv);
            adapter.setList(mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view,
                                        int position, long id) {
                    // Creating the model lazily lets a first-ever choice be stored when nothing
                    // was loaded.
                    if(confirmModel==null){
                        confirmModel=new SelectConfirmFXModel(getUid());
                    }
                    RentPriceListBean bean= (RentPriceListBean) parent.getAdapter().getItem(position);
                    // getExpression becomes the value that the restore step passes to
                    // adapter.setSelect next time, and getName becomes the label kept beside it.
                    confirmModel.setHouseType(bean.getExpression());
                    confirmModel.setHouseTypeName(bean.getName());
                    // Only the house-type pair changes before the whole model is saved, so other
                    // stored filters keep their values.
                    confirmDao.insertDao(confirmModel);
                    hideView();
                }
            });
        }
        else{
            // The same restore-then-wire sequence as above, reading HouseTypeSearch so the Search
            // side shows its own saved choice.
            if (confirmModel != null) {
                if (confirmModel.getHouseTypeSearch() != null) {
                    houseType=confirmModel.getHouseTypeSearch();
                    adapter.setSelect(houseType);
                }
            }
            lv=(ListView)findViewbyViewId(R.id.select_lv);
            adapter.setList(mList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view,
                                        int position, long id) {
                    if(confirmModel==null){
                        confirmModel=new SelectConfirmFXModel(getUid());
                    }
                    RentPriceListBean bean= (RentPriceListBean) parent.getAdapter().getItem(position);
                    // The Search pair is written here, leaving HouseType and HouseTypeName as they
                    // were.
                    confirmModel.setHouseTypeSearch(bean.getExpression());
                    confirmModel.setHouseTypeNameSearch(bean.getName());
                    confirmDao.insertDao(confirmModel);
                    hideView();
                }
            });
        }
    }
    private void judgeMess(String str){
        String confirmModelHouseType=null;
        String unConfirmModelHouseType=null;
        if(!TextUtils.isEmpty(confirmModel.getHouseType())){
            confirmModelHouseType=confirmModel.getHouseType().replace("H=","");
        }
        if(!TextUtils.isEmpty(str)){
            unConfirmModelHouseType=str.replace("H=","");
        }
        if(!TextUtils.isEmpty(confirmModelHouseType)){
            if(!TextUtils.isEmpty(unConfirmModelHouseType)){
                if(Integer.parseInt(unConfirmModelHouseType)>5&&Integer.parseInt(confirmModelHouseType)<=5){
                    confirmModel.setMoreArea(null);
                    confirmModel.setMoreNormal(null);
                    confirmModel.setMoreTag(null);
                    confirmModel.setMoreTime(null);
                    confirmModel.setMoreLift(null);
                    confirmModel.setMoreAreaInterval(null);
                }
                else if(Integer.parseInt(unConfirmModelHouseType)<=5&&Integer.parseInt(confirmModelHouseType)>5){
                    confirmModel.setMoreArea(null);
                    confirmModel.setMoreTag(null);
                    confirmModel.setMoreAreaInterval(null);
                }
            }
            else{
                if(Integer.parseInt(confirmModelHouseType)>5){
                    confirmModel.setMoreArea(null);
                    confirmModel.setMoreTag(null);
                    confirmModel.setMoreAreaInterval(null);
                }
            }
        }
        else{
            if(!TextUtils.isEmpty(unConfirmModelHouseType)){
                if(Integer.parseInt(unConfirmModelHouseType)>5){
                    confirmModel.setMoreArea(null);
                    confirmModel.setMoreNormal(null);
                    confirmModel.setMoreTag(null);
                    confirmModel.setMoreTime(null);
                    confirmModel.setMoreLift(null);
                    confirmModel.setMoreAreaInterval(null);
                }
            }
        }
    }
    private void judgeMessSearch(String str){
        String confirmModelHouseType=null;
        String unConfirmModelHouseType=null;
        if(!TextUtils.isEmpty(confirmModel.getHouseTypeSearch())){
            confirmModelHouseType=confirmModel.getHouseTypeSearch().replace("H=","");
        }
        if(!TextUtils.isEmpty(str)){
            unConfirmModelHouseType=str.replace("H=","");
        }
        if(!TextUtils.isEmpty(confirmModelHouseType)){
            if(!TextUtils.isEmpty(unConfirmModelHouseType)){
                if(Integer.parseInt(unConfirmModelHouseType)>5&&Integer.parseInt(confirmModelHouseType)<=5){
                    confirmModel.setMoreAreaSearch(null);
                    confirmModel.setMoreNormalSearch(null);
                    confirmModel.setMoreTagSearch(null);
                    confirmModel.setMoreTimeSearch(null);
                    confirmModel.setMoreLift(null);
                    confirmModel.setMoreAreaIntervalSearch(null);
                }
                else if(Integer.parseInt(unConfirmModelHouseType)<=5&&Integer.parseInt(confirmModelHouseType)>5){
                    confirmModel.setMoreAreaSearch(null);
                    confirmModel.setMoreTagSearch(null);
                    confirmModel.setMoreAreaIntervalSearch(null);
                }
            }
            else{
                if(Integer.parseInt(confirmModelHouseType)>5){
                    confirmModel.setMoreAreaSearch(null);
                    confirmModel.setMoreTagSearch(null);
                    confirmModel.setMoreAreaIntervalSearch(null);
                }
            }
        }
        else{
            if(!TextUtils.isEmpty(unConfirmModelHouseType)){
                if(Integer.parseInt(unConfirmModelHouseType)>5){
                    confirmModel.setMoreAreaSearch(null);
                    confirmModel.setMoreNormalSearch(null);
                    confirmModel.setMoreTagSearch(null);
                    confirmModel.setMoreTimeSearch(null);
                    confirmModel.setMoreLift(null);
                    confirmModel.setMoreAreaIntervalSearch(null);
                }
            }
        }
    }
}
