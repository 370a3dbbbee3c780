/*
 * Builds a filter panel for rentals with five grids, filled from SelectRentDao lists, and two edit
 * boxes for a custom minimum and maximum area. initView loads the lists and restores any saved
 * SelectConfirmModel into the selection fields and adapters. It then wires grid clicks that
 * overwrite those fields. The confirm button checks the range through initCustom or
 * initCustomSearch, writes the fields into the model, saves it and hides the panel. sendPosition 1
 * uses the plain rent fields and slot 1 of SelectConfirmDaoN; any other value uses the ...Search
 * fields and the DAO calls without a slot.
 */
package com.galveto.maitian.bean;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectDecorateAdapter;
import com.galveto.maitian.adapter.SelectMoreAdapter;
import com.galveto.maitian.adapter.SelectNormalAdapter;
import com.galveto.maitian.adapter.SelectRentTypeAdapter;
import com.galveto.maitian.adapter.SelectTagAdapter;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.util.ToastUtil;

import java.util.List;

public class SelectRentMoreBean extends BaseSelectBean {

    /**
     * Holds the saved selection loaded in initView. It stays null when nothing is saved, until
     * confirm is first pressed and it is created for getUid().
     */
    private SelectConfirmModel confirmModel;
    private SelectConfirmDaoN confirmDao;

    private GridView mMianJiGv;
    private GridView mCaoXiangGv;
    private GridView mZhuangXiuGv;
    private GridView mLogoGv;
    private GridView mRentTypeGv;
    private LinearLayout llZhuangXiu;
    private LinearLayout confirm;
    private List<ListAreaBean> mAreaList;
    private List<ListDecorateBean> mDecorateList;
    private List<ListNormalBean> mNormalList;
    private List<ListTagBean> mTagList;
    private List<ListRentTypeBean> mTypeList;
    private SelectMoreAdapter mMianJiAdapter;
    private SelectNormalAdapter mCaoXiangAdapter;
    private SelectDecorateAdapter mZhuangXiuAdapter;
    private SelectTagAdapter mLogoAdapter;
    private SelectRentTypeAdapter mRentTypeAdapter;
    private EditText etlow;
    private EditText ettall;
    private SelectRentDao dao;
    /**
     * Each selection is held as the clicked item's ...WithEqual string. The same string is passed
     * to the adapter's setSelect to highlight it and is written to the model on confirm.
     */
    private String area;
    private String normal;
    private String zhuangxiu;
    private String tag;
    private String rentType;
    /**
     * Trimmed range text, refilled from the boxes on every confirm; it carries no meaning between
     * calls.
     */
    private String low;
    private String tall;

    public SelectRentMoreBean(int sendPosition) {
        super(sendPosition);

    }

    @Override
    public int layoutResID() {
        return R.layout.layout_select_more_rent;
    }

    @Override
    public void initView() {

        // Empties a box whose whole content is the single character "0", so a bound cannot be zero
        // alone. Typing "0" clears the box, while "10" (length 2) is kept.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (s.toString().length() == 1 && string.equals("0")) {
                    s.clear();
                }
            }
        };

        confirm = (LinearLayout) findViewbyViewId(R.id.more_confirm);
        llZhuangXiu = (LinearLayout) findViewbyViewId(R.id.select_zhuangxiu_ll);
        llZhuangXiu.setVisibility(View.VISIBLE);
        etlow = (EditText) findViewbyViewId(R.id.money_low);
        ettall = (EditText) findViewbyViewId(R.id.money_tall);
        // Only the upper-bound box gets the watcher, so the lower box still accepts a lone "0".
        ettall.addTextChangedListener(watcher);//添加监听
        // These money_ boxes take area bounds here, so their hints are replaced with the area
        // strings.
        etlow.setHint(context.getResources().getString(R.string.area_low));
        ettall.setHint(context.getResources().getString(R.string.area_tall));

        dao = new SelectRentDao(context);
        confirmDao = new SelectConfirmDaoN(context);

        // The lists are loaded once per initView. The default branch below reads element 0 of the
        // first three lists, so those lists must not be empty.
        mAreaList = dao.getListAreaBean();
        mNormalList = dao.getListNormalBean();
        mDecorateList = dao.getListDecorateBean();
        mTagList = dao.getListTagBean();
        mTypeList = dao.getListRentTypeBean();
        mMianJiAdapter = new SelectMoreAdapter(context);
        mCaoXiangAdapter = new SelectNormalAdapter(context);
        mZhuangXiuAdapter = new SelectDecorateAdapter(context);
        mLogoAdapter = new SelectTagAdapter(context);
        mRentTypeAdapter = new SelectRentTypeAdapter(context);
        // Position 1 reads the plain rent fields from slot 1; the else branch does the same work
        // with the ...Search fields.
        if (sendPosition == 1) {
            confirmModel = confirmDao.getConfirmDao(1);
            if (confirmModel != null) {

                area = confirmModel.getMoreAreaRent();
                normal = confirmModel.getMoreNormalRent();
                zhuangxiu = confirmModel.getMoreItemRent();
                tag = confirmModel.getMoreTagRent();
                rentType = confirmModel.getMoreRentType();

                // Selections are handed to the adapters before their lists are set and before the
                // grids are attached.
                mMianJiAdapter.setSelect(area);
                mCaoXiangAdapter.setSelect(normal);
                mZhuangXiuAdapter.setSelect(zhuangxiu);
                mLogoAdapter.setSelect(tag);
                mRentTypeAdapter.setSelect(rentType);

                //初始化自定义区间
                if (!TextUtils.isEmpty(confirmModel.getAreaIntervalRent())){
                    // A saved range is stored as "low,tall". For "50,100" the boxes get "50" and
                    // "100", and the area grid is marked with the "interval" key instead of a
                    // listed item.
                    etlow.setText(confirmModel.getAreaIntervalRent().split(",")[0]);
                    ettall.setText(confirmModel.getAreaIntervalRent().split(",")[1]);
                    mMianJiAdapter.setSelect("interval");
                }

            } else {
                // With no saved model, area, normal and zhuangxiu default to the first item of
                // their lists, while tag and rentType stay null.
                area = mAreaList.get(0).getDisplayNOWithEqual();
                normal = mNormalList.get(0).getDisplayNOWithEqual();
                zhuangxiu = mDecorateList.get(0).getNoWithEqual();
            }

            mMianJiGv = (GridView) findViewbyViewId(R.id.more_mian_ji);
            mCaoXiangGv = (GridView) findViewbyViewId(R.id.more_chao_xiang);
            mZhuangXiuGv = (GridView) findViewbyViewId(R.id.more_zhuangxiu);
            mLogoGv = (GridView) findViewbyViewId(R.id.more_logo);
            mRentTypeGv = (GridView) findViewbyViewId(R.id.more_rent_type);

            mMianJiAdapter.setList(mAreaList);
            mCaoXiangAdapter.setList(mNormalList);
            mZhuangXiuAdapter.setList(mDecorateList);
            mLogoAdapter.setList(mTagList);
            mRentTypeAdapter.setList(mTypeList);

            mMianJiGv.setAdapter(mMianJiAdapter);
            mCaoXiangGv.setAdapter(mCaoXiangAdapter);
            mZhuangXiuGv.setAdapter(mZhuangXiuAdapter);
            mLogoGv.setAdapter(mLogoAdapter);
            mRentTypeGv.setAdapter(mRentTypeAdapter);

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmModel == null) {
                        confirmModel = new SelectConfirmModel(getUid());
                    }
                    // initCustom writes either the grid area or the typed range into the model.
                    // When it returns false it has already shown a toast, and nothing is saved, so
                    // the panel stays open.
                    if (initCustom()) {
                        confirmModel.setMoreNormalRent(normal);
                        confirmModel.setMoreItemRent(zhuangxiu);
                        confirmModel.setMoreTagRent(tag);
                        confirmModel.setMoreRentType(rentType);

                        // Saving to slot 1 pairs with the getConfirmDao(1) read above.
                        confirmDao.insertDao(confirmModel, 1);
                        hideView();
                    }
                }
            });

            mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListAreaBean areaBean = (ListAreaBean) parent.getAdapter().getItem(position);
                    area = areaBean.getDisplayNOWithEqual();
                    mMianJiAdapter.setSelect(area);

                    // Picking an area item empties both range boxes, so initCustom finds them
                    // empty and saves this grid item instead of a range.
                    etlow.setText("");
                    ettall.setText("");
                }
            });

            mCaoXiangGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListNormalBean normalBean = (ListNormalBean) parent.getAdapter().getItem(position);
                    // Single choice: the clicked item's value replaces the previous one, and the
                    // adapter highlights it.
                    normal = normalBean.getDisplayNOWithEqual();
                    mCaoXiangAdapter.setSelect(normal);
                }
            });

            mZhuangXiuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListDecorateBean decorateBean = (ListDecorateBean) parent.getAdapter().getItem(position);
                    zhuangxiu = decorateBean.getNoWithEqual();
                    mZhuangXiuAdapter.setSelect(zhuangxiu);
                }
            });

            mRentTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListRentTypeBean rentTypeBean = (ListRentTypeBean) parent.getAdapter().getItem(position);
                    // Rent type is taken from getNoWithEqual, like decoration, not from the
                    // display value.
                    rentType = rentTypeBean.getNoWithEqual();
                    mRentTypeAdapter.setSelect(rentType);
                }
            });

            mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListTagBean rentTagBean = (ListTagBean) parent.getAdapter().getItem(position);

                    // toggleTag builds the new tag string from the old one and the clicked item's
                    // value, and that result is both stored and shown as the selection.
                    tag = toggleTag(tag, rentTagBean.getDisplayNOWithEqual());
                    mLogoAdapter.setSelect(tag);
                }
            });

        } else {
            // Other positions read the ...Search fields through the getConfirmDao call that takes
            // no slot.
            confirmModel = confirmDao.getConfirmDao();
            if (confirmModel != null) {

                area = confirmModel.getMoreAreaRentSearch();
                normal = confirmModel.getMoreNormalRentSearch();
                zhuangxiu = confirmModel.getMoreItemRentSearch();
                tag = confirmModel.getMoreTagRentSearch();
                rentType = confirmModel.getMoreRentTypeSearch();

                mMianJiAdapter.setSelect(area);
                mCaoXiangAdapter.setSelect(normal);
                mZhuangXiuAdapter.setSelect(zhuangxiu);
                mLogoAdapter.setSelect(tag);
                mRentTypeAdapter.setSelect(rentType);

                //初始化自定义区间
                if (!TextUtils.isEmpty(confirmModel.getAreaIntervalRentSearch())){
                    etlow.setText(confirmModel.getAreaIntervalRentSearch().split(",")[0]);
                    ettall.setText(confirmModel.getAreaIntervalRentSearch().split(",")[1]);
                    mMianJiAdapter.setSelect("interval");
                }

            } else {
                area = mAreaList.get(0).getDisplayNOWithEqual();
                normal = mNormalList.get(0).getDisplayNOWithEqual();
                zhuangxiu = mDecorateList.get(0).getNoWithEqual();
            }

            mMianJiGv = (GridView) findViewbyViewId(R.id.more_mian_ji);
            mCaoXiangGv = (GridView) findViewbyViewId(R.id.more_chao_xiang);
            mZhuangXiuGv = (GridView) findViewbyViewId(R.id.more_zhuangxiu);
            mLogoGv = (GridView) findViewbyViewId(R.id.more_logo);
            mRentTypeGv = (GridView) findViewbyViewId(R.id.more_rent_type);

            mMianJiAdapter.setList(mAreaList);
            mCaoXiangAdapter.setList(mNormalList);
            mZhuangXiuAdapter.setList(mDecorateList);
            mLogoAdapter.setList(mTagList);
            mRentTypeAdapter.setList(mTypeList);

            mMianJiGv.setAdapter(mMianJiAdapter);
            mCaoXiangGv.setAdapter(mCaoXiangAdapter);
            mZhuangXiuGv.setAdapter(mZhuangXiuAdapter);
            mLogoGv.setAdapter(mLogoAdapter);
            mRentTypeGv.setAdapter(mRentTypeAdapter);

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmModel == null) {
                        confirmModel = new SelectConfirmModel(getUid());
                    }
                    if (initCustomSearch()) {
                        confirmModel.setMoreNormalRentSearch(normal);
                        confirmModel.setMoreItemRentSearch(zhuangxiu);
                        confirmModel.setMoreTagRentSearch(tag);
                        confirmModel.setMoreRentTypeSearch(rentType);

                        // A save without a slot pairs with the getConfirmDao() read in this
                        // branch.
                        confirmDao.insertDao(confirmModel);
                        hideView();
                    }
                }
            });

            mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListAreaBean areaBean = (ListAreaBean) parent.getAdapter().getItem(position);
                    area = areaBean.getDisplayNOWithEqual();
                    mMianJiAdapter.setSelect(area);

                    // Clearing the range boxes makes initCustomSearch fall back to the picked grid
                    // item.
                    etlow.setText("");
                    ettall.setText("");

                }
            });

            mCaoXiangGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListNormalBean normalBean = (ListNormalBean) parent.getAdapter().getItem(position);
                    normal = normalBean.getDisplayNOWithEqual();
                    mCaoXiangAdapter.setSelect(normal);
                }
            });

            mZhuangXiuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListDecorateBean decorateBean = (ListDecorateBean) parent.getAdapter().getItem(position);
                    zhuangxiu = decorateBean.getNoWithEqual();
                    mZhuangXiuAdapter.setSelect(zhuangxiu);
                }
            });

            mRentTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListRentTypeBean rentTypeBean = (ListRentTypeBean) parent.getAdapter().getItem(position);
                    rentType = rentTypeBean.getNoWithEqual();
                    mRentTypeAdapter.setSelect(rentType);
                }
            });

            mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListTagBean rentTagBean = (ListTagBean) parent.getAdapter().getItem(position);

                    // Same toggle rules and removal as the position 1 tag grid.
                    tag = toggleTag(tag, rentTagBean.getDisplayNOWithEqual());
                    mLogoAdapter.setSelect(tag);
                }
            });


        }

    }


    /**
     * Chooses between the grid area and the typed range. With both boxes empty it stores area and
     * clears the range. Otherwise both boxes must be filled and low must not exceed tall. For low
     * "100", tall "50" it shows area_compare and returns false; for "50", "100" it stores "50,100"
     * and nulls the grid area, so only one of the two is kept.
     */
    private boolean initCustom() {
        low = etlow.getText().toString().trim();
        tall = ettall.getText().toString().trim();
        if (TextUtils.isEmpty(low) && TextUtils.isEmpty(tall)) {
            confirmModel.setMoreAreaRent(area);
            confirmModel.setAreaIntervalRent(null);
        } else {
            // Only one box filled: the matching toast names the missing bound and the save is
            // refused.
            if (TextUtils.isEmpty(low)) {
                ToastUtil.show(context, context.getResources().getString(R.string.area_min), Toast.LENGTH_SHORT);
                return false;
            }
            if (TextUtils.isEmpty(tall)) {
                ToastUtil.show(context, context.getResources().getString(R.string.area_max), Toast.LENGTH_SHORT);
                return false;
            }
            // The bounds are compared as integers, so "9" against "10" passes even though "9"
            // sorts after "10" as text.
            if (Integer.parseInt(low) > Integer.parseInt(tall)) {
                ToastUtil.show(context, context.getResources().getString(R.string.area_compare), Toast.LENGTH_SHORT);
                return false;
            }
            confirmModel.setAreaIntervalRent(low + "," + tall);
            confirmModel.setMoreAreaRent(null);
        }
        return true;
    }

    /**
     * Applies the same rules as initCustom but writes the ...Search area and range fields.
     */
    private boolean initCustomSearch() {
        low = etlow.getText().toString().trim();
        tall = ettall.getText().toString().trim();
        if (TextUtils.isEmpty(low) && TextUtils.isEmpty(tall)) {
            confirmModel.setMoreAreaRentSearch(area);
            confirmModel.setAreaIntervalRentSearch(null);
        } else {
            if (TextUtils.isEmpty(low)) {
                ToastUtil.show(context, context.getResources().getString(R.string.area_min), Toast.LENGTH_SHORT);
                return false;
            }
            if (TextUtils.isEmpty(tall)) {
                ToastUtil.show(context, context.getResources().getString(R.string.area_max), Toast.LENGTH_SHORT);
                return false;
            }
            if (Integer.parseInt(low) > Integer.parseInt(tall)) {
                ToastUtil.show(context, context.getResources().getString(R.string.area_compare), Toast.LENGTH_SHORT);
                return false;
            }
            confirmModel.setAreaIntervalRentSearch(low + "," + tall);
            confirmModel.setMoreAreaRentSearch(null);
        }
        return true;
    }

    @Override
    public int setSelectState() {
        return 4;
    }
}
