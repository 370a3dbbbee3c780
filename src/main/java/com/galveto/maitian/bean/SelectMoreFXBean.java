/*
 * Drives a pop-up filter panel of grids for area, floor, tag, completion year, lift and house
 * level. It restores saved choices from SelectConfirmFXDao and writes them back when the confirm
 * view is clicked. initView first looks up the views through initGridView and loads each option
 * list from SelectSecondFXDao. It then picks one family of model fields: sendPosition 1 uses the
 * plain getters and setters and any other value uses the Search-suffixed ones, while within each,
 * index 0 uses the regular fields and other indexes the Villa-named ones. Item-click listeners
 * keep the current choices in string fields, which the confirm listener copies into confirmModel
 * after initCustom or initCustomSearch checks the typed area range, then saves through insertDao
 * and calls hideView.
 */
package com.galveto.maitian.bean;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FXSelectTagAdapter;
import com.galveto.maitian.adapter.SelectDecorateAdapter;
import com.galveto.maitian.adapter.SelectLevelAdapter;
import com.galveto.maitian.adapter.SelectMoreAdapter;
import com.galveto.maitian.adapter.SelectTimeAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.MyGridView;

import java.util.List;

/**
 * Views are null until initGridView runs, and the adapters and lists stay null if initView returns
 * early, so nothing else should touch them before a completed initView.
 */
public class SelectMoreFXBean extends BaseSelectBean {
    //    弹出的选项更多
    private MyGridView mMianJiGv;

    /**
     * Grid for floor options; its adapter is mDecorateAdapter and its item clicks set the field
     * normal.
     */
    private MyGridView mfloorGv;
    /**
     * The area grid and the lift grid each get their own SelectMoreAdapter instance, both fed
     * ListAreaBean lists.
     */
    private SelectMoreAdapter mMianJiAdapter;
    private SelectDecorateAdapter mDecorateAdapter;
    private MyGridView mLogoGv;
    private FXSelectTagAdapter mLogoAdapter;
    private MyGridView mTimeGv;
    private MyGridView mLevelGv;
    private MyGridView mLiftGv;
    private SelectLevelAdapter mLevelAdapter;
    private SelectTimeAdapter mTimeAdapter;
    private SelectMoreAdapter mLiftAdapter;

    /**
     * Row container and divider for completion year; this pair and the floor and lift pairs below
     * are hidden together for villas or for any index other than 0.
     */
    private LinearLayout year_linear;
    private View year_linear_line;
    private LinearLayout floor_linear;
    private View floor_linear_line;

    private LinearLayout lift_linear;
    private View lift_linear_line;

    /**
     * Current selection per grid, each holding the value read from the clicked bean or restored
     * from confirmModel; each stays null until one of those sets it.
     */
    private String area;
    private String normal;
    /**
     * The tag click handlers keep tag as several choices joined with commas and ending in a comma
     * while non-empty, e.g. "a,b,", so membership checks match whole items.
     */
    private String tag;
    private String time;
    private String level;
    private String lift;

    /**
     * Trimmed text of the minimum and maximum area boxes, refreshed by initCustom and
     * initCustomSearch on each confirm.
     */
    private String low;
    private String tall;

    /**
     * confirmModel may be null until the first confirm creates one with getUid().
     */
    private SelectConfirmFXDao confirmDao;
    private SelectConfirmFXModel confirmModel;
    /**
     * dao supplies every option list shown in the grids.
     */
    private SelectSecondFXDao dao;

    /**
     * Minimum and maximum boxes of the custom area range; when either has text it takes priority
     * over the area grid on confirm.
     */
    private EditText etlow;
    private EditText ettall;
    //筛选确认
    private LinearLayout confirm;
    //面积的数据
    private List<ListAreaBean> mAreaList;
    //楼层的数据
    private List<ListDecorateBean> mNormalList;
    //类型的数据
    private List<ListTagBean> mTagList;
    //竣工时间的数据
    private List<ListDecorateBean> mTimeList;
    //电梯的数据
    private List<ListAreaBean> mLiftList;
    //房屋状态的数据
    private List<ListLevelBean> mLevelList;
    /**
     * 0 selects the regular model fields, any other value the Villa-named ones; set once in the
     * constructor.
     */
    private int index = 0;

    /**
     * Passes the layout id to the base class and keeps index, which decides both which rows are
     * visible and which model fields are read and written.
     */
    public SelectMoreFXBean(int mLayoutId, int index) {
        super(mLayoutId);
        this.index = index;
    }

    /**
     * Builds the panel in a fixed order: views, option lists and adapters, row visibility,
     * restored selections, adapter lists, grid adapters, then listeners. Restored selections are
     * handed to the adapters before their lists and the grids are attached.
     */
    @Override
    public void initView() {
        // A separate SelectSecondFXDao instance is built only to check mResponse; if it is null,
        // initView returns before any view lookup, leaving every field unset and no listener
        // attached.
        if (new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT).mResponse != null) {
            initGridView();
        } else {
            return;
        }
        // A second instance becomes dao and serves all option lists below.
        dao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
        confirmDao = new SelectConfirmFXDao(context);
        // May be null; each later read of confirmModel checks for that before use.
        confirmModel = confirmDao.getConfirmDao();
        // This first area list is replaced below by either the regular or the villa area list on
        // every path, so it is never the one shown.
        mAreaList = dao.getAreaListBean();
//        面积
        mMianJiAdapter = new SelectMoreAdapter(context);
//        楼层
        mNormalList = dao.getFloorListBean();
        // Floor options use SelectDecorateAdapter with ListDecorateBean items, as completion time
        // does below.
        mDecorateAdapter = new SelectDecorateAdapter(context);
//        类型
        mTagList = dao.getTagListBean();
        mLogoAdapter = new FXSelectTagAdapter(context);
//        竣工
        mTimeList = dao.getYearListBean();
        mTimeAdapter = new SelectTimeAdapter(context);
//        电梯
        mLiftList = dao.getLiftListBean();
        mLiftAdapter = new SelectMoreAdapter(context);
//        房屋状态
        mLevelList = dao.getHouseLevelListBean();
        mLevelAdapter = new SelectLevelAdapter(context);

        // houseType is the single character at position 2 of the saved house-type string, taken
        // from the plain field when sendPosition is 1 and from the Search field otherwise; it
        // stays null when there is no model or the string is empty.
        String houseType = null;
        if (confirmModel != null) {
            if (sendPosition == 1) {
                if (!TextUtils.isEmpty(confirmModel.getHouseType())) {
                    houseType = confirmModel.getHouseType().substring(2, 3);
                }
            } else {
                if (!TextUtils.isEmpty(confirmModel.getHouseTypeSearch())) {
                    houseType = confirmModel.getHouseTypeSearch().substring(2, 3);
                }
            }
        }
        boolean isVilla = false;
        // The character is parsed as a number: for example "7" gives 7 > 5 and marks a villa,
        // while "3" does not. With no house type, isVilla stays false.
        if (houseType != null) {
//            6以上为别墅
            if (Integer.parseInt(houseType) > 5) {
                isVilla = true;
            } else {
                isVilla = false;
            }
        }


        /*
         *      如果为别墅，隐藏建造时间，所在楼层，电梯
         * */
        if (index == 0) {
            // With index 0 the villa flag decides: a villa hides the year, floor and lift rows and
            // their dividers and switches to the villa area list; otherwise all six views are
            // shown and the regular area list is used. Any other index hides them and uses the
            // villa area list regardless of isVilla.
            if (isVilla) {
                year_linear.setVisibility(View.GONE);
                floor_linear.setVisibility(View.GONE);
                lift_linear.setVisibility(View.GONE);
                year_linear_line.setVisibility(View.GONE);
                floor_linear_line.setVisibility(View.GONE);
                lift_linear_line.setVisibility(View.GONE);
                mAreaList = dao.getAreaVillaListBean();
            } else {
                year_linear.setVisibility(View.VISIBLE);
                floor_linear.setVisibility(View.VISIBLE);
                lift_linear.setVisibility(View.VISIBLE);
                year_linear_line.setVisibility(View.VISIBLE);
                floor_linear_line.setVisibility(View.VISIBLE);
                lift_linear_line.setVisibility(View.VISIBLE);
                mAreaList = dao.getAreaListBean();
            }
        } else {
            year_linear.setVisibility(View.GONE);
            floor_linear.setVisibility(View.GONE);
            lift_linear.setVisibility(View.GONE);
            year_linear_line.setVisibility(View.GONE);
            floor_linear_line.setVisibility(View.GONE);
            lift_linear_line.setVisibility(View.GONE);
            mAreaList = dao.getAreaVillaListBean();
        }


        // sendPosition 1 reads and writes the plain model fields; any other value uses the
        // Search-suffixed fields in the else branch, which otherwise mirrors this one.
        if (sendPosition == 1) {
//        以下为暂存筛选数据，回显
            if (confirmModel != null) {
                if (index == 0) {
                    area = confirmModel.getMoreArea();
                    normal = confirmModel.getMoreNormal();
                    // The saved tag list is stored without its trailing comma, so one is added
                    // back to match the format the tag click handler expects.
                    if (!TextUtils.isEmpty(confirmModel.getMoreTag())) {
                        tag = confirmModel.getMoreTag() + ",";
                    }
                    time = confirmModel.getMoreTime();
                    level = confirmModel.getMoreLevel();
                    mMianJiAdapter.setSelect(area);
                    // A saved interval is stored as "low,high"; e.g. "50,90" refills the boxes
                    // with 50 and 90 and replaces the preset area selection with the "interval"
                    // marker.
                    if (!TextUtils.isEmpty(confirmModel.getMoreAreaInterval())) {
                        etlow.setText(confirmModel.getMoreAreaInterval().split(",")[0]);
                        ettall.setText(confirmModel.getMoreAreaInterval().split(",")[1]);
                        mMianJiAdapter.setSelect("interval");
                    }
                } else {
                    area = confirmModel.getMoreAreaVilla();
                    normal = confirmModel.getMoreNormalVilla();
                    if (!TextUtils.isEmpty(confirmModel.getMoreTagVilla())) {
                        tag = confirmModel.getMoreTagVilla() + ",";
                    }
                    time = confirmModel.getMoreTimeVilla();
                    level = confirmModel.getMoreLevelVilla();
                    mMianJiAdapter.setSelect(area);
                    if (!TextUtils.isEmpty(confirmModel.getMoreAreaIntervalVilla())) {
                        etlow.setText(confirmModel.getMoreAreaIntervalVilla().split(",")[0]);
                        ettall.setText(confirmModel.getMoreAreaIntervalVilla().split(",")[1]);
                        mMianJiAdapter.setSelect("interval");
                    }
                }
                // Lift is read from a single field for both index values, unlike the other
                // selections.
                lift = confirmModel.getMoreLift();
                mDecorateAdapter.setSelect(normal);
                mLogoAdapter.setSelect(tag);
                mTimeAdapter.setSelect(time);
                mLiftAdapter.setSelect(lift);
                mLevelAdapter.setSelect(level);
            } else {
                // Without a saved model only area gets a default, the first option's value; the
                // other selections stay null.
                if (mAreaList != null && mAreaList.size() > 0) {
                    area = mAreaList.get(0).getDisplayNOWithEqual();
                }
            }

            // Lists are attached after the selections are set; each grid then gets its adapter.
            mMianJiAdapter.setList(mAreaList);
            mDecorateAdapter.setList(mNormalList);
            mLogoAdapter.setList(mTagList);
            mTimeAdapter.setList(mTimeList);
            mLiftAdapter.setList(mLiftList);
            mLevelAdapter.setList(mLevelList);

            mMianJiGv.setAdapter(mMianJiAdapter);
            mLevelGv.setAdapter(mLevelAdapter);
            mfloorGv.setAdapter(mDecorateAdapter);
            mLogoGv.setAdapter(mLogoAdapter);
            mTimeGv.setAdapter(mTimeAdapter);
            mLiftGv.setAdapter(mLiftAdapter);
//    筛选确定

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model is created on first confirm because initCustom writes its area
                    // fields into confirmModel directly.
                    if (confirmModel == null) {
                        confirmModel = new SelectConfirmFXModel(getUid());
                    }
                    // A false result means the typed range was incomplete or reversed and a toast
                    // was shown; nothing is saved and hideView is not called.
                    if (!initCustom()) {
                        return;
                    }
                    if (index == 0) {
                        confirmModel.setMoreNormal(normal);
                        // The stored tag drops the trailing comma kept during editing: "a,b,"
                        // becomes "a,b". An empty string is saved as is; a null tag leaves the
                        // saved value untouched.
                        if (tag != null) {
                            if (tag.length() != 0) {
                                confirmModel.setMoreTag(tag.substring(0, tag.length() - 1));
                            } else {
                                confirmModel.setMoreTag(tag);
                            }
                        }
                        confirmModel.setMoreLevel(level);
                        confirmModel.setMoreTime(time);
                    } else {
                        confirmModel.setMoreNormalVilla(normal);
                        if (tag != null) {
                            if (tag.length() != 0) {
                                confirmModel.setMoreTagVilla(tag.substring(0, tag.length() - 1));
                            } else {
                                confirmModel.setMoreTagVilla(tag);
                            }
                        }
                        confirmModel.setMoreLevelVilla(level);
                        confirmModel.setMoreTimeVilla(time);
                    }
                    // insertDao saves the whole model, including the area fields already set by
                    // initCustom, before the panel is hidden.
                    confirmModel.setMoreLift(lift);
                    confirmDao.insertDao(confirmModel);
                    hideView();
                }
            });
            // Choosing a preset area clears both range boxes so initCustom falls back to the
            // preset instead of an interval.
            mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    ListAreaBean bean = (ListAreaBean) adapterView.getAdapter().getItem(pos);
                    area = bean.getDisplayNOWithEqual();
                    mMianJiAdapter.setSelect(area);
                    etlow.setText("");
                    ettall.setText("");
                }
            });
            // Floor choices are single-select: each click replaces normal.
            mfloorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ListDecorateBean bean = (ListDecorateBean) adapterView.getAdapter().getItem(i);
                    normal = bean.getNoWithEqual();
                    mDecorateAdapter.setSelect(normal);
                }
            });
            mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ListTagBean bean = (ListTagBean) adapterView.getAdapter().getItem(i);
                    // Toggles the clicked tag in the comma list. Prefixing a comma lets whole
                    // items match: with tag "a,b," clicking b tests ",a,b," for ",b,", replaces it
                    // with "," to get ",a," and drops the first character, leaving "a,". Clicking
                    // c instead appends, giving "a,b,c,"; with an empty tag the result is "c,".
                    if (TextUtils.isEmpty(tag)) {
                        tag = bean.getDisplayNOWithEqual() + ",";
                    } else if (("," + tag).contains("," + bean.getDisplayNOWithEqual() + ",")) {
                        tag = ("," + tag).replace("," + bean.getDisplayNOWithEqual() + ",", ",").substring(1);
                    } else {
                        tag += bean.getDisplayNOWithEqual() + ",";
                    }
                    mLogoAdapter.setSelect(tag);
                }
            });
            // Completion time is single-select; its beans are ListDecorateBean, the same type as
            // floor.
            mTimeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    ListDecorateBean bean = (ListDecorateBean) adapterView.getAdapter().getItem(pos);
                    time = bean.getNoWithEqual();
                    mTimeAdapter.setSelect(time);
                }
            });
        } else {
            // Search-field restore. Here the tag is taken exactly as saved, since confirm in this
            // branch stores it with its trailing comma; an index other than 0 or 1 restores only
            // lift.
            if (confirmModel != null) {
                if (index == 0) {
                    area = confirmModel.getMoreAreaSearch();
                    normal = confirmModel.getMoreNormalSearch();
                    if (confirmModel.getMoreTagSearch() != null) {
                        tag = confirmModel.getMoreTagSearch();
                    }
                    time = confirmModel.getMoreTimeSearch();
                    level = confirmModel.getMoreLevelSearch();
                    mMianJiAdapter.setSelect(area);
                    if (!TextUtils.isEmpty(confirmModel.getMoreAreaIntervalSearch())) {
                        etlow.setText(confirmModel.getMoreAreaIntervalSearch().split(",")[0]);
                        ettall.setText(confirmModel.getMoreAreaIntervalSearch().split(",")[1]);
                        mMianJiAdapter.setSelect("interval");
                    }
                } else if (index == 1) {
                    area = confirmModel.getMoreAreaVillaSearch();
                    normal = confirmModel.getMoreNormalVillaSearch();
                    if (confirmModel.getMoreTagVillaSearch() != null) {
                        tag = confirmModel.getMoreTagVillaSearch();
                    }
                    time = confirmModel.getMoreTimeSearchVilla();
                    level = confirmModel.getMoreLevelVillaSearch();
                    mMianJiAdapter.setSelect(area);
                    if (!TextUtils.isEmpty(confirmModel.getMoreAreaIntervalVillaSearch())) {
                        etlow.setText(confirmModel.getMoreAreaIntervalVillaSearch().split(",")[0]);
                        ettall.setText(confirmModel.getMoreAreaIntervalVillaSearch().split(",")[1]);
                        mMianJiAdapter.setSelect("interval");
                    }
                }
                lift = confirmModel.getMoreLift();
                mLiftAdapter.setSelect(lift);
                mDecorateAdapter.setSelect(normal);
                mLogoAdapter.setSelect(tag);
                mTimeAdapter.setSelect(time);
                mLiftAdapter.setSelect(lift);
                mLevelAdapter.setSelect(level);
            } else {
                if (mAreaList != null && mAreaList.size() > 0) {
                    area = mAreaList.get(0).getDisplayNOWithEqual();
                }
            }

            mMianJiAdapter.setList(mAreaList);
            mDecorateAdapter.setList(mNormalList);
            mLogoAdapter.setList(mTagList);
            mTimeAdapter.setList(mTimeList);
            mLiftAdapter.setList(mLiftList);
            mLevelAdapter.setList(mLevelList);

            mMianJiGv.setAdapter(mMianJiAdapter);
            mfloorGv.setAdapter(mDecorateAdapter);
            mLogoGv.setAdapter(mLogoAdapter);
            mTimeGv.setAdapter(mTimeAdapter);
            mLiftGv.setAdapter(mLiftAdapter);
            mLevelGv.setAdapter(mLevelAdapter);
//    筛选确定

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in the other branch, the model must exist before initCustomSearch writes
                    // into it.
                    if (confirmModel == null) {
                        confirmModel = new SelectConfirmFXModel(getUid());
                    }
                    if (!initCustomSearch()) {
                        return;
                    }
                    if (index == 0) {
                        confirmModel.setMoreNormalSearch(normal);
                        // tag is saved with its trailing comma, e.g. "a,b,", and restored
                        // unchanged by the search restore above.
                        confirmModel.setMoreTagSearch(tag);
                        confirmModel.setMoreTimeSearch(time);
                        confirmModel.setMoreLevelSearch(level);
                    } else {
                        confirmModel.setMoreNormalVillaSearch(normal);
                        confirmModel.setMoreTagVillaSearch(tag);
                        confirmModel.setMoreTimeSearchVilla(time);
                        confirmModel.setMoreLevelVillaSearch(level);
                    }
                    confirmModel.setMoreLift(lift);
                    confirmDao.insertDao(confirmModel);
                    hideView();
                }
            });
            // Same handlers as the other branch; the area click again clears the range boxes so
            // the preset wins on confirm.
            mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    ListAreaBean bean = (ListAreaBean) adapterView.getAdapter().getItem(pos);
                    area = bean.getDisplayNOWithEqual();
                    mMianJiAdapter.setSelect(area);
                    etlow.setText("");
                    ettall.setText("");
                }
            });
            mfloorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ListDecorateBean bean = (ListDecorateBean) adapterView.getAdapter().getItem(i);
                    normal = bean.getNoWithEqual();
                    mDecorateAdapter.setSelect(normal);
                }
            });
            mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ListTagBean bean = (ListTagBean) adapterView.getAdapter().getItem(i);
                    if (TextUtils.isEmpty(tag)) {
                        tag = bean.getDisplayNOWithEqual() + ",";
                    } else if (("," + tag).contains("," + bean.getDisplayNOWithEqual() + ",")) {
                        tag = ("," + tag).replace("," + bean.getDisplayNOWithEqual() + ",", ",").substring(1);
                    } else {
                        tag += bean.getDisplayNOWithEqual() + ",";
                    }
                    mLogoAdapter.setSelect(tag);
                }
            });
            mTimeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    ListDecorateBean bean = (ListDecorateBean) adapterView.getAdapter().getItem(pos);
                    time = bean.getNoWithEqual();
                    mTimeAdapter.setSelect(time);
                }
            });
        }

        // Lift and level listeners are shared by both branches; both are single-select like floor
        // and time.
        mLiftGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                ListAreaBean bean = (ListAreaBean) adapterView.getAdapter().getItem(pos);
                lift = bean.getDisplayNOWithEqual();
                mLiftAdapter.setSelect(lift);
            }
        });


        mLevelGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                ListLevelBean bean = (ListLevelBean) adapterView.getAdapter().getItem(pos);
                level = bean.getDisplayNOWithEqual();
                mLevelAdapter.setSelect(level);
            }
        });

    }

    /**
     * Looks up every view by id from the panel's layout; initView calls it first because all later
     * steps use these views. The zero watcher below is attached to the maximum box.
     */
    private void initGridView() {
        confirm = (LinearLayout) findViewbyViewId(R.id.more_confirm);
        mMianJiGv = (MyGridView) findViewbyViewId(R.id.more_mian_ji);
        mfloorGv = (MyGridView) findViewbyViewId(R.id.more_lou_ceng);
        mLogoGv = (MyGridView) findViewbyViewId(R.id.more_logo);
        mTimeGv = (MyGridView) findViewbyViewId(R.id.time_complete);
        mLiftGv = (MyGridView) findViewbyViewId(R.id.more_lift);
        mLevelGv = (MyGridView) findViewbyViewId(R.id.more_level);

        year_linear = (LinearLayout) findViewbyViewId(R.id.year_linear);
        floor_linear = (LinearLayout) findViewbyViewId(R.id.floor_linear);
        lift_linear = (LinearLayout) findViewbyViewId(R.id.lift_linear);
        year_linear_line = findViewbyViewId(R.id.year_linear_line);
        floor_linear_line = findViewbyViewId(R.id.floor_linear_line);
        lift_linear_line = findViewbyViewId(R.id.lift_linear_line);
        etlow = (EditText) findViewbyViewId(R.id.money_low);
        ettall = (EditText) findViewbyViewId(R.id.money_tall);

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Clears the box when its whole text is exactly "0", so a lone typed zero is removed
            // at once; longer text such as "10" is left alone.
            @Override
            public void afterTextChanged(Editable s) {
                String low = s.toString();
                if (s.toString().length() == 1 && low.equals("0")) {
                    s.clear();
                }
            }
        };
        ettall.addTextChangedListener(watcher);
    }


    /**
     * Checks the typed range and writes the area choice into confirmModel's plain fields, so
     * confirmModel must be non-null. If either box has text both must, and the minimum must not
     * exceed the maximum; e.g. 100 and 80 shows the comparison toast and returns false without
     * touching the model. Valid input such as 50 and 90 stores "50,90" as the interval and clears
     * the preset area; empty boxes store area and clear the interval, so this method leaves only
     * one of the two set.
     */
    private boolean initCustom() {
        low = etlow.getText().toString().trim();
        tall = ettall.getText().toString().trim();
        if (!TextUtils.isEmpty(low) || !TextUtils.isEmpty(tall)) {
            if (TextUtils.isEmpty(low)) {
                ToastUtil.show(context, context.getResources().getString(R.string.area_min), Toast.LENGTH_SHORT);
                return false;
            }
            if (TextUtils.isEmpty(tall)) {
                ToastUtil.show(context, context.getResources().getString(R.string.area_max), Toast.LENGTH_SHORT);
                return false;
            }
            // Both values are parsed as int, so the comparison is numeric: "9" and "10" pass,
            // where a text comparison would not.
            if (Integer.parseInt(low) > Integer.parseInt(tall)) {
                ToastUtil.show(context, context.getResources().getString(R.string.area_compare), Toast.LENGTH_SHORT);
                return false;
            }
            if (index == 0) {
                confirmModel.setMoreAreaInterval(low + "," + tall);
                confirmModel.setMoreArea(null);
            } else {
                confirmModel.setMoreAreaIntervalVilla(low + "," + tall);
                confirmModel.setMoreAreaVilla(null);
            }
        } else {
            if (index == 0) {
                confirmModel.setMoreArea(area);
                confirmModel.setMoreAreaInterval(null);
            } else {
                confirmModel.setMoreAreaIntervalVilla(null);
                confirmModel.setMoreAreaVilla(area);
            }
        }


        return true;
    }

    /**
     * Same checks as initCustom, writing the Search-suffixed fields instead; initView's branch on
     * sendPosition decides which of the two a confirm uses.
     */
    private boolean initCustomSearch() {
        low = etlow.getText().toString().trim();
        tall = ettall.getText().toString().trim();
        if (!TextUtils.isEmpty(low) || !TextUtils.isEmpty(tall)) {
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
            if (index == 0) {
                confirmModel.setMoreAreaIntervalSearch(low + "," + tall);
                confirmModel.setMoreAreaSearch(null);
            } else {
                confirmModel.setMoreAreaIntervalVillaSearch(low + "," + tall);
                confirmModel.setMoreAreaVillaSearch(null);
            }
        } else {
            if (index == 0) {
                confirmModel.setMoreAreaSearch(area);
                confirmModel.setMoreAreaIntervalSearch(null);
            } else {
                confirmModel.setMoreAreaIntervalVillaSearch(null);
                confirmModel.setMoreAreaVillaSearch(area);
            }
        }

        return true;
    }

    /**
     * Reports the fixed value 4 to the base class, independent of any selection.
     */
    @Override
    public int setSelectState() {
        return 4;
    }

    /**
     * Layout whose ids initGridView looks up.
     */
    @Override
    public int layoutResID() {
        return R.layout.layout_select_more_fx;
    }
}
