/*
 * Builds a panel of four grids for area, floor, decoration and tag, restores saved picks from
 * SelectConfirmDaoN, and tracks the user's picks in four string fields. A grid tap only updates
 * its field and the adapter highlight. Nothing is written until the confirm view is clicked, which
 * copies all four fields into SelectConfirmModel, calls insertDao, then hideView. sendPosition 1
 * uses the model's Rent fields, and any other value uses the RentSearch fields, with the same
 * wiring otherwise.
 */
package com.galveto.maitian.bean;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectDecorateAdapter;
import com.galveto.maitian.adapter.SelectMoreAdapter;
import com.galveto.maitian.adapter.SelectNormalAdapter;
import com.galveto.maitian.adapter.SelectTagAdapter;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectVillaDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;

import java.util.List;

public class SelectVillaMoreBean extends BaseSelectBean{
	private SelectConfirmDaoN confirmDao;
	/**
	 * Read once in initView. It may be null until confirm is clicked, when a new model is built
	 * from getUid().
	 */
	private SelectConfirmModel confirmModel;
	private SelectVillaDao dao;
	private List<ListAreaBean> mAreaList;//面积
	private GridView mMianJiGv;
	private List<ListNormalBean> mNormalList;//楼层
	private GridView mCaoXiangGv;
	private List<ListDecorateBean> mDecorateList;//装修
	private GridView mZhuangXiuGv;
	private List<ListTagBean> mTagList;//logo
	private GridView mLogoGv;
	private LinearLayout confirm;

	/**
	 * Current picks, one per grid, read by the confirm listener; tag starts null when nothing is
	 * saved, while the other three get defaults.
	 */
	private String area, normal, zhuangxiu, tag;
	private SelectMoreAdapter mMianJiAdapter;
	private SelectNormalAdapter mCaoXiangAdapter;
	private SelectDecorateAdapter mZhuangXiuAdapter;
	private SelectTagAdapter mLogoAdapter;
	private LinearLayout llZhuangXiu;

	public SelectVillaMoreBean(int sendPosition) {
		super(sendPosition);
	}

	@Override
	public int layoutResID() {

		return R.layout.layout_select_more;
	}

	@Override
	public int setSelectState() {
		return 4;
	}

	@Override
	public void initView() {
		confirm = (LinearLayout) findViewbyViewId(R.id.more_confirm);

		llZhuangXiu = (LinearLayout) findViewbyViewId(R.id.select_zhuangxiu_ll);
		// The decoration section is made visible explicitly before its grid is bound.
		llZhuangXiu.setVisibility(View.VISIBLE);

		dao = new SelectVillaDao(context);
		confirmDao = new SelectConfirmDaoN(context);
		confirmModel = confirmDao.getConfirmDao();
		mAreaList = dao.getListAreaBean();
		mNormalList = dao.getListNormalBean();
		mDecorateList = dao.getListDecorateBean();
		mTagList = dao.getListTagBean();
		mMianJiAdapter = new SelectMoreAdapter(context);
		mCaoXiangAdapter = new SelectNormalAdapter(context);
		mZhuangXiuAdapter = new SelectDecorateAdapter(context);
		mLogoAdapter = new SelectTagAdapter(context);

		//租房
		if(sendPosition==1){
			// Saved picks are restored only when the saved area is non-null; the other three are
			// then taken as stored, even if null.
			if(confirmModel!=null&&confirmModel.getMoreAreaRent()!=null){
				area = confirmModel.getMoreAreaRent();
				normal = confirmModel.getMoreNormalRent();
				zhuangxiu=confirmModel.getMoreItemRent();
				tag = confirmModel.getMoreTagRent();
				mMianJiAdapter.setSelect(area);
				mCaoXiangAdapter.setSelect(normal);
				mZhuangXiuAdapter.setSelect(zhuangxiu);
				mLogoAdapter.setSelect(tag);
			}else{
				// With no saved area, defaults are element 0 of each list, and an empty list
				// throws IndexOutOfBoundsException here. No setSelect call is made in this branch,
				// so no cell is highlighted yet even though the defaults would be saved on
				// confirm.
				area = mAreaList.get(0).getDisplayNOWithEqual();
				normal = mNormalList.get(0).getDisplayNOWithEqual();
				// Decoration picks use getNoWithEqual rather than getDisplayNOWithEqual, both here
				// and in its tap handler.
				zhuangxiu = mDecorateList.get(0).getNoWithEqual();
			}
			mMianJiGv = (GridView) findViewbyViewId(R.id.more_mian_ji);
			mCaoXiangGv = (GridView) findViewbyViewId(R.id.more_lou_ceng);
			mZhuangXiuGv = (GridView) findViewbyViewId(R.id.more_zhuangxiu);
			mLogoGv = (GridView) findViewbyViewId(R.id.more_logo);


			mMianJiAdapter.setList(mAreaList);
			mCaoXiangAdapter.setList(mNormalList);
			mZhuangXiuAdapter.setList(mDecorateList);
			mLogoAdapter.setList(mTagList);

			mMianJiGv.setAdapter(mMianJiAdapter);
			mCaoXiangGv.setAdapter(mCaoXiangAdapter);
			mZhuangXiuGv.setAdapter(mZhuangXiuAdapter);
			mLogoGv.setAdapter(mLogoAdapter);
			// All four current picks are written together, so a grid the user never touched saves
			// its default or restored value.
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(confirmModel==null){
						confirmModel = new SelectConfirmModel(getUid());
					}
					confirmModel.setMoreAreaRent(area);
					confirmModel.setMoreNormalRent(normal);
					confirmModel.setMoreItemRent(zhuangxiu);
					confirmModel.setMoreTagRent(tag);
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
			mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The item comes from the grid's own adapter, so the position indexes
					// mAreaList.
					ListAreaBean mBean = (ListAreaBean) parent.getAdapter().getItem(position);
					area = mBean.getDisplayNOWithEqual();
					mMianJiAdapter.setSelect(area);
				}
			});
			mCaoXiangGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListNormalBean mBean = (ListNormalBean) parent.getAdapter().getItem(position);
					normal = mBean.getDisplayNOWithEqual();
					mCaoXiangAdapter.setSelect(normal);
				}
			});
			mZhuangXiuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListDecorateBean mBean = (ListDecorateBean) parent.getAdapter().getItem(position);
					zhuangxiu = mBean.getNoWithEqual();
					mZhuangXiuAdapter.setSelect(zhuangxiu);
				}
			});
			mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListTagBean mBean = (ListTagBean) parent.getAdapter().getItem(position);
					// Unlike the other grids, the new tag is computed by toggleTag from the
					// current tag and the tapped item's value, and the result replaces tag.
					tag = toggleTag(tag, mBean.getDisplayNOWithEqual());
					mLogoAdapter.setSelect(tag);
				}
			});
		}else{

			// Same flow as the branch above, but reading and writing the RentSearch fields so the
			// two modes keep separate picks.
			if(confirmModel!=null&&confirmModel.getMoreAreaRentSearch()!=null){
				area = confirmModel.getMoreAreaRentSearch();
				normal = confirmModel.getMoreNormalRentSearch();
				zhuangxiu=confirmModel.getMoreItemRentSearch();
				tag = confirmModel.getMoreTagRentSearch();
				mMianJiAdapter.setSelect(area);
				mCaoXiangAdapter.setSelect(normal);
				mZhuangXiuAdapter.setSelect(zhuangxiu);
				mLogoAdapter.setSelect(tag);
			}else{
				// As above, empty lists throw here, and no adapter highlight is set for these
				// defaults.
				area = mAreaList.get(0).getDisplayNOWithEqual();
				normal = mNormalList.get(0).getDisplayNOWithEqual();
				zhuangxiu = mDecorateList.get(0).getNoWithEqual();
			}
			mMianJiGv = (GridView) findViewbyViewId(R.id.more_mian_ji);
			mCaoXiangGv = (GridView) findViewbyViewId(R.id.more_lou_ceng);
			mZhuangXiuGv = (GridView) findViewbyViewId(R.id.more_zhuangxiu);
			mLogoGv = (GridView) findViewbyViewId(R.id.more_logo);


			mMianJiAdapter.setList(mAreaList);
			mCaoXiangAdapter.setList(mNormalList);
			mZhuangXiuAdapter.setList(mDecorateList);
			mLogoAdapter.setList(mTagList);

			mMianJiGv.setAdapter(mMianJiAdapter);
			mCaoXiangGv.setAdapter(mCaoXiangAdapter);
			mZhuangXiuGv.setAdapter(mZhuangXiuAdapter);
			mLogoGv.setAdapter(mLogoAdapter);
			// Only the RentSearch fields are set; any Rent fields loaded into confirmModel are
			// passed to insertDao as they were.
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(confirmModel==null){
						confirmModel = new SelectConfirmModel(getUid());
					}
					confirmModel.setMoreAreaRentSearch(area);
					confirmModel.setMoreNormalRentSearch(normal);
					confirmModel.setMoreItemRentSearch(zhuangxiu);
					confirmModel.setMoreTagRentSearch(tag);
					confirmDao.insertDao(confirmModel);
					hideView();
				}
			});
			mMianJiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListAreaBean mBean = (ListAreaBean) parent.getAdapter().getItem(position);
					area = mBean.getDisplayNOWithEqual();
					mMianJiAdapter.setSelect(area);
				}
			});
			mCaoXiangGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListNormalBean mBean = (ListNormalBean) parent.getAdapter().getItem(position);
					normal = mBean.getDisplayNOWithEqual();
					mCaoXiangAdapter.setSelect(normal);
				}
			});
			mZhuangXiuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListDecorateBean mBean = (ListDecorateBean) parent.getAdapter().getItem(position);
					zhuangxiu = mBean.getNoWithEqual();
					mZhuangXiuAdapter.setSelect(zhuangxiu);
				}
			});
			mLogoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ListTagBean mBean = (ListTagBean) parent.getAdapter().getItem(position);
					// Same toggleTag step as in the rent branch, applied to this mode's tag field.
					tag = toggleTag(tag, mBean.getDisplayNOWithEqual());
					mLogoAdapter.setSelect(tag);
				}
			});
		}
	}
	
}
