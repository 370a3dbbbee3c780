/*
 * Uploads house demands that were saved on the device and removes each saved copy once the server
 * accepts it. The constructor reads three stored records through their DAOs: a buy demand, a rent
 * demand and a second rent demand kept by FX_MyRentHouseDemondFxDao. syncMyFindHouseDemond builds
 * a request for each record that is non-null and passes it to a send method, which posts it
 * through APIClient. Replies arrive later in callbacks that share the DAO fields with the
 * constructor. A record is deleted with deletetDao only when the reply parses and reports success
 * with result "1"; in every other case it stays stored and is sent again by the next sync.
 */
package com.galveto.maitian.handler;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.dao.FX_MyFindHouseDemondDao;
import com.galveto.maitian.dao.FX_MyRentHouseDemondDao;
import com.galveto.maitian.dao.FX_MyRentHouseDemondFxDao;
import com.galveto.maitian.dao.model.FX_MyFindHouseDemondModel;
import com.galveto.maitian.dao.model.FX_MyRentHouseDemondModel;
import com.galveto.maitian.dao.model.FX_MyRentHouseDemondModelFx;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_AddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.FX_AddOrUpdateBuyHouseResponse;
import com.galveto.maitian.http.net.FX_AddRentNeedRequest;
import com.galveto.maitian.http.net.FX_AddRentNeedResponse;
import com.galveto.maitian.http.net.FX_BJAddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.FX_BJ_AddMemberBuyHouseRequest;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class SyncHouseDemondHandler {

	/**
	 * Kept so that each request can build an IsLogin check at the moment it is sent.
	 */
	private Context context;
	private FX_MyFindHouseDemondDao myFindHouseDemondDao;
	/**
	 * Read once in the constructor; null means there is no pending buy demand. A demand saved
	 * after construction is only seen by a new handler.
	 */
	private FX_MyFindHouseDemondModel myFindHouseDemondModel;
	private FX_MyRentHouseDemondDao fx_MyRentHouseDemondDao;
	private FX_MyRentHouseDemondModel fx_MyRentHouseDemondModel;
	private FX_MyRentHouseDemondFxDao houseNeedFxDao;
	private FX_MyRentHouseDemondModelFx houseNeedModelFx;
	private MyPerference mp;

	public SyncHouseDemondHandler(Context context) {
		super();
		this.context = context;
		myFindHouseDemondDao = new FX_MyFindHouseDemondDao(context);
		// Snapshot of the stored record. The sync methods send this object, not a fresh read, so
		// create a new handler to pick up changes.
		myFindHouseDemondModel = myFindHouseDemondDao.getConfirmDao();
		fx_MyRentHouseDemondDao = new FX_MyRentHouseDemondDao(context);
		fx_MyRentHouseDemondModel = fx_MyRentHouseDemondDao.getConfirmDao();

		// 分享租房房源进来
		houseNeedFxDao = new FX_MyRentHouseDemondFxDao(context);
		houseNeedModelFx = houseNeedFxDao.getConfirmDao();

		// Supplies the stored "uid" that is used as the member ID in every request.
		mp = new MyPerference(context);
	}

	/**
	 * 同步我的 购房需求，我的租房需求
	 */
	public void syncMyFindHouseDemond() {

		// 购房需求
		if (myFindHouseDemondModel != null) {

			// An area key equal to Constants.BJ_CODE selects the request that carries house year,
			// subway and an integer turn-towards value, sent by AddMemberBuyHouse. Any other key
			// selects FX_AddMemberBuyHouseRequest, which carries ReFinishdate and the turn-towards
			// string, sent by AddMemberBuyHouse_FX. The area key must not be null, because equals
			// is called on it.
			if (myFindHouseDemondModel.getAreaKey().equals(Constants.BJ_CODE)) {
				FX_BJAddMemberBuyHouseRequest addMemberBuyHouseRequest = new FX_BJAddMemberBuyHouseRequest();
				addMemberBuyHouseRequest.setAreaKey(myFindHouseDemondModel.getAreaKey());
				addMemberBuyHouseRequest.setAreaValue(myFindHouseDemondModel.getAreaValue());
				addMemberBuyHouseRequest.setAreaID(myFindHouseDemondModel.getAreaID());
				addMemberBuyHouseRequest.setRegionID(myFindHouseDemondModel.getRegionID());
				addMemberBuyHouseRequest.setPriceInterval(myFindHouseDemondModel.getPriceInterval());
				addMemberBuyHouseRequest.setAreaInterval(myFindHouseDemondModel.getAreaInterval());
				addMemberBuyHouseRequest.setHouseType(myFindHouseDemondModel.getHouseType());
				addMemberBuyHouseRequest.setHouseYear(myFindHouseDemondModel.getHouseYear());
				// The stored turn-towards string is parsed to an int, so "3" becomes 3. Only a
				// decimal integer string parses; any other value throws NumberFormatException,
				// which this method does not catch, and the later demands in this call are not
				// sent.
				addMemberBuyHouseRequest.setTurnTowards(Integer.parseInt(myFindHouseDemondModel.getTurnTowards()));
				addMemberBuyHouseRequest.setSubway(myFindHouseDemondModel.getSubway());
				addMemberBuyHouseRequest.setSubwayStation(myFindHouseDemondModel.getSubwayStation());
				// A null or empty tag is sent as "" rather than null.
				if (!TextUtils.isEmpty(myFindHouseDemondModel.getTag())) {
					addMemberBuyHouseRequest.setTag(myFindHouseDemondModel.getTag());
				} else
					addMemberBuyHouseRequest.setTag("");

				addMemberBuyHouseRequest.setMachineID(myFindHouseDemondModel.getMachineID());

				// When logged in, the member ID is the stored "uid", or "" if that key is absent;
				// otherwise it is "". MachineID is set in both cases.
				IsLogin log = new IsLogin(context);
				if (log.isLogin()) {// 登录
					addMemberBuyHouseRequest.setMemberID(mp.getString("uid", ""));
				} else {
					addMemberBuyHouseRequest.setMemberID("");
				}
				AddMemberBuyHouse(addMemberBuyHouseRequest);
			} else {
				FX_AddMemberBuyHouseRequest addMemberBuyHouseRequest = new FX_AddMemberBuyHouseRequest();
				addMemberBuyHouseRequest.setAreaKey(myFindHouseDemondModel.getAreaKey());
				addMemberBuyHouseRequest.setAreaValue(myFindHouseDemondModel.getAreaValue());
				addMemberBuyHouseRequest.setAreaID(myFindHouseDemondModel.getAreaID());
				addMemberBuyHouseRequest.setRegionID(myFindHouseDemondModel.getRegionID());
				addMemberBuyHouseRequest.setPriceInterval(myFindHouseDemondModel.getPriceInterval());
				addMemberBuyHouseRequest.setAreaInterval(myFindHouseDemondModel.getAreaInterval());
				addMemberBuyHouseRequest.setHouseType(myFindHouseDemondModel.getHouseType());
				addMemberBuyHouseRequest.setReFinishdate(myFindHouseDemondModel.getReFinishdate());
				addMemberBuyHouseRequest.setTurnTowards(myFindHouseDemondModel.getTurnTowards());
				if (!TextUtils.isEmpty(myFindHouseDemondModel.getTag())) {
					addMemberBuyHouseRequest.setTag(myFindHouseDemondModel.getTag());
				} else
					addMemberBuyHouseRequest.setTag("");
				addMemberBuyHouseRequest.setMachineID(myFindHouseDemondModel.getMachineID());
				IsLogin log = new IsLogin(context);
				if (log.isLogin()) {// 登录
					addMemberBuyHouseRequest.setMemberID(mp.getString("uid", ""));
				} else {
					addMemberBuyHouseRequest.setMemberID("");
				}
				AddMemberBuyHouse_FX(addMemberBuyHouseRequest);

			}

		}

		// 租房需求
		if (fx_MyRentHouseDemondModel != null) {
			// The constructor arguments are positional, so their order must match
			// FX_BJ_AddMemberBuyHouseRequest's parameter list when fields change.
			FX_BJ_AddMemberBuyHouseRequest request = new FX_BJ_AddMemberBuyHouseRequest(fx_MyRentHouseDemondModel.getAreaKey(), fx_MyRentHouseDemondModel.getAreaValue(), fx_MyRentHouseDemondModel.getAreaID(), fx_MyRentHouseDemondModel.getRegionID(),
					fx_MyRentHouseDemondModel.getPriceInterval(), fx_MyRentHouseDemondModel.getAreaInterval(), fx_MyRentHouseDemondModel.getHouseType(),
					fx_MyRentHouseDemondModel.getDecoration(), fx_MyRentHouseDemondModel.getTurnTowards(), fx_MyRentHouseDemondModel.getSubway(), fx_MyRentHouseDemondModel.getSubwayStation(), fx_MyRentHouseDemondModel.getMachineID(),
					fx_MyRentHouseDemondModel.getRentMode(), fx_MyRentHouseDemondModel.getElevator());

			IsLogin log = new IsLogin(context);
			if (log.isLogin()) {// 登录
				request.setMemberID(mp.getString("uid", ""));
			} else {
				request.setMemberID("");
			}
			if (!TextUtils.isEmpty(fx_MyRentHouseDemondModel.getTag())) {
				request.setTag(fx_MyRentHouseDemondModel.getTag());
			} else
				request.setTag("");

			AddMemberRentHouse(request);
		}

		// 分享市场
		if (houseNeedModelFx != null) {
			// Unlike the other two branches, the member ID comes from "uid" with no login check,
			// and the tag is copied as stored with no "" substitution.
			FX_AddRentNeedRequest request = new FX_AddRentNeedRequest();
			request.AreaKey = houseNeedModelFx.getAreaKey();
			request.AreaValue = houseNeedModelFx.getAreaValue();
			request.RegionName = houseNeedModelFx.getRegionName();
			request.CycleName = houseNeedModelFx.getCycleName();

			request.PriceInterval = houseNeedModelFx.getPriceInterval();
			request.AreaInterval = houseNeedModelFx.getAreaInterval();

			request.HouseType = houseNeedModelFx.getHouseType();
			request.Decoration = houseNeedModelFx.getDecoration();
			request.Tag = houseNeedModelFx.getTag();
			request.Elevator = houseNeedModelFx.getElevator();
			request.RentMode = houseNeedModelFx.getRentMode();
			request.TurnTowards = houseNeedModelFx.getTurnTowards();
			request.MemberID = mp.getString("uid", "");
			request.MachineID = houseNeedModelFx.getMachineID();
			AddMemberFXRentHouse(request);

		}

	}

	// 添加找房需求
	public void AddMemberBuyHouse(FX_BJAddMemberBuyHouseRequest request) {
		// The call is asynchronous, so syncMyFindHouseDemond returns before any record is deleted.
		APIClient.AddMemberBuyHouse(request, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					FX_AddOrUpdateBuyHouseResponse response = gson.fromJson(responseString, FX_AddOrUpdateBuyHouseResponse.class);
					// Both the envelope's isSuccess and a data code of "1" are needed before
					// deletion. A malformed body, null data or null code throws inside the try, is
					// printed, and the record is kept.
					if (response.isSuccess()) {
						if (response.getData().getCode().equals("1")) {
							if (myFindHouseDemondDao != null) {
								myFindHouseDemondDao.deletetDao();
							}
							// The event is posted only after the record is deleted, so subscribers
							// never see it before the stored demand is gone.
							EventBus.getDefault().post(new LookHouseEvent(3));

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A network failure does nothing, which leaves the stored record for the next sync.
			@Override
			public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {

			}
		});

	}

	// 租房需求 ---
	public void AddMemberRentHouse(FX_BJ_AddMemberBuyHouseRequest request) {
		APIClient.AddMemberRentHouse(request, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					FX_AddOrUpdateBuyHouseResponse response = gson.fromJson(responseString, FX_AddOrUpdateBuyHouseResponse.class);
					if (response.isSuccess()) {
						// "1".equals lets a null code fall through without an exception, and the
						// rent record is kept.
						if ("1".equals(response.getData().getCode())) {
							if (fx_MyRentHouseDemondDao != null) {
								fx_MyRentHouseDemondDao.deletetDao();
							}
							EventBus.getDefault().post(new LookHouseEvent(3));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {

			}
		});

	}

	/**
	 * 添加房缘用户找房需求
	 * @param request
	 */
	public void AddMemberBuyHouse_FX(FX_AddMemberBuyHouseRequest request) {

		// Sends the non-BJ buy request; on success it deletes the same buy record as
		// AddMemberBuyHouse and posts the same event.
		APIClient.AddMemberBuyHouse_FX(request, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					FX_AddOrUpdateBuyHouseResponse response = gson.fromJson(responseString, FX_AddOrUpdateBuyHouseResponse.class);
					if (response.isSuccess()) {
						if (response.getData().getCode().equals("1")) {
							if (myFindHouseDemondDao != null) {
								myFindHouseDemondDao.deletetDao();
							}
							EventBus.getDefault().post(new LookHouseEvent(3));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {

			}
		});

	}

	/**
	 * 房缘租房需求提交
	 * 
	 * @param request
	 */

	private void AddMemberFXRentHouse(FX_AddRentNeedRequest request) {
		// Reads FX_AddRentNeedResponse and checks getResult rather than getCode. No event is
		// posted after deletion, unlike the other three senders.
		APIClient.AddFXRentNeed(request, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					FX_AddRentNeedResponse response = gson.fromJson(responseString, FX_AddRentNeedResponse.class);
					if (response.isSuccess()) {
						if ("1".equals(response.getData().getResult())) {
							if (houseNeedFxDao != null) {
								houseNeedFxDao.deletetDao();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String errorString, Throwable throwable) {

			}
		});

	}

}
