/*
 * Shows a list of villa house types for the current city and saves the tapped one into a confirm
 * model through SelectConfirmFXDao. initView reads the saved model once, marks the saved choice in
 * the adapter and binds the list. On a tap it writes the item's getDisplayNOWithEqual value and
 * display name into the model, calls insertDao, then hideView. sendPosition 1 uses the
 * HouseTypeVilla fields, and any other value uses the HouseTypeVillaSearch fields.
 */
package com.galveto.maitian.bean;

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

public class SelectVillaHouseTypeBean extends BaseSelectBean{
	private SelectSecondFXDao dao;
	/**
	 * Loaded once in initView from SelectSecondFXDao with Constants.CITY_CODE_CURRENT; it is also
	 * the adapter's backing list.
	 */
	List<ListHouseTypeBean> mList;//户型
	ListView lv;
	SelectHouseTypeAdapter adapter;
	/**
	 * Saved selection read once in initView. It stays null until the first tap if nothing was
	 * saved, and that tap creates it from getUid().
	 */
	private SelectConfirmFXModel confirmModel;
	private SelectConfirmFXDao confirmDao;
	private String houseType;
	public SelectVillaHouseTypeBean(int sendPosition) {
		super(sendPosition);
	}

	@Override
	public int layoutResID() {
		
		return R.layout.layout_select_listview;
	}

	@Override
	public int setSelectState() {
		return 3;
	}

	@Override
	public void initView() {

			dao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
			confirmDao = new SelectConfirmFXDao(context);
			confirmModel = confirmDao.getConfirmDao();
			mList = dao.getviallHouseTypeListBean();
			adapter = new SelectHouseTypeAdapter(context);
			// Both selections live side by side in one model, so each branch touches only its own
			// pair of fields.
			if(sendPosition==1){
				// Restoring depends on the saved display name being non-null, but the value handed
				// to setSelect is the saved code.
				if(confirmModel!=null&&confirmModel.getHouseTypeNameVilla()!=null){
					houseType = confirmModel.getHouseTypeVilla();
					adapter.setSelect(houseType);
				}
				lv = (ListView) findViewbyViewId(R.id.select_lv);
				adapter.setList(mList);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(confirmModel==null){
							confirmModel = new SelectConfirmFXModel(getUid());
						}
						
						ListHouseTypeBean mListHouseTypeBean= (ListHouseTypeBean) parent.getAdapter().getItem(position);
                        confirmModel.setHouseTypeVilla(mListHouseTypeBean.getDisplayNOWithEqual());
						confirmModel.setHouseTypeNameVilla(mListHouseTypeBean.getDisplayName());
						// insertDao receives the whole model, including the other mode's fields as
						// they were loaded or last set.
						confirmDao.insertDao(confirmModel);
						hideView();
					}
				});
			}else{
				if(confirmModel!=null&&confirmModel.getHouseTypeVillaSearch()!=null){
					houseType = confirmModel.getHouseTypeVillaSearch();
					adapter.setSelect(houseType);
				}
				lv = (ListView) findViewbyViewId(R.id.select_lv);
				adapter.setList(mList);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(confirmModel==null){
							confirmModel = new SelectConfirmFXModel(getUid());
						}
						
						ListHouseTypeBean mListHouseTypeBean= (ListHouseTypeBean) parent.getAdapter().getItem(position);
                        confirmModel.setHouseTypeVillaSearch(mListHouseTypeBean.getDisplayNOWithEqual());
						confirmModel.setHouseTypeNameVillaSearch(mListHouseTypeBean.getDisplayName());
						confirmDao.insertDao(confirmModel);
						hideView();
					}
				});
			}

	}
}
