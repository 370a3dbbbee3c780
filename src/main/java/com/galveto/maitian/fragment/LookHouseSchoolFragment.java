/*
 * Shows a paged list of school-district housing entries from the server, with an area tab and a
 * school-type tab whose labels follow the saved school filter. onActivityCreated clears that saved
 * filter, loads or creates the persisted model, builds the views, and then calls setEntry, which
 * requests page one and redraws the tabs. Pull-to-refresh, auto load-more and a SelectEvent with
 * value 1 all go through getHouseSchoolScore, which advances pageSchool after a successful page
 * only while more rows remain. The first non-empty first page is cached as raw JSON through
 * LookHouseFXDao, and setNullData shows it when the device is offline or the request fails.
 */
package com.galveto.maitian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_HouseInfoSchoolActivity;
import com.galveto.maitian.activity.FxSchoolSearchActivity;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.LookHouseSchoolListAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.SelectAddressSchoolFXBean;
import com.galveto.maitian.bean.SelectTypeSchoolBean;
import com.galveto.maitian.dao.LookHouseFXDao;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.LookHouseFXModel;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseSchoolInfoResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.apache.http.Header;

/**
 * The fragment is its own listener for tab clicks, pull-to-refresh and load-more, so MyListView
 * and the filter bar call back into its methods directly.
 */
public class LookHouseSchoolFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {
    private View mView = null;
    private TextView tvAddress;
    private ImageView ivAddress;
    private TextView tvMore;
    private ImageView ivMore;
    private LinearLayout llMap;
    /**
     * Static, so it holds the sort icon of whichever instance ran initView last.
     */
    public static ImageView ivSort;
    private View look_garden_view;
    /**
     * Never reassigned here; onActivityCreated finishes the fragment early only when this is 0 or
     * 1.
     */
    private int index = 2;
    /**
     * Cleared once the first non-empty first page has been cached, so later refreshes in this
     * instance do not overwrite the cache.
     */
    private boolean isFirst = true;
    /**
     * Id of the filter panel last opened, 1 for area or 4 for type, and 0 before any panel opens.
     */
    private int selected = 0;
    private LookHouseSchoolListAdapter mLookAdapter;
    private ListNullGoCounselorAdapter mListNullAdapter;
    private MyListView lvLookHouse;
    SelectSecondFXDao addressDao;
    List<ListRegionBean> mRefionList;
    /**
     * True while the area tab (1) or the type tab (4) has no active filter; selectedFinish uses it
     * to pick the grey look or the selected-arrow look when that tab's panel gives way to another.
     */
    boolean typeChange1 = true, typeChange4 = true;

    private SelectAddressSchoolFXBean mAddressBean;
    /**
     * Next page to request, starting at 1; onRefresh resets it and onSuccess raises it only while
     * the server reports more rows.
     */
    private int pageSchool = 1; // 学区
        private LookHouseFXModel lookHouseModel;
    private List<HouseSchoolInfoResponse.Data.ListHouseSchool> mHouseSchoolList;
    private LookHouseFXDao lookhouseDao;
    private SelectConfirmFXDao confirmDao;
	/**
	 * The default of 1 is stored when no model exists yet; otherwise it is read back from the
	 * stored model.
	 */
	private int selectHouseRedId = 1;
    protected int sumSchool;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view across re-creation and detaches it from its old parent first, because a
        // view can only have one parent.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            parent.removeView(mView);
            return mView;
        }
        // When topContentView is non-null, inflate attaches the layout to it and returns that
        // container, so mView is the container.
        mView = inflater.inflate(R.layout.frg_look_house_school, topContentView);
        return mView;

    }

    /**
     * The request answers later, so the tab labels are redrawn before any rows arrive.
     */
    private void setEntry() {
        getTitleText("学区房").setTextSize(20);
        getHouseSchoolScore();
        setTabsValue(0);
        return;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration is guarded for repeated
        // onActivityCreated calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (SelectSecondFXDao.mResponseFz == null && index == 0) {
            finish();
            return;
        }
        if (SelectSecondFXDao.mResponseXm == null && index == 1) {
            finish();
            return;
        }
        addressDao = new SelectSecondFXDao(context, "");
        mRefionList = addressDao.getRegionListBean();
        // The order matters: the saved school filter is cleared before setEntry reads it, the
        // model must exist before setNullData uses it, and the views must exist before the fetch
        // and setTabsValue touch them.
        deleteDao();
        initSelectDao();
        initView();
        initListView();
        setEntry();
        getLeftImg();
        setRightImgGone();
        getRightSeek().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FxSchoolSearchActivity.class).putExtra("index", 2));
            }
        });
       // Assigned after setEntry, but only tab clicks and the select listener use it, and those
       // happen later.
       mSelectListView = (SelectListView) findviewbyMyid(R.id.look_select_lv);
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {

            @Override
            public void onClick(int v) {
                // v is the panel being opened: the previous tab is restored first, then tab 1 or 4
                // turns red with the open arrow, and any other value redraws both labels from the
                // saved filter.
                selectedFinish(v);
                switch (v) {
                    case 1:
                        ivAddress.setImageResource(R.drawable.search_title_img_open);
                        tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                        break;

                    case 4:
                        ivMore.setImageResource(R.drawable.search_title_img_open);
                        tvMore.setTextColor(getResCoclor(R.color.tab_red));
                        break;

                    default:
                        setTabsValue(0);
                        break;
                }
                
            }
        });

        if (getArguments() != null) {
            if (getArguments().getInt("index") == 1) {
                getArguments().clear();
            }
        }
    }

    /**
     * On first run this creates a model and persists it with selectHouseRedId 1; otherwise it
     * copies the stored id into the field.
     */
    private void initSelectDao() {
        lookhouseDao = new LookHouseFXDao(context);
        lookHouseModel = lookhouseDao.getLookHouseModel();
        if (lookHouseModel == null) {
            lookHouseModel = new LookHouseFXModel();
            setSelectContent();
        } else {
            selectHouseRedId = lookHouseModel.getSelectSchoolRedId();
        }
    }
    /**
     * Fallback when no fresh rows arrived: load-more is turned off, and only for an empty first
     * page does it show the cached JSON with a failure toast, or the empty-state adapter with
     * index 5 when nothing is cached.
     */
    private void setNullData(){
        lvLookHouse.setCanLoadMore(false);
        if (pageSchool == 1&& ListUtil.isEmpty(mHouseSchoolList)) {
            if (!TextUtils.isEmpty(lookHouseModel.getSchool())) {
                showToast(R.string.load_server_failure);
                lvLookHouse.setAdapter(mLookAdapter);
                Gson gson = new Gson();
                // Reads the cache again through the DAO and parses it as the same response type
                // the server returns.
                String schooling = lookhouseDao.getLookHouseModel().getSchool();
                HouseSchoolInfoResponse entityRes = gson.fromJson(schooling, HouseSchoolInfoResponse.class);
                mHouseSchoolList =entityRes.getData().getListHouseSchool();
                mLookAdapter.setList(mHouseSchoolList);
            } else {
                if (mListNullAdapter == null) {
                    mListNullAdapter = new ListNullGoCounselorAdapter(context);
                }
                mListNullAdapter.setIndex(5);
                lvLookHouse.setAdapter(mListNullAdapter);
            }
        }
    }

    SelectListView mSelectListView;

    /**
     * Restores the look of the previously open tab when a different panel opens. A value of 0, or
     * the same id, changes nothing. Example: with selected 1, select 4 and typeChange1 false, the
     * area arrow becomes search_title_img, the red text stays, and selected becomes 4.
     */
    private void selectedFinish(int select) {
        if (select == 0)
            return;
        if (select == selected)
            return;
        switch (selected) {
            case 1:
                if (typeChange1) {
                    ivAddress.setImageResource(R.drawable.select_screen);
                    tvAddress.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivAddress.setImageResource(R.drawable.search_title_img);
                }
                break;
            case 4:
                if (typeChange4) {
                    ivMore.setImageResource(R.drawable.select_screen);
                    tvMore.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivMore.setImageResource(R.drawable.search_title_img);
                }
                break;
        }
        selected = select;
    }

    /**
     * Only the area and more tabs of the shared filter bar stay visible; price, house type and map
     * are hidden, and the more tab is relabelled for school type.
     */
    private void initView() {
        findviewbyMyid(R.id.look_address).setOnClickListener(this);
        findviewbyMyid(R.id.look_money).setVisibility(View.GONE);
        findviewbyMyid(R.id.look_house_type).setVisibility(View.GONE);
        findviewbyMyid(R.id.look_more).setOnClickListener(this);
        llMap = (LinearLayout) findviewbyMyid(R.id.look_map);
        llMap.setVisibility(View.GONE);
        findviewbyMyid(R.id.look_view).setVisibility(View.VISIBLE);
        ivSort = (ImageView) findviewbyMyid(R.id.main_select_sort);
        ivAddress = (ImageView) findviewbyMyid(R.id.look_iv_address);
        ivMore = (ImageView) findviewbyMyid(R.id.look_iv_more);
        tvAddress = (TextView) findviewbyMyid(R.id.look_tv_address);
        tvMore = (TextView) findviewbyMyid(R.id.look_tv_more);
		tvMore.setText(R.string.select_type_school_high);
        look_garden_view = findviewbyMyid(R.id.look_garden_view);
        look_garden_view.setOnClickListener(this);
    }

    /**
     * Only events with select 1 reload page one and redraw the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent selectEvent) {
        if (selectEvent.getSelect() == 1) {
            onRefresh();
            setTabsValue(0);
        }
    }

    private void initListView() {
        lvLookHouse = (MyListView) findviewbyMyid(R.id.look_house_second_list);
		lvLookHouse.setCanLoadMore(true);
		lvLookHouse.setAutoLoadMore(true);
		lvLookHouse.setCanRefresh(true);
		lvLookHouse.setOnLoadListener(this);
		lvLookHouse.setOnRefreshListener(this);
        mLookAdapter = new LookHouseSchoolListAdapter(context);
        lvLookHouse.setAdapter(mLookAdapter);
        lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转
				if(ListUtils.isEmpty(mHouseSchoolList)){
					// Taps made before rows load, or on the empty-state adapter, have nothing to
					// open.
					return;
				}
                // An entry with no school has no school page to open.
                if (mHouseSchoolList.get(position-1).getHouseSchool() == null) {
                    return;
                }
                Intent intent = new Intent(context, FX_HouseInfoSchoolActivity.class);
                // The code maps list row 1 to entry 0, and it passes the entry's school id under
                // stageId.
                intent.putExtra("stageId", mHouseSchoolList.get(position-1).getHouseSchool().getSchoolId());
                startActivity(intent);
            }
        });
    }

    /**
     * 按页加载学区学校评分信息
     */
    public void getHouseSchoolScore() {
		// When offline, no request is sent: any refresh or load-more animation is stopped and the
		// cache or empty state is shown instead.
		if(!MyNetUtils.isConnected(context, 0)){
			lvLookHouse.onRefreshComplete();
			lvLookHouse.onLoadMoreComplete();
			setNullData();
			return;
		}
        // The page number is read when the request starts; it moves forward only in onSuccess, so
        // a failed page is requested again on the next load-more.
        APIClient.getHouseSchoolScore(pageSchool,new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the list's loading indicators stop
                // either way.
                super.onFinish();
                lvLookHouse.onRefreshComplete();
				lvLookHouse.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // setNullData then turns load-more off again and, for an empty first page, shows
                // the cache or the empty state.
                lvLookHouse.setCanLoadMore(true);
                setNullData();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                HouseSchoolInfoResponse entityRes = gson.fromJson(responseString, HouseSchoolInfoResponse.class);
                // A response that reports failure changes nothing, so the list keeps its previous
                // content.
                if(entityRes.isSuccess()){
                    // Page 1 replaces the list and puts back the normal adapter, which setNullData
                    // may have swapped out; later pages append to the list.
                    if (pageSchool == 1) {
						lvLookHouse.setAdapter(mLookAdapter);
                        mHouseSchoolList =entityRes.getData().getListHouseSchool();
						lvLookHouse.setCanLoadMore(true);
                        // Only the first non-empty page 1 in this instance is cached, together
                        // with APIClient.lookSchoolIp.
                        if(!ListUtil.isEmpty(mHouseSchoolList)&&isFirst){
                            lookHouseModel.setSchoolIp(APIClient.lookSchoolIp);
                            lookHouseModel.setSchool(responseString);
							lookhouseDao.insertDao(lookHouseModel);
                            isFirst = false;
                        }
                    } else {
                        mHouseSchoolList.addAll(entityRes.getData().getListHouseSchool());
                    }
					// Another page is allowed while fewer rows are held than the server's count
					// and the last page was not empty. Example: with count 25 and pages of 10, 10
					// and 5, pageSchool goes to 2 and then 3; at 25 rows load-more stops, and the
					// all-loaded footer shows because pageSchool is not 1.
					if(mHouseSchoolList.size()<entityRes.getData().getCount()&&entityRes.getData().getListHouseSchool().size()!=0){
						pageSchool++;
					}else{
						lvLookHouse.setCanLoadMore(false);
						if(!ListUtil.isEmpty(mHouseSchoolList)&&pageSchool!=1)
							lvLookHouse.setDataAllLoad();
					}
                    mLookAdapter.setList(mHouseSchoolList);

					// An empty result switches to the empty-state adapter with index 6, which
					// differs from the offline index 5.
					if(ListUtil.isEmpty(mHouseSchoolList)){
					    if (mListNullAdapter == null) {
					        mListNullAdapter = new ListNullGoCounselorAdapter(context);
					    }
						lvLookHouse.setAdapter(mListNullAdapter);
						mListNullAdapter.setIndex(6);
					}
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_address:
				if(Constants.FINISH){
					Constants.FINISH = false;
					mAddressBean = new SelectAddressSchoolFXBean(1);
					mAddressBean.setMap(false);
					mSelectListView.showView(mAddressBean);
				}
                break;
            case R.id.look_more:
                if(Constants.FINISH){
					Constants.FINISH = false;
					SelectTypeSchoolBean mTypeBean = new SelectTypeSchoolBean(1);
					mSelectListView.showView(mTypeBean);
				}
                break;
            default:
                break;
        }
    }

    /**
     * Writes the current selectHouseRedId into the model and persists the model.
     */
    private void setSelectContent() {
        lookHouseModel.setSelectSchoolRedId(selectHouseRedId);
		lookhouseDao.insertDao(lookHouseModel);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page start and end are paired under the same page name.
        MobclickAgent.onPageEnd("LookHouseFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LookHouseFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

	@Override
	public void onLoadMore() {
		// Requests pageSchool, which the previous successful load already advanced.
		getHouseSchoolScore();
	}

	@Override
	public void onRefresh() {
		// Resets paging and removes the all-loaded footer before reloading page one.
		pageSchool =1;
        lvLookHouse.removeAllDataLoadView();
		getHouseSchoolScore();
	}

    /**
     * Clears the stored school filter selection and creates the DAO lazily.
     */
    private void deleteDao() {
        if (confirmDao == null) {
            confirmDao = new SelectConfirmFXDao(context);
        }
        confirmDao.deletetSchoolDao();
    }

    /**
     * Redraws both tab labels from the saved school filter and records in typeChange1 and
     * typeChange4 whether each tab has an active filter. A label longer than three characters
     * becomes its first three characters plus "...", so a five-character area name shows three
     * characters followed by "...". Any exception is caught and printed.
     */
    void setTabsValue(int selectType) {
        try {
			if (confirmDao == null) {
				confirmDao = new SelectConfirmFXDao(context);
			}
			SelectConfirmFXModel confirmModel;
			confirmModel = confirmDao.getSchoolConfirmDao();

			if (confirmModel == null) {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
				tvMore.setText(getString(R.string.select_type_school_high));
				tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
				ivMore.setImageResource(R.drawable.select_screen);
				return;
			}
			String SelectAddress = confirmModel.getCenterNameSchool();
			String SelectType = confirmModel.getTypeSchool();

			if (SelectAddress == null) {
				tvAddress.setText(getString(R.string.select_address));
				tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
				ivAddress.setImageResource(R.drawable.select_screen);
				typeChange1 = true;
			} else if ("不限".equals(SelectAddress)) {
				tvAddress.setText(getString(R.string.select_address));
				tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
				ivAddress.setImageResource(R.drawable.select_screen);
				typeChange1 = true;
			} else {
				if (SelectAddress.length() > 3){
					tvAddress.setText(SelectAddress.substring(0, 3) + "...");
				}else{
					tvAddress.setText(SelectAddress);
				}
				tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
				ivAddress.setImageResource(R.drawable.search_title_img);
				typeChange1 = false;
			}
			if (SelectType == null) {
				tvMore.setText(R.string.select_type_school_high);
				tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
				ivMore.setImageResource(R.drawable.select_screen);
				typeChange4 = true;
			} else if (TextUtils.isEmpty(SelectType)) {
				tvMore.setText(R.string.select_type_school_high);
				tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
				ivMore.setImageResource(R.drawable.select_screen);
				typeChange4 = true;
			} else {
				// A null or empty type falls back to the default label; otherwise the same
				// three-character cut applies.
				if(SelectType.length()>3){
					tvMore.setText(SelectType.substring(0, 3) + "...");
				}else{
					tvMore.setText(SelectType);
				}
				tvMore.setTextColor(context.getResources().getColor(R.color.tab_red));
				ivMore.setImageResource(R.drawable.search_title_img);
				typeChange4 = false;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
