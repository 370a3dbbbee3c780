/*
 * Builds a filter panel for area, orientation, tags, building age and floor (or house type for
 * villas), backed by SelectSecondDao option lists. initView loads those lists and restores the
 * last saved choices from SelectConfirmDaoN into the adapters and the two area-range fields. Grid
 * taps update string fields shared with the confirm click handler. On confirm, the handler checks
 * the custom range, writes everything into one SelectConfirmModel and saves it. sendPosition == 1
 * uses the plain getters, setters and DAO calls; any other value uses the Search variants for
 * area, orientation, tags and range. Age and floor share one slot in both modes.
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
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectMoreAdapter;
import com.galveto.maitian.adapter.SelectNormalAdapter;
import com.galveto.maitian.adapter.SelectTagAdapter;
import com.galveto.maitian.base.SelectAdapter;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectMoreBean extends BaseSelectBean {

	/**
	 * Grids filled in initView; mFloorGv gets either the floor adapter or the villa house-type
	 * adapter, depending on isVilla.
	 */
	private GridView mMianJiGv, mCaoXiangGv, mLogoGv, mAgeGv, mFloorGv;
	private EditText etlow, ettall;
	/** 确认按钮 */
	private LinearLayout confirm;
	/**
	 * Restored from confirmDao in initView, or created on the first confirm if nothing was saved;
	 * the same instance is then reused and saved again on each confirm.
	 */
	private SelectConfirmModel confirmModel;
	private SelectConfirmDaoN confirmDao;
	private SelectSecondDao dao;

	/** 面积 通用adapter */
	private SelectMoreAdapter mMianJiAdapter;
	/** 朝向 通用adapter */
	private SelectNormalAdapter mCaoXiangAdapter;
	/** 标签 通用adapter */
	private SelectTagAdapter mLogoAdapter;
	/** 楼龄 通用adapter */
	private SelectAdapter<ListAgeBean> mAgeAdapter;
	/** 楼层 通用adapter */
	private SelectAdapter<ListFloorBean> mSelectFloorAdapter;
	/** 联排别墅 户型 通用adapter */
	private SelectAdapter<ListHouseTypeBean> mVillaTypeAdapter;

	/******************* 数据 **********************/

	private List<ListAreaBean> mAreaList;
	private List<ListNormalBean> mNormalList;
	private List<ListTagBean> mTagList;
	private List<ListAgeBean> mAgeBean;
	private List<ListFloorBean> mFloorBean;
	private List<ListHouseTypeBean> mVillaTypeList;

	/**
	 * Current selections as display strings; tag holds a comma-joined list such as "a,c", and
	 * low/tall hold the trimmed range text read at confirm time.
	 */
	private String  area, normal, tag, age,floor,low, tall,villaType;
	/** 联排 为true */
	private boolean isVilla = false;
	private TextView tv_floor;

	public SelectMoreBean(int position) {
		super(position);
	}

	/**
	 * bulidType is stored as isVilla before initView runs, so it decides which lists and adapters
	 * initView uses.
	 */
	public SelectMoreBean(int position,boolean bulidType) {
		super(position);
		isVilla = bulidType;
	}

	@Override
	public void initView() {

		// Runs only after initView has created confirmDao. Nothing is written unless the range
		// check passes, so a failed check keeps the panel open with a toast. For villas, villaType
		// is stored in the floor slot, which is why initView reads that slot back into both floor
		// and villaType.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmModel == null) {
					confirmModel = new SelectConfirmModel(getUid());
				}
				// Same sendPosition test as in initView, so the values restored there are saved
				// back to the same mode.
				if (sendPosition == 1) {
					if (initCustom()) {
						confirmModel.setMoreNormal(normal);
						confirmModel.setMoreTag(tag);
						confirmModel.setMoreAge(age);
						if (isVilla) {
							confirmModel.setMoreFloor(villaType);
						}else {
							confirmModel.setMoreFloor(floor);
						}

						confirmDao.insertDao(confirmModel, 1);
						hideView();
					}
				}else {
					if (initCustomSearch()) {
						confirmModel.setMoreNormalSearch(normal);
						confirmModel.setMoreTagSearch(tag);
						confirmModel.setMoreAge(age);
						if (isVilla) {
							confirmModel.setMoreFloor(villaType);
						}else {
							confirmModel.setMoreFloor(floor);
						}
						confirmDao.insertDao(confirmModel);
						hideView();
					}
				}
			}
		};
		//最大面积输入不能为0
		TextWatcher textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Empties the field only when its whole text is exactly "0": typing "0" clears it,
			// while "10" or "05" stay. It is attached to ettall only, so the maximum can never be
			// a bare zero.
			@Override
			public void afterTextChanged(Editable s) {
				String String = s.toString();
				if (s.toString().length() == 1&&String.equals("0")) {
					s.clear();
				}
			}
		};
		/***************************** 初始化控制 ********************************************/
		confirm = (LinearLayout) findViewbyViewId(R.id.more_confirm);
		mMianJiGv = (GridView) findViewbyViewId(R.id.more_mian_ji);
		mCaoXiangGv = (GridView) findViewbyViewId(R.id.more_chao_xiang);
		mLogoGv = (GridView) findViewbyViewId(R.id.more_logo);
		mAgeGv = (GridView) findViewbyViewId(R.id.more_ager);
		mFloorGv = (GridView) findViewbyViewId(R.id.more_floor);
		etlow = (EditText) findViewbyViewId(R.id.money_low);
		ettall = (EditText) findViewbyViewId(R.id.money_tall);
		// Only the maximum field gets the zero watcher; the minimum may be 0.
		ettall.addTextChangedListener(textWatcher);
		etlow.setHint(context.getResources().getString(R.string.area_low));
		ettall.setHint(context.getResources().getString(R.string.area_tall));
		tv_floor = (TextView) findViewbyViewId(R.id.tv_floor);

		// The DAOs are created before any list is read or restored, and confirmDao must exist
		// before the confirm button can be tapped.
		dao = new SelectSecondDao(context);
		confirmDao = new SelectConfirmDaoN(context);
		
		// The villa flag changes both the floor-grid title and the area options, before any
		// adapter is built.
		if (isVilla) {
			tv_floor.setText(context.getString(R.string.tv_bj_villa_house_type));
			mAreaList = dao.getListVillaAreaBean();	
		}else {
			mAreaList = dao.getListAreaBean();
		}

		mNormalList = dao.getListNormalBean();
		mTagList = dao.getListTagBean();
		mAgeBean = dao.getListAgeBean();
		mFloorBean = dao.getListFloorBean();
		mVillaTypeList = dao.getListVillaTypeBean();

		mMianJiAdapter = new SelectMoreAdapter(context);
		mCaoXiangAdapter = new SelectNormalAdapter(context);
		mLogoAdapter = new SelectTagAdapter(context);
		mAgeAdapter = new SelectAdapter<ListAgeBean>(context);
		mSelectFloorAdapter = new SelectAdapter<ListFloorBean>(context);
		mVillaTypeAdapter = new SelectAdapter<ListHouseTypeBean>(context);


		// In both branches, saved selections are pushed into the adapters before setList, and the
		// range fields are filled last so they override the preset area highlight.
		if (sendPosition == 1) {
			//正式业务
			confirmModel = confirmDao.getConfirmDao(1);
			if (confirmModel != null) {
				area = confirmModel.getMoreArea();
				normal = confirmModel.getMoreNormal();
				tag = confirmModel.getMoreTag();
				age = confirmModel.getMoreAge();
				floor = confirmModel.getMoreFloor();
				// floor and villaType both come from the same saved slot, because confirm writes
				// whichever one applies there.
				villaType = confirmModel.getMoreFloor();
				mMianJiAdapter.setSelect(area);
				mCaoXiangAdapter.setSelect(normal);
				mLogoAdapter.setSelect(tag);
				mAgeAdapter.setSelect(age);
				if (isVilla) {
					mVillaTypeAdapter.setSelect(villaType);
				}else {
					mSelectFloorAdapter.setSelect(floor);
				}
				
				
				// The range is stored as "low,tall", so "50,120" fills 50 and 120. The area
				// adapter is then given the marker "interval" in place of a preset.
				if (!TextUtils.isEmpty(confirmModel.getAreaInterval())) {
					etlow.setText(confirmModel.getAreaInterval().split(",")[0]);
					ettall.setText(confirmModel.getAreaInterval().split(",")[1]);
					mMianJiAdapter.setSelect("interval");
				}
			} else {
				// With nothing saved, the first area and orientation entries become the defaults;
				// this needs both lists to be non-empty, or get(0) throws
				// IndexOutOfBoundsException.
				area = mAreaList.get(0).getDisplayNOWithEqual() ;
				normal = mNormalList.get(0).getDisplayNOWithEqual() ;
			}
			
			mMianJiAdapter.setList(mAreaList);
			mCaoXiangAdapter.setList(mNormalList);
			mLogoAdapter.setList(mTagList);
			mAgeAdapter.setList(mAgeBean);
			if (isVilla) {

				mVillaTypeAdapter.setList(mVillaTypeList);
			}else {
				mSelectFloorAdapter.setList(mFloorBean);
			}
		
			mMianJiGv.setAdapter(mMianJiAdapter);
			mCaoXiangGv.setAdapter(mCaoXiangAdapter);
			mLogoGv.setAdapter(mLogoAdapter);
			mAgeGv.setAdapter(mAgeAdapter);
			if (isVilla) {
				mFloorGv.setAdapter(mVillaTypeAdapter);
			}else {
				mFloorGv.setAdapter(mSelectFloorAdapter);
			}

			//初始化点击事件
			confirm.setOnClickListener(onClickListener);

			// Picking a preset area empties both range fields, so on confirm initCustom sees them
			// empty and saves the preset instead of a range.
			mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListAreaBean model = (ListAreaBean) parent.getAdapter().getItem(position);
					area = model.getDisplayNOWithEqual();	
					mMianJiAdapter.setSelect(area);
					
					etlow.setText("");
					ettall.setText("");
				}
			});

			mCaoXiangGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListNormalBean model = (ListNormalBean) parent.getAdapter().getItem(position);
					normal = model.getDisplayNOWithEqual();
					mCaoXiangAdapter.setSelect(normal);
				}
			});

			mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListTagBean model = (ListTagBean) parent.getAdapter().getItem(position);
				
					// An empty tag becomes the tapped value. Otherwise the tapped value is removed
					// if already present, or appended with a comma: tapping c on "a" gives "a,c".
					if (TextUtils.isEmpty(tag)) {
						tag = model.getDisplayNOWithEqual();
					}else {
						if (Arrays.asList(tag.split(",")).contains(model.getDisplayNOWithEqual())) {
							// Toggles one tag in the comma-joined list. It removes X only as a
							// whole entry, so no stray comma is left. For
							// example, tapping b on "a,b,c" gives "a,c", and tapping a on "a,b"
							// gives "b".
							tag = removeTag(tag, model.getDisplayNOWithEqual());
						}else {
							tag = tag+","+model.getDisplayNOWithEqual();
						}
					}
					
					
					// The adapter always gets the whole comma-joined list, not just the tapped
					// entry.
					mLogoAdapter.setSelect(tag);
				}
			});


		}else {
			//搜索业务
			confirmModel = confirmDao.getConfirmDao();
			// Mirrors the branch above with the Search getters for area, orientation, tags and
			// range; age and floor are read from the same slots as in the other mode.
			if (confirmModel != null) {
				area = confirmModel.getMoreAreaSearch();
				normal = confirmModel.getMoreNormalSearch();
				tag = confirmModel.getMoreTagSearch();
				age = confirmModel.getMoreAge();
				floor = confirmModel.getMoreFloor();
				villaType = confirmModel.getMoreFloor();
				mMianJiAdapter.setSelect(area);
				mCaoXiangAdapter.setSelect(normal);
				mLogoAdapter.setSelect(tag);
				mAgeAdapter.setSelect(age);
				if (isVilla) {
					mVillaTypeAdapter.setSelect(villaType);
				}else {
					mSelectFloorAdapter.setSelect(floor);
				}


				if (!TextUtils.isEmpty(confirmModel.getAreaIntervalSearch())) {
					etlow.setText(confirmModel.getAreaIntervalSearch().split(",")[0]);
					ettall.setText(confirmModel.getAreaIntervalSearch().split(",")[1]);
					mMianJiAdapter.setSelect("interval");
				}
			} else {
				area = mAreaList.get(0).getDisplayNOWithEqual() ;
				normal = mNormalList.get(0).getDisplayNOWithEqual() ;
			}

			mMianJiAdapter.setList(mAreaList);
			mCaoXiangAdapter.setList(mNormalList);
			mLogoAdapter.setList(mTagList);
			mAgeAdapter.setList(mAgeBean);
			// Unlike the other branch, both floor-type lists are set here; only the adapter
			// attached to mFloorGv is shown.
			mSelectFloorAdapter.setList(mFloorBean);
			mVillaTypeAdapter.setList(mVillaTypeList);
			mMianJiGv.setAdapter(mMianJiAdapter);
			mCaoXiangGv.setAdapter(mCaoXiangAdapter);
			mLogoGv.setAdapter(mLogoAdapter);
			mAgeGv.setAdapter(mAgeAdapter);
			if (isVilla) {
				mFloorGv.setAdapter(mVillaTypeAdapter);
			}else {
				mFloorGv.setAdapter(mSelectFloorAdapter);
			}

			//初始化点击事件
			confirm.setOnClickListener(onClickListener);

			mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListAreaBean model = (ListAreaBean) parent.getAdapter().getItem(position);
					area = model.getDisplayNOWithEqual();	

					mMianJiAdapter.setSelect(area);
					etlow.setText("");
					ettall.setText("");
				}
			});

			mCaoXiangGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListNormalBean model = (ListNormalBean) parent.getAdapter().getItem(position);
					normal = model.getDisplayNOWithEqual();
					mCaoXiangAdapter.setSelect(normal);
				}
			});

			mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListTagBean model = (ListTagBean) parent.getAdapter().getItem(position);
					if (TextUtils.isEmpty(tag)) {
						tag = model.getDisplayNOWithEqual();
					}else {
						if (Arrays.asList(tag.split(",")).contains(model.getDisplayNOWithEqual())) {
							tag = removeTag(tag, model.getDisplayNOWithEqual());
						}else {
							tag = tag+","+model.getDisplayNOWithEqual();
						}
					}

					mLogoAdapter.setSelect(tag);
				}
			});


		}


		// Registered once for both modes, because age uses the same stored field in each.
		mAgeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListAgeBean model = (ListAgeBean) parent.getAdapter().getItem(position);
				age = model.getDisplayNOWithEqual();
				mAgeAdapter.setSelect(age);
			}
		});

		// The grid may hold either adapter, so the tapped item's type chooses which field and
		// adapter to update; a failed cast in the else branch is only logged.
		mFloorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 

				if (parent.getAdapter().getItem(position) instanceof ListHouseTypeBean) {

					ListHouseTypeBean model = (ListHouseTypeBean) parent.getAdapter().getItem(position);
					villaType = model.getDisplayNOWithEqual();
					mVillaTypeAdapter.setSelect(villaType);
				}else {
					try {
						ListFloorBean model = (ListFloorBean) parent.getAdapter().getItem(position);
						floor = model.getDisplayNOWithEqual();
						mSelectFloorAdapter.setSelect(floor);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});

	}


	/**
	 * 正式业务  自定义面积数据验证
	 * @return 正确/错误
	 */
	private boolean initCustom() { 
		// Both fields empty saves the preset area and clears the range. Exactly one empty shows a
		// min or max toast and returns false. Otherwise the numbers are compared, and equal values
		// pass.
		low = etlow.getText().toString().trim();
		tall = ettall.getText().toString().trim();

		if (TextUtils.isEmpty(low) && TextUtils.isEmpty(tall)) {
			//自定义面积为空
			confirmModel.setMoreArea(area);
			confirmModel.setAreaInterval(null);
		}else {
			//自定义面积不为空
			if (TextUtils.isEmpty(low)) {
				ToastUtil.show(context, context.getResources().getString(R.string.area_min),Toast.LENGTH_SHORT);
				return false;
			}
			if (TextUtils.isEmpty(tall)) {
				ToastUtil.show(context, context.getResources().getString(R.string.area_max),Toast.LENGTH_SHORT);
				return false;
			}
			// Compared as integers, so "90" to "120" passes; a plain string comparison would put
			// "90" after "120".
			if (Integer.parseInt(low) > Integer.parseInt(tall)) {
				//最小面积大于最大面积
				ToastUtil.show(context, context.getResources().getString(R.string.area_compare),Toast.LENGTH_SHORT);
				return false;
			}
			// The range and the preset area are kept mutually exclusive, so only one of them is
			// non-null after a confirm.
			confirmModel.setAreaInterval(low+","+tall);
			confirmModel.setMoreArea(null);
		}
		return true;

	}

	/**
	 * 搜索业务  自定义面积数据验证
	 * @return 正确/错误
	 */
	private boolean initCustomSearch() { 
		// Same rules as initCustom, but it writes the Search fields of the model.
		low = etlow.getText().toString().trim();
		tall = ettall.getText().toString().trim();

		if (TextUtils.isEmpty(low) && TextUtils.isEmpty(tall)) {
			//自定义面积为空
			confirmModel.setMoreAreaSearch(area);
			confirmModel.setAreaIntervalSearch(null);
		}else {
			//自定义面积不为空
			if (TextUtils.isEmpty(low)) {
				ToastUtil.show(context, context.getResources().getString(R.string.area_min),Toast.LENGTH_SHORT);
				return false;
			}
			if (TextUtils.isEmpty(tall)) {
				ToastUtil.show(context, context.getResources().getString(R.string.area_max),Toast.LENGTH_SHORT);
				return false;
			}
			if (Integer.parseInt(low) > Integer.parseInt(tall)) {
				//最小面积大于最大面积
				ToastUtil.show(context, context.getResources().getString(R.string.area_compare),Toast.LENGTH_SHORT);
				return false;
			}
			confirmModel.setAreaIntervalSearch(low+","+tall);
			confirmModel.setMoreAreaSearch(null);
		}
		return true;

	}

	/**
	 * The split result is copied into an ArrayList because the list from Arrays.asList is
	 * fixed-size and rejects remove. The loop drops every equal entry: "a,b,a" minus "a" gives
	 * "b". Removing the only tag returns "", which the tap handler then treats as empty.
	 */
	private static String removeTag(String tags, String t) {
		List<String> parts = new ArrayList<String>(Arrays.asList(tags.split(",")));
		while (parts.remove(t)) {
		}
		return TextUtils.join(",", parts);
	}

	@Override
	public int setSelectState() {
		return 4;
	}

	@Override
	public int layoutResID() {
		// This layout must contain every view id that initView looks up.
		return R.layout.layout_select_more;
	}
}
