/*
 * Shows a flat list of house types from SelectSecondDao, highlights the saved choice, and on a tap
 * stores the type's code and name in a SelectConfirmModel, saves it and hides the view. When
 * sendPosition is 1 it uses getConfirmDao(1) and insertDao(model, 1) with the house-type fields.
 * Any other value uses getConfirmDao() and insertDao(model) with the house-type search fields.
 */
package com.galveto.maitian.bean;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SelectHouseTypeAdapter;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;

import java.util.List;

public class SelectHouseTypeBean extends BaseSelectBean{

	public SelectHouseTypeBean(int sendPosition) {
		super(sendPosition);
	}

	ListView lv;
	
	private SelectSecondDao dao;
	
	SelectHouseTypeAdapter adapter;
	
	private String houseType;

	private SelectConfirmModel confirmModel;
	List<ListHouseTypeBean> mList;
	
	private SelectConfirmDaoN confirmDao;
	
	public int setSelectState() {
		return 3;
	}
	
	public int layoutResID() {
		return R.layout.layout_select_listview;
	}

	public void initView() {
		dao=new SelectSecondDao(context);
		confirmDao =new SelectConfirmDaoN(context);

		mList=dao.getListHouseTypeBean();

		adapter = new SelectHouseTypeAdapter(context);
		if(sendPosition == 1){
			confirmModel=confirmDao.getConfirmDao(1);
			// The highlight is set only when a saved house type exists, and otherwise nothing
			// starts selected.
			if(confirmModel!=null&&confirmModel.getHouseType()!=null){
				houseType=confirmModel.getHouseType();
				adapter.setSelect(houseType);
			}
			lv=(ListView) findViewbyViewId(R.id.select_lv);
			adapter.setList(mList);
			lv.setAdapter(adapter);
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// If no record exists, the first tap creates a model keyed by getUid(), and
					// later taps reuse it.
					if(confirmModel==null){
						confirmModel =new SelectConfirmModel(getUid());
					}
					
					// The cast assumes that every item in the adapter is a ListHouseTypeBean.
					ListHouseTypeBean bean=(ListHouseTypeBean) parent.getAdapter().getItem(position);
					
					confirmModel.setHouseType(bean.getDisplayNOWithEqual());
					confirmModel.setHouseTypeName(bean.getDisplayName());
					confirmDao.insertDao(confirmModel,1);

					hideView();
				
				}
			});
		}else{
			confirmModel=confirmDao.getConfirmDao();
			if(confirmModel!=null&&confirmModel.getHouseTypeSearch()!=null){
				houseType=confirmModel.getHouseTypeSearch();
				adapter.setSelect(houseType);
			}
			lv=(ListView) findViewbyViewId(R.id.select_lv);
			adapter.setList(mList);
			lv.setAdapter(adapter);
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// In this branch only the search fields are written, so the value saved with
					// sendPosition 1 is left as it was.
					if(confirmModel==null){
						confirmModel =new SelectConfirmModel(getUid());
					}
					
					ListHouseTypeBean bean=(ListHouseTypeBean) parent.getAdapter().getItem(position);
					
					confirmModel.setHouseTypeSearch(bean.getDisplayNOWithEqual());
					confirmModel.setHouseTypeNameSearch(bean.getDisplayName());
					confirmDao.insertDao(confirmModel);

					hideView();
				
				}
			});
		}
	}

}
