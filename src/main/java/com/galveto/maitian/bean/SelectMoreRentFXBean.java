/*
 * Builds the "more" filter panel for rentals by pairing seven option grids with adapters. initView
 * loads the option lists from SelectSecondFXDao and restores earlier choices from the
 * SelectConfirmFXModel returned by SelectConfirmFXDao. Each grid tap stores its choice in a string
 * field and highlights it. The confirm button checks the custom area range, copies every field
 * into the model, saves it with insertDao and then calls hideView. When sendPosition is 1 the
 * plain model properties are read and written; any other value uses the matching "Search"
 * properties, so the two branches must be kept in step.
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
import com.galveto.maitian.adapter.FXSelectRentTagAdapter;
import com.galveto.maitian.adapter.SelectMoreAdapter;
import com.galveto.maitian.adapter.SelectMoreOtnAdapter;
import com.galveto.maitian.adapter.SelectRentMoreAdapter;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.MyGridView;

import java.util.List;

/**
 * 租房更多赋值
 *
 */
public class SelectMoreRentFXBean extends BaseSelectBean {

	/**
	 * Grid and input views are looked up in initGridView and stay null if initView returns early.
	 */
	private MyGridView mMianJiGv;
	private MyGridView mfloorGv;
	private MyGridView mLogoGv;
	private MyGridView mOtnGv;
	private MyGridView mLiftGv;
	private MyGridView mLevelGv;
	private MyGridView mStyleGv;
	/**
	 * Lower and upper bounds of a custom area range; tapping a preset area clears both, so the
	 * preset and the custom range exclude each other.
	 */
	private EditText etlow;
	private EditText ettall;
	/**
	 * Trimmed bound text, refreshed by initCustom or initCustomSearch each time confirm is
	 * pressed.
	 */
	private String low;
	private String tall;
	private LinearLayout confirm;
	private SelectSecondFXDao dao;
	private SelectConfirmFXModel confirmModel;
	private SelectConfirmFXDao confirmDao;
	private SelectMoreAdapter mLiftAdapter;
	private SelectMoreOtnAdapter mOtnAdapter;
	private SelectRentMoreAdapter mMianJiAdapter;
	private SelectRentMoreAdapter mDecorateAdapter;
	private FXSelectRentTagAdapter mLogoAdapter;
	private SelectRentMoreAdapter mLevelAdapter;
	private SelectRentMoreAdapter mStyleAdapter;
	/**
	 * Current choice per grid, restored from the saved model and written back on confirm; only
	 * area, the tag list and the custom range are checked or changed by initCustom.
	 */
	private String area;
	private String normal;
	/**
	 * Comma-separated tag list that always ends in a comma while editing (for example "a,b,");
	 * confirm strips the final comma before saving.
	 */
	private String tag;
	private String time;
	private String lift;
	private String level;
	private String style;
	/**
	 * Option lists from the dao; each one feeds a single adapter and the item clicks cast items
	 * back to these element types.
	 */
	private List<RentPriceListBean> mAreaList;
	private List<RentPriceListBean> mNormalList;
	private List<RentPriceListBean> mTagList;
	private List<ListTagBean> mTimeList;
	private List<ListAreaBean> mLiftList;
	private List<RentPriceListBean> mLevelList;
	private List<RentPriceListBean> mStyleList;

	/**
	 * The uid goes to the base class, and getUid() labels a new model created on confirm when
	 * nothing was saved.
	 */
	public SelectMoreRentFXBean(int uid) {
		super(uid);
	}

	@Override
	public int layoutResID() {
		return R.layout.layout_select_more_rent_fx;
	}

	@Override
	public void initView() {
		// DATA
		if (new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT).mResponse == null) {
			return;
		}

		// Views must be found first, because the restore code below writes to etlow and ettall and
		// the grids receive adapters.
		initGridView();
		dao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
		confirmDao = new SelectConfirmFXDao(context);
		// May be null when nothing has been confirmed yet; the else branches below then fall back
		// to defaults.
		confirmModel = confirmDao.getConfirmDao();

		mAreaList = dao.getRentAreaList();
		mNormalList = dao.getRentDateList();
		mTagList = dao.getRentTagList();
		mTimeList = dao.getOrientationList();
		mLiftList = dao.getLiftListBean();
		mLevelList = dao.getRentDesignUseList();
		mStyleList = dao.getRentStyleList();

		mMianJiAdapter = new SelectRentMoreAdapter(context);
		mDecorateAdapter = new SelectRentMoreAdapter(context);
		mLogoAdapter = new FXSelectRentTagAdapter(context);
		mOtnAdapter = new SelectMoreOtnAdapter(context);
		mLiftAdapter = new SelectMoreAdapter(context);
		mLevelAdapter = new SelectRentMoreAdapter(context);
		mStyleAdapter = new SelectRentMoreAdapter(context);
		
		if (confirmModel != null) {
			if(sendPosition==1){
				if(!TextUtils.isEmpty(confirmModel.getHouseType())){
					@SuppressWarnings("unused")
					String sellMin=confirmModel.getHouseType().substring(2, 3);
				}
			}else{
				if(!TextUtils.isEmpty(confirmModel.getHouseTypeSearch())){
					@SuppressWarnings("unused")
					String sellMin=confirmModel.getHouseTypeSearch().substring(2, 3);
				}
			}
			
		}
		
		// VIEW
		if(sendPosition==1){
			// Restores the choices saved by the plain-property confirm path, so reopening the
			// panel shows the last confirmed state.
			if (confirmModel != null) {
				area = confirmModel.getMoreArea();
				normal = confirmModel.getMoreNormal();
				if (confirmModel.getMoreTag() != null) {
					// A trailing comma is appended so a stored "a,b" becomes "a,b,", the form the
					// tag toggle logic below expects.
					tag = confirmModel.getMoreTag() + ",";
				}
				time = confirmModel.getMoreTime();
				level = confirmModel.getMoreLevel();
				mMianJiAdapter.setSelect(area);
				// A saved range such as "20,50" fills etlow with "20" and ettall with "50", and
				// the area grid is given the marker "interval" in place of a preset value.
				if (!TextUtils.isEmpty(confirmModel.getMoreAreaInterval())) {
					etlow.setText(confirmModel.getMoreAreaInterval().split(",")[0]);
					ettall.setText(confirmModel.getMoreAreaInterval().split(",")[1]);
					mMianJiAdapter.setSelect("interval");
				}
				
				lift = confirmModel.getMoreLift();
				style = confirmModel.getMoreStyle();
	
				mDecorateAdapter.setSelect(normal);
				mLogoAdapter.setSelect(tag);
				mOtnAdapter.setSelect(time);
				mLiftAdapter.setSelect(lift);
				mLevelAdapter.setSelect(level);
				mStyleAdapter.setSelect(style);
			} else {
				// With no saved model the first area option is the default, which requires
				// mAreaList to be non-empty.
				area = mAreaList.get(0).getExpression();
			}
			
			// Lists are set on the adapters before the adapters are attached to their grids.
			mMianJiAdapter.setList(mAreaList);
			mDecorateAdapter.setList(mNormalList);
			mLogoAdapter.setList(mTagList);
			mOtnAdapter.setList(mTimeList);
			mLiftAdapter.setList(mLiftList);
			mLevelAdapter.setList(mLevelList);
			mStyleAdapter.setList(mStyleList);
			
			mMianJiGv.setAdapter(mMianJiAdapter);
			mLevelGv.setAdapter(mLevelAdapter);
			mStyleGv.setAdapter(mStyleAdapter);
	
			mfloorGv.setAdapter(mDecorateAdapter);
			mLogoGv.setAdapter(mLogoAdapter);
			mOtnGv.setAdapter(mOtnAdapter);
			mLiftGv.setAdapter(mLiftAdapter);
			
			// Confirm creates a model on first use, then stops without saving if the area range
			// check fails; the other fields are copied only after the check passes.
			confirm.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					if (confirmModel == null) {
						confirmModel = new SelectConfirmFXModel(getUid());
					}
					if (!initCustom()) {
						return;
					}
					
					confirmModel.setMoreNormal(normal);
					
					// "a,b," is saved as "a,b" and an empty tag stays empty; when tag is null the
					// model's stored tag is left unchanged.
					if(tag!=null){
						if(tag.length()!=0){
							confirmModel.setMoreTag(tag.substring(0, tag.length()-1));
						}else{
							confirmModel.setMoreTag(tag);
						}
						
					}
					confirmModel.setMoreLevel(level);
					confirmModel.setMoreTime(time);
					confirmModel.setMoreStyle(style);
					confirmModel.setMoreLift(lift);
					// The model is saved first and the panel hidden second, so a failed check
					// above keeps the panel open with nothing saved.
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
			
			mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Picking a preset clears both range inputs, so initCustom takes its preset
					// path and saves this area with the interval set to null.
					RentPriceListBean priceBean=(RentPriceListBean) parent.getAdapter().getItem(position);
					area=priceBean.getExpression();
					mMianJiAdapter.setSelect(area);
					etlow.setText("");
					ettall.setText("");
					
				}
			});
			mfloorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RentPriceListBean rentBean=(RentPriceListBean) parent.getAdapter().getItem(position);
					normal=rentBean.getExpression();
					mDecorateAdapter.setSelect(normal);
				}
			});
			mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RentPriceListBean listTagBean=(RentPriceListBean) parent.getAdapter().getItem(position);
					// Toggles the tapped tag. For tag "a,b,", tapping "a" checks ",a,b," for
					// ",a,", which gives ",b," after the replace and "b," after substring(1).
					// Tapping "c" gives "a,b,c,". The leading comma lets the first entry match
					// whole, so "a" never matches inside "xa".
					if(TextUtils.isEmpty(tag)){
						tag=listTagBean.getExpression()+",";
					}else{
						if((","+tag).contains(","+listTagBean.getExpression()+",")){
							tag=(","+tag).replace(","+listTagBean.getExpression()+",", ",").substring(1);
						}else{
							tag=tag+listTagBean.getExpression()+",";
						}
					}
					mLogoAdapter.setSelect(tag);
				}
			});
			
			mOtnGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListTagBean listTagBean=(ListTagBean) parent.getAdapter().getItem(position);
					// Turn-around choices store the item's display value with "="
					// (getDisplayNOWithEqual), not an expression as the rent lists do.
					time=listTagBean.getDisplayNOWithEqual();
					mOtnAdapter.setSelect(time);
				}
			});
			
			mStyleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RentPriceListBean listRegionBean=(RentPriceListBean) parent.getAdapter().getItem(position);
					style=listRegionBean.getExpression();
					mStyleAdapter.setSelect(style);
				}
			});
			
			mLiftGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Lift items are ListAreaBean and are stored by the same display-with-"="
					// value.
					ListAreaBean listRegionBean = (ListAreaBean) parent.getAdapter().getItem(position);
					lift = listRegionBean.getDisplayNOWithEqual();
					mLiftAdapter.setSelect(lift);
				}
			});
			mLevelGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					RentPriceListBean listRegionBean = (RentPriceListBean) parent
							.getAdapter().getItem(position);
					level = listRegionBean.getExpression();
					mLevelAdapter.setSelect(level);
				}
			});
			
		}else{  //搜索界面
			// Search-page branch: the same flow as above, but it reads and writes the "Search"
			// model properties, so the two saved states stay separate.
			if (confirmModel != null) {
				area = confirmModel.getMoreAreaSearch();
				normal = confirmModel.getMoreNormalSearch();
				if (confirmModel.getMoreTagSearch() != null) {
					// Adds the trailing comma to the saved search tags, matching the toggle format
					// used by the tag grid handler.
					tag = confirmModel.getMoreTagSearch() + ",";
				}
				time = confirmModel.getMoreTimeSearch();
				level = confirmModel.getMoreLevelSearch();
				mMianJiAdapter.setSelect(area);
				// Restores the saved search range and marks the area grid with "interval", as in
				// the plain branch.
				if (!TextUtils.isEmpty(confirmModel.getMoreAreaIntervalSearch())) {
					etlow.setText(confirmModel.getMoreAreaIntervalSearch().split(",")[0]);
					ettall.setText(confirmModel.getMoreAreaIntervalSearch().split(",")[1]);
					mMianJiAdapter.setSelect("interval");
				}
				
				lift = confirmModel.getMoreSearchLift();
				style = confirmModel.getMoreSearchStyle();
	
				mDecorateAdapter.setSelect(normal);
				mLogoAdapter.setSelect(tag);
				mOtnAdapter.setSelect(time);
				mLiftAdapter.setSelect(lift);
				mStyleAdapter.setSelect(style);
				mLevelAdapter.setSelect(level);
				
			} else {
				// Defaults to the first area option when nothing has been saved for search.
				area = mAreaList.get(0).getExpression();
			}
			
			mMianJiAdapter.setList(mAreaList);
			mDecorateAdapter.setList(mNormalList);
			mLogoAdapter.setList(mTagList);
			mOtnAdapter.setList(mTimeList);
			mLiftAdapter.setList(mLiftList);
			mLevelAdapter.setList(mLevelList);
			mStyleAdapter.setList(mStyleList);
			
			mMianJiGv.setAdapter(mMianJiAdapter);
			mfloorGv.setAdapter(mDecorateAdapter);
			mLogoGv.setAdapter(mLogoAdapter);
			mOtnGv.setAdapter(mOtnAdapter);
			mLiftGv.setAdapter(mLiftAdapter);
			mLevelGv.setAdapter(mLevelAdapter);
			mStyleGv.setAdapter(mStyleAdapter);
			// The search confirm runs initCustomSearch, then writes the Search properties and
			// saves through the same dao as the plain path.
			confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (confirmModel == null) {
						confirmModel = new SelectConfirmFXModel(getUid());
					}
					if (!initCustomSearch()) {
						return;
					}
					
					confirmModel.setMoreNormalSearch(normal);
					
					// Strips the final comma the same way as the plain branch, with a null tag
					// again leaving the stored value as it was.
					if(tag!=null){
						if(tag.length()!=0){
							confirmModel.setMoreTagSearch(tag.substring(0, tag.length()-1));
						}else{
							confirmModel.setMoreTagSearch(tag);
						}
					}
					confirmModel.setMoreTimeSearch(time);
					confirmModel.setMoreLevelSearch(level);
					confirmModel.setMoreSearchLift(lift);
					confirmModel.setMoreSearchStyle(style);
					confirmDao.insertDao(confirmModel);
					hideView();
					
				}
			});
			mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RentPriceListBean priceBean=(RentPriceListBean) parent.getAdapter().getItem(position);
					area=priceBean.getExpression();
					mMianJiAdapter.setSelect(area);
					etlow.setText("");
					ettall.setText("");
					
				}
			});
			mfloorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RentPriceListBean rentBean=(RentPriceListBean) parent.getAdapter().getItem(position);
					normal=rentBean.getExpression();
					mDecorateAdapter.setSelect(normal);
				}
			});
			// The same comma-list toggle as the plain branch, with a leading comma added so the
			// first entry can match whole.
			mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RentPriceListBean listTagBean=(RentPriceListBean) parent.getAdapter().getItem(position);
					if(TextUtils.isEmpty(tag)){
						tag=listTagBean.getExpression()+",";
					}else{
						if((","+tag).contains(","+listTagBean.getExpression()+",")){
							tag=(","+tag).replace(","+listTagBean.getExpression()+",", ",").substring(1);
						}else{
							tag=tag+listTagBean.getExpression()+",";
						}
					}
					mLogoAdapter.setSelect(tag);
				}
			});
			
			mOtnGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListTagBean listTagBean=(ListTagBean) parent.getAdapter().getItem(position);
					time=listTagBean.getDisplayNOWithEqual();
					mOtnAdapter.setSelect(time);
				}
			});
			
			mStyleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RentPriceListBean listRegionBean=(RentPriceListBean) parent.getAdapter().getItem(position);
					style=listRegionBean.getExpression();
					mStyleAdapter.setSelect(style);
				}
			});
			
			mLiftGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListAreaBean listRegionBean = (ListAreaBean) parent.getAdapter().getItem(position);
					lift = listRegionBean.getDisplayNOWithEqual();
					mLiftAdapter.setSelect(lift);
				}
			});
			mLevelGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					RentPriceListBean listRegionBean = (RentPriceListBean) parent
							.getAdapter().getItem(position);
					level = listRegionBean.getExpression();
					mLevelAdapter.setSelect(level);
				}
			});
		}
		
	}

	/**
	 * Finds the confirm button, the seven grids and the two range inputs, and adds the watcher on
	 * the upper bound. It must run before any adapter or text is set.
	 */
	private void initGridView() {
		confirm=(LinearLayout) findViewbyViewId(R.id.more_confirm);
		mMianJiGv=(MyGridView) findViewbyViewId(R.id.more_mian_ji);
		mfloorGv=(MyGridView) findViewbyViewId(R.id.more_lou_ceng);
		mLogoGv=(MyGridView) findViewbyViewId(R.id.more_logo);
		mOtnGv=(MyGridView) findViewbyViewId(R.id.time_complete);
		mLiftGv = (MyGridView) findViewbyViewId(R.id.more_lift);
		mLevelGv = (MyGridView) findViewbyViewId(R.id.more_level);
		mStyleGv = (MyGridView) findViewbyViewId(R.id.more_style);
		
		etlow=(EditText) findViewbyViewId(R.id.money_low);
		ettall=(EditText) findViewbyViewId(R.id.money_tall);
		// a lone leading "0" is cleared from the upper bound
		ettall.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Only a text of exactly one character equal to "0" is cleared, so "05" or "10" pass.
			// Clearing calls the watcher again with empty text, which matches nothing, so it does
			// not loop.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length()==1) {
					String two = s.toString();
					if(two.equals("0")){
						s.clear();
					}
				}
			}
		});
	}
	
	/**
	 * Checks the custom range for the plain path. If both inputs are empty the preset area is
	 * saved and the interval set to null. Otherwise both bounds are required and low must not
	 * exceed tall. For low 30 and tall 20 it shows area_compare and returns false; for 20 and 50
	 * it saves "20,50" and sets the area to null.
	 */
	private boolean initCustom() {
		low = etlow.getText().toString().trim();
		tall = ettall.getText().toString().trim();
		
		if(TextUtils.isEmpty(low)&&TextUtils.isEmpty(tall)){
			confirmModel.setMoreArea(area);
			confirmModel.setMoreAreaInterval(null);
		}else{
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
			confirmModel.setMoreAreaInterval(low+","+tall);
			confirmModel.setMoreArea(null);
		}
		
		return true;
	}
	/**
	 * Same checks as initCustom, but the result goes to the Search area properties, so the search
	 * range never changes the plain one.
	 */
	private boolean initCustomSearch() {
		low = etlow.getText().toString().trim();
		tall = ettall.getText().toString().trim();
		
		if(TextUtils.isEmpty(low)&&TextUtils.isEmpty(tall)){
			confirmModel.setMoreAreaSearch(area);
			confirmModel.setMoreAreaIntervalSearch(null);
		}else{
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
			confirmModel.setMoreAreaIntervalSearch(low+","+tall);
			confirmModel.setMoreAreaSearch(null);
		}
		
		return true;
	}

	@Override
	public int setSelectState() {
		return 4;
	}
}
