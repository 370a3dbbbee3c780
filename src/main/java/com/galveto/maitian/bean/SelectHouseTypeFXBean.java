/*
 * Shows the house-type options in a list and saves the tapped one into the SelectConfirmFXModel
 * held by SelectConfirmFXDao. initView loads the stored model and the option list, marks the saved
 * value through the adapter, and wires a click handler. When the inherited sendPosition is 1 the
 * plain HouseType fields are read and written; any other value uses the HouseTypeSearch fields.
 * Before a new choice overwrites the old one, judgeMess or judgeMessSearch compares the two room
 * counts against 5 and clears dependent More filters. Each tap then persists the model with
 * insertDao and calls hideView.
 */
package com.galveto.maitian.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectHouseTypeAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;

import java.util.List;

public class SelectHouseTypeFXBean extends BaseSelectBean{
    private SelectSecondFXDao dao;
    private SelectConfirmFXDao confirmDao;
    /**
     * Shared by the restore step, both click handlers and both judge methods. It may stay null
     * until a tap creates one for getUid(). The judge methods dereference it, so they run only
     * after the handler has made sure it is non-null.
     */
    private SelectConfirmFXModel confirmModel;
    SelectHouseTypeAdapter adapter;
    ListView lv;
    List<ListHouseTypeBean> mList;
    /**
     * Saved value handed to adapter.setSelect at startup. Taps use a local of the same name
     * instead, so this field keeps what was read in initView.
     */
    private String houseType;

    public SelectHouseTypeFXBean(int sendSelectState){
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
        // The option list is fetched once here, for the city code current at this moment.
        dao=new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
        confirmDao=new SelectConfirmFXDao(context);
        confirmModel=confirmDao.getConfirmDao();
        mList=dao.getHouseTypeListBean();
        adapter=new SelectHouseTypeAdapter(context);
        // Both branches keep their selection in the same model, side by side, so choosing on one
        // side leaves the other side's fields untouched.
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
                    // Creating the model lazily lets a first-ever choice be stored even when
                    // nothing was loaded.
                    if(confirmModel==null){
                        confirmModel=new SelectConfirmFXModel(getUid());
                    }
                    ListHouseTypeBean bean= (ListHouseTypeBean) parent.getAdapter().getItem(position);
                    String houseType=bean.getDisplayNOWithEqual();
                    //加判断如果是五居室放开根据面积搜索，6居室以上用，如果不是，则设空
                    judgeMess(houseType);
                    confirmModel.setHouseType(bean.getDisplayNOWithEqual());
                    confirmModel.setHouseTypeName(bean.getDisplayName());
                    confirmDao.insertDao(confirmModel);
                    hideView();
                }
            });
        }
        else{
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
                    ListHouseTypeBean bean= (ListHouseTypeBean) parent.getAdapter().getItem(position);
                    String houseType=bean.getDisplayNOWithEqual();
                    judgeMessSearch(houseType);
                    confirmModel.setHouseTypeSearch(bean.getDisplayNOWithEqual());
                    confirmModel.setHouseTypeNameSearch(bean.getDisplayName());
                    confirmDao.insertDao(confirmModel);
                    hideView();
                }
            });
        }
    }
    /**
     * Strips the "H=" prefix from the stored and the tapped value, so "H=3" becomes 3, and clears
     * the filters that depend on which side of 5 the count falls. Going from at most 5 to above 5,
     * such as 3 to 6, clears six More fields: Area, Normal, Tag, Time, Lift and AreaInterval.
     * Going from above 5 to at most 5, such as 6 to 2, clears only Area, Tag and AreaInterval.
     * Staying on one side, such as 6 to 7, changes nothing.
     */
    private void judgeMess(String str){
        String confirmModelHouseType=null;
        String unConfirmModelHouseType=null;
        if(!TextUtils.isEmpty(confirmModel.getHouseType())){
            confirmModelHouseType=confirmModel.getHouseType().replace("H=","");
        }
        if(!TextUtils.isEmpty(str)){
            unConfirmModelHouseType=str.replace("H=","");
        }
        // Whatever is left after "H=" is removed must be a decimal integer, or Integer.parseInt
        // throws NumberFormatException out of the click handler.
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
                // With a stored count but no usable new one, a stored count above 5 clears the
                // three area and tag fields.
                if(Integer.parseInt(confirmModelHouseType)>5){
                    confirmModel.setMoreArea(null);
                    confirmModel.setMoreTag(null);
                    confirmModel.setMoreAreaInterval(null);
                }
            }
        }
        else{
            if(!TextUtils.isEmpty(unConfirmModelHouseType)){
                // With nothing stored, a new count above 5, such as "H=6", clears all six fields,
                // the same as in the crossing case.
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
    /**
     * Makes the same comparison as judgeMess, but on HouseTypeSearch. In the six-field case it
     * clears MoreAreaSearch, MoreNormalSearch, MoreTagSearch, MoreTimeSearch, MoreLift and
     * MoreAreaIntervalSearch. In the three-field case it clears MoreAreaSearch, MoreTagSearch and
     * MoreAreaIntervalSearch.
     */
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
