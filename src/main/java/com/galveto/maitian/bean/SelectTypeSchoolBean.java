/*
 * Shows a single-choice list of school options from SelectSecondFXDao for the current city code,
 * marks any saved choice and saves on every tap. sendPosition 1 works on the typeSchool field
 * through the school DAO calls; other values use typeSchoolSearch through getConfirmDao and
 * insertDao. A tap creates the model for getUid() when none is saved, stores the item's value and
 * hides the panel, with no separate confirm step.
 */
package com.galveto.maitian.bean;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectTypeSchoolAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;

import java.util.List;

public class SelectTypeSchoolBean extends BaseSelectBean {

    private SelectSecondFXDao dao;
    private SelectConfirmFXDao confirmDao;
    private SelectConfirmFXModel confirmModel;

    private String typeSchool;

    List<GoToSchoolList> mList;
    SelectTypeSchoolAdapter adapter;

    ListView lv;

    public SelectTypeSchoolBean(int sendPosition) {
        super(sendPosition);
    }

    @Override
    public int layoutResID() {
        return R.layout.layout_select_listview;
    }

    @Override
    public void initView() {
        dao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
        confirmDao = new SelectConfirmFXDao(context);
        mList = dao.getGoToSchoolList();
        adapter = new SelectTypeSchoolAdapter(context);

        if (sendPosition == 1) {
            confirmModel = confirmDao.getSchoolConfirmDao();
            if (confirmModel != null) {
                // Only a non-null saved value is applied; otherwise the adapter starts with no
                // highlighted item.
                if (confirmModel.getTypeSchool() != null) {
                    typeSchool = confirmModel.getTypeSchool();
                    adapter.setSelect(typeSchool);
                }
            }

            lv = (ListView) findViewbyViewId(R.id.select_lv);
            adapter.setList(mList);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (confirmModel == null) {
                        confirmModel = new SelectConfirmFXModel(getUid());
                    }
                    GoToSchoolList bean = (GoToSchoolList) parent.getAdapter().getItem(position);
                    // This path updates typeSchool and the highlight before saving to slot 1,
                    // which pairs with getSchoolConfirmDao.
                    typeSchool = bean.getDisplayNOWithEqual();
                    adapter.setSelect(typeSchool);
                    confirmModel.setTypeSchool(typeSchool);
                    confirmDao.insertSchoolDao(confirmModel,1);
                    hideView();
                }
            });

        } else {
            confirmModel = confirmDao.getConfirmDao();
            if (confirmModel != null) {
                if (confirmModel.getTypeSchoolSearch() != null) {
                    typeSchool = confirmModel.getTypeSchoolSearch();
                    adapter.setSelect(typeSchool);
                }
            }

            lv = (ListView) findViewbyViewId(R.id.select_lv);
            adapter.setList(mList);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (confirmModel == null) {
                        confirmModel = new SelectConfirmFXModel(getUid());
                    }
                    GoToSchoolList bean = (GoToSchoolList) parent.getAdapter().getItem(position);
                    // This path writes only the model's search field and saves without a slot;
                    // typeSchool and the adapter highlight keep their loaded values.
                    confirmModel.setTypeSchoolSearch(bean.getDisplayNOWithEqual());
                    confirmDao.insertDao(confirmModel);
                    hideView();
                }
            });

        }


    }


    @Override
    public int setSelectState() {
        return 4;
    }

}
