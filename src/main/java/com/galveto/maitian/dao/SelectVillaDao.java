/*
 * Supplies filter option lists from one response held in a static field that every instance
 * shares. That response is backed by a single database row with id 0, which stores the raw JSON.
 * The constructor parses the row only when the static response is still null. systemHouseVilla
 * fetches a new response, replaces the static field and rewrites the row. Getters read lists from
 * the response's data and return null when either is missing, because they catch the resulting
 * exception.
 */
package com.galveto.maitian.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.HotTagBean;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.dao.model.SelectVillaModel;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SystemHousesecondResponse;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class SelectVillaDao {

	private final static String TAG = SelectVillaDao.class.getSimpleName();
	/**
	 * Static, so a successful refresh through any instance is seen by all instances at once.
	 */
	public static SystemHousesecondResponse mResponse;
	Gson gson = new Gson();
	private Context context;
	private String mContent;
	DbManager dbManager;

	public SelectVillaDao(Context context) {
		// Gets the shared database manager before any read, because both the constructor and the
		// refresh use it.
		dbManager = DBManagerConfig.getDaoConfig();
		this.context = context;
		try {
			if (mResponse == null) {
				// Only DbException is caught here, so stored content that Gson cannot parse throws
				// out of the constructor.
				SelectVillaModel findById = dbManager.findById(SelectVillaModel.class, 0);
				if (findById != null) {
					mContent = findById.getRentContent();
					mResponse = gson.fromJson(mContent, SystemHousesecondResponse.class);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the model as a new row. Errors are printed and swallowed, so callers cannot tell
	 * whether the write happened.
	 */
	public void insertDao(SelectVillaModel selectVillaModel) {
		try {
			dbManager.save(selectVillaModel);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 租金面积
	 * 
	 * @return
	 */
	public List<ListAreaBean> getListAreaBean() {
		try {
			// This getter and the ones below return null when the response or its data is null,
			// through the caught NullPointerException.
			return mResponse.getData().getListArea();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 租金房屋类型
	 * 
	 * @return
	 */
	public List<ListHouseTypeBean> getListHouseTypeBean() {
		try {
			return mResponse.getData().getListHouseType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 地铁
	 * 
	 * @return
	 */
	public List<ListSubWayBean> getListSubWayBean() {
		try {
			return mResponse.getData().getListSubWay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 区域
	 * 
	 * @return
	 */
	public List<ListRegionBean> getListRegionBean() {
		try {
			return mResponse.getData().getListRegion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 租金价格
	 * 
	 * @return
	 */
	public List<ListPriceBean> getListPriceBean() {
		try {

			return mResponse.getData().getListPrice();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 朝向或电梯
	 * 
	 * @return
	 */
	public List<ListNormalBean> getListNormalBean() {
		try {
			return mResponse.getData().getListNormal();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 特色
	 * 
	 * @return
	 */
	public List<ListTagBean> getListTagBean() {
		try {
			return mResponse.getData().getListTag();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 装饰
	 * 
	 * @return
	 */
	public List<ListDecorateBean> getListDecorateBean() {
		try {
			return mResponse.getData().getListItem();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 热门区域
	 * 
	 * @return
	 */
	public List<HotRegionBean> getListHotRegion() {
		try {
			return mResponse.getData().getListHotRegion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 热门标签
	 * 
	 * @return
	 */
	public List<HotTagBean> getListHotTag() {
		try {
			return mResponse.getData().getListHotTag();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 周边
	 * 
	 * @return
	 */
	public List<ListNearBean> getListNear() {
		try {
			return mResponse.getData().getListNear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * rent返回json原始字符串
	 */
	public void systemHouseVilla() {
		// The request is built from the user id held by MyPerference and handled asynchronously.
		// The static response changes only when onSuccess gets a successful reply that includes
		// data.
		APIClient.systemHouserent(MyPerference.getUserId(), new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					SystemHousesecondResponse systemHouseResponse = new Gson().fromJson(responseString,
							SystemHousesecondResponse.class);
					if (systemHouseResponse.isSuccess()) {
						if (systemHouseResponse.getData() != null) {
							// The in-memory response is replaced before the database write. If the
							// write fails, the getters already serve the new data while the stored
							// row keeps the old JSON.
							mResponse = systemHouseResponse;
							SelectVillaModel findById = dbManager.findById(SelectVillaModel.class, 0);
							if (findById == null) {
								insertDao(new SelectVillaModel(0, responseString));
							} else {
								dbManager.delete(findById);
								insertDao(new SelectVillaModel(0, responseString));
							}
							// Reads the row back so that mContent holds what was stored. If the
							// insert failed, this lookup returns null, the call on it throws and
							// the exception is swallowed.
							findById = dbManager.findById(SelectVillaModel.class, 0);
							mContent = findById.getRentContent();
						}
					}
				} catch (Exception err) {
				}
			}

			// A failed request leaves both the static response and the stored row unchanged.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

		});
	}
}
