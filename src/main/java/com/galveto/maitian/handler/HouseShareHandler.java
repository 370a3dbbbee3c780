/*
 * Fetches one house's detail asynchronously and turns it into share parameters passed to
 * VrHandler. getHouseDetail picks the endpoint by area key: the BJ code uses getBjHouseInfo with
 * HouseInfoResponse, and every other key uses getFxHouseInfo with HouseSecondInfoResponse. Each
 * success callback builds a title and a description from region, circle, community, layout, area
 * and price. It also builds an image and a one-item house list whose share URL comes from the
 * private URL helpers, then clears and sets VrHandler's share params. Failed requests do nothing,
 * and unsuccessful or incomplete responses return before VrHandler is called.
 */
package com.galveto.maitian.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.bean.VillageBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HouseShareHandler {

	/**
	 * Set by the constructor, but getHouseDetail uses its own context parameter, which shadows
	 * this field inside the callbacks.
	 */
	private Activity context;

	public HouseShareHandler(Activity context) {
		this.context = context;
	}

	/**
	 * Returns nothing; the result only takes effect later through VrHandler inside the response
	 * callbacks. A null context returns before any request is sent.
	 */
	public void getHouseDetail(final Activity context, final String housecode,
                               final String areaKey) {
		if (context == null) {
			return;
		}
		if (Constants.BJ_CODE.equals(areaKey)) {
			APIClient.getBjHouseInfo(housecode, new TextHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}

				// A failed request leaves the existing VrHandler share params as they were.
				@Override
				public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
					try {
						// If Gson returns null, for example for an empty body, the isSuccess call
						// throws, the catch below handles it and nothing is shared.
						HouseInfoResponse response = new Gson().fromJson(
								responseString, HouseInfoResponse.class);
						if (!response.isSuccess()) {
							return;
						}
						if (response.getDate() == null) {
							return;
						}
						HouseInfoResponse.Data houseData = response.getDate();
						SellHouseResponse.HouseInfo sellInfo = response.getDate().getHouseInfo();

						String defaultTitle = context
								.getString(R.string.app_name);
						// The title falls back to the app name when the house title is empty.
						// shareTitle then prefers the first comment's non-empty title and
						// otherwise takes that title, so the value assigned at its declaration is
						// always replaced.
						String title = defaultTitle;
						// 优先取贴主标题title
						if (!TextUtils.isEmpty(houseData.getHouseTitle())) {
							title = response.getDate().getHouseTitle();
						}

						String shareTitle = response.getDate().getHouseTitle();
						List<HouseInfoResponse.CommentList> commentList = houseData
								.getCommentList();
						// 获取贴标题，最近贴主的
						if (!ListUtil.isEmpty(commentList)
								&& commentList.get(0) != null
								&& commentList.get(0).getCommentInfo() != null
								&& !TextUtils.isEmpty(commentList.get(0)
										.getCommentInfo().getCommentTitle())) {

							shareTitle = commentList.get(0).getCommentInfo()
									.getCommentTitle();
						} else {
							shareTitle = title;
						}
						// Region, circle and community are each added with a trailing space only
						// when non-empty, giving for example "R C Comm ".
						String desc = "";
						VillageBean vInfo = houseData.getCommunityInfo()
								.getCommunityInfo();
						if (!TextUtils.isEmpty(vInfo.getRegionName())) {
							desc = desc + vInfo.getRegionName() + " ";
						}
						if (!TextUtils.isEmpty(vInfo.getCycleName())) {
							desc = desc + vInfo.getCycleName() + " ";
						}
						if (!TextUtils.isEmpty(vInfo.getCommunityName())) {
							desc = desc + vInfo.getCommunityName() + " ";
						}
						// The BJ layout uses indexes 0, 1, 3 and 4 for the shi, ting, wei and yang
						// strings and skips index 2. Blank or "0" entries are dropped. For
						// example, ["3","2","9","1","0"] gives 3+shi, 2+ting, 1+wei.
						List<String> layout = houseData.getHouseInfo()
								.getLayout();
						String home = "";
						// layout 室 厅 卫 阳台
						if (layout != null && layout.size() > 0
								&& !StringUtils.isBlankNull(layout.get(0))
								&& !"0".equals(layout.get(0))) {
							home = home + layout.get(0)
									+ context.getString(R.string.shi);
						}
						if (layout != null && layout.size() > 1
								&& !StringUtils.isBlankNull(layout.get(1))
								&& !"0".equals(layout.get(1))) {
							home = home + layout.get(1)
									+ context.getString(R.string.ting);
						}
						if (layout != null && layout.size() > 3
								&& !StringUtils.isBlankNull(layout.get(3))
								&& !"0".equals(layout.get(3))) {
							home = home + layout.get(3)
									+ context.getString(R.string.wei);
						}
						if (layout != null && layout.size() > 4
								&& !StringUtils.isBlankNull(layout.get(4))
								&& !"0".equals(layout.get(4))) {
							home = home + layout.get(4)
									+ context.getString(R.string.yang);
						}
						// Appends the area from getDoubleCast, the ping string, the total price
						// with rvZeroAndDot, the price unit and the title_share string.
						desc = desc + home
								+ StringUtils.getDoubleCast(houseData.getHouseInfo().getAreaSize())
								+ context.getString(R.string.ping)
								+ StringUtils.rvZeroAndDot(String.valueOf(houseData.getHouseInfo().getPriceTotal()))
								+ houseData.getHouseInfo().getPriceTotalUnit()
								+ context.getString(R.string.title_share);//分享

						// The raw default picture goes to setShareParams. Only the list item's
						// image is passed through getBJSecondHouseImg to gain the BJ prefix.
						String houseImg = "";
						if (!TextUtils.isEmpty(response.getDate()
								.getDefaultPic())) {
							houseImg = response.getDate().getDefaultPic();
						}
						// The share list always holds exactly one item built from the detail's
						// house info and the community name.
						List<HouseList> houseInfolst = new ArrayList<HouseList>();
						HouseList mHouseInfoBeans = new HouseList();
						mHouseInfoBeans.setHouseCode(sellInfo.getHouseCode());
						mHouseInfoBeans.setLayout(sellInfo.getLayout());
						mHouseInfoBeans.setPriceTotal(sellInfo.getPriceTotal());
						mHouseInfoBeans.setPriceSingle(sellInfo.getPriceSingle());
						mHouseInfoBeans.setSendHouseName(sellInfo.getCommunityName());
						mHouseInfoBeans.setFloorInfo(sellInfo.getFloor());
						mHouseInfoBeans.setPriceTotalUnit(sellInfo.getPriceTotalUnit());
						mHouseInfoBeans.setHouseImg(getBJSecondHouseImg(houseImg));
						mHouseInfoBeans.setDisplayTag(sellInfo.getDisplayTag());
						mHouseInfoBeans.setAreaSize(sellInfo.getAreaSize());
						mHouseInfoBeans.setUrl(getBJSecondUrlStr(context, sellInfo.getHouseCode(), areaKey));//分享
						mHouseInfoBeans.setTitle(response.getDate().getHouseTitle());//分享
						mHouseInfoBeans.VrHouseUrl = response.getDate().VrHouseUrl;
						mHouseInfoBeans.VrId = sellInfo.VrId;
						mHouseInfoBeans.setDirection(sellInfo.getDirection());
						mHouseInfoBeans.setCommunityName(vInfo.getCommunityName());
						mHouseInfoBeans.areaKey = areaKey;
						mHouseInfoBeans.isShowVrLook = VrHandler.get()
								.getIsShowVrLook(areaKey, response.getDate().VrLookFlag);//areaKey vrLookFlag vr房源允许可看
						houseInfolst.add(mHouseInfoBeans);
						// Clears before setting so fields left over from an earlier share don't
						// carry over. The BJ branch fills the fifth argument and passes null for
						// the villa flag and the FX list.
						if (houseData != null && houseData.getHouseInfo() != null) {
							VrHandler.get().clearShareParams();
							VrHandler.get().setShareParams(context, shareTitle, desc, houseImg, houseInfolst, null, null, houseData.getHouseInfo().VrFlag, houseData.VrHouseUrl, areaKey);
						}


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Any key other than BJ_CODE, including unknown ones, goes to the FX endpoint.
			APIClient.getFxHouseInfo(housecode, areaKey,
					new TextHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {
							try {
								HouseSecondInfoResponse response = new Gson()
										.fromJson(responseString,
												HouseSecondInfoResponse.class);
								// This branch also requires house info and a non-empty house code
								// before building anything.
								if (!response.isSuccess()) {
									return;
								}
								if (response.getData() == null
										|| response.getData().getHouseInfo() == null) {
									return;
								}
								if (TextUtils.isEmpty(response.getData()
										.getHouseCode())) {
									return;
								}
								HouseSecondInfoResponse.Data houseData = response.getData();
								HouseSecondInfoResponse.Data.HouseInfo sellInfo = houseData.getHouseInfo();

								String defaultTitle = context
										.getString(R.string.app_name);
								// There is no comment-title lookup here; the title is the house
								// title, or the app name when that is empty.
								String title = defaultTitle;
								// 优先取贴主标题title
								if (!TextUtils.isEmpty(sellInfo.getTitle())) {
									title = sellInfo.getTitle();
								}

								String desc = "";
								// Community info is optional here. When it is missing, the
								// description starts directly with the layout.
								if (response.getData().getCommunityInfo() != null) {
									HouseSecondInfoResponse.Data.CommunityInfo.CommunityHInfo vInfo = response
											.getData().getCommunityInfo()
											.getCommunityInfo();
									if (!TextUtils.isEmpty(vInfo
											.getRegionName())) {
										String area = vInfo.getRegionName();
										// A trailing comma is cut from the region, so "A," becomes
										// "A".
										if (area.endsWith(",")) {
											area = area.substring(0,
													area.length() - 1);
										}
										desc = desc + area + " ";
									}
									if (!TextUtils.isEmpty(vInfo.getCycleName())) {
										desc = desc + vInfo.getCycleName() + " ";
									}
									if (!TextUtils.isEmpty(vInfo
											.getCommunityName())) {
										desc = desc + vInfo.getCommunityName()
												+ " ";
									}
								}
								// Unlike the BJ branch, the FX layout reads indexes 0 to 3 in
								// order for shi, ting, wei and yang.
								List<String> layout = sellInfo.getLayout();
								String home = "";
								// layout 室 厅 卫 阳台
								if (layout != null
										&& layout.size() > 0
										&& !StringUtils.isBlankNull(layout.get(0))
										&& !"0".equals(layout.get(0))) {
									home = home + layout.get(0)
											+ context.getString(R.string.shi);
								}
								if (layout != null
										&& layout.size() > 1
										&& !StringUtils.isBlankNull(layout.get(1))
										&& !"0".equals(layout.get(1))) {
									home = home + layout.get(1)
											+ context.getString(R.string.ting);
								}
								if (layout != null
										&& layout.size() > 2
										&& !StringUtils.isBlankNull(layout.get(2))
										&& !"0".equals(layout.get(2))) {
									home = home + layout.get(2)
											+ context.getString(R.string.wei);
								}
								if (layout != null
										&& layout.size() > 3
										&& !StringUtils.isBlankNull(layout.get(3))
										&& !"0".equals(layout.get(3))) {
									home = home + layout.get(3)
											+ context.getString(R.string.yang);
								}
								desc = desc
										+ home
										+ StringUtils.rvZeroAndDot(String.valueOf(
												sellInfo.getAreaSize()))
										+ context.getString(R.string.ping)
										+ StringUtils.rvZeroAndDot(sellInfo.getPriceTotal())
										+ sellInfo.getPriceTotalUnit()
										+ context.getString(R.string.title_share);//分享
								String houseImg = "";
								if (!TextUtils.isEmpty(response.getData()
										.getDefaultPic())) {
									houseImg = response.getData()
											.getDefaultPic();
								}
								List<HouseSecondScoreFXResponse.Data.ListHouseSecond> houseInfolst = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();
								HouseSecondScoreFXResponse.Data.ListHouseSecond mHouseInfoBeans = new HouseSecondScoreFXResponse.Data.ListHouseSecond();

                                mHouseInfoBeans.setHouseCode(sellInfo.getHouseCode());
                                mHouseInfoBeans.setLayout(sellInfo.getLayout());
                                mHouseInfoBeans.setAreaValue(getFxAreaValue(areaKey));
                                // The total price arrives as a string. A non-numeric value throws
                                // NumberFormatException, which the catch at the end handles, and
                                // no share params are set.
                                mHouseInfoBeans.setPriceTotal(Double.parseDouble(sellInfo.getPriceTotal()));
                                mHouseInfoBeans.setPriceSingle(sellInfo.getPriceSingle());
                                mHouseInfoBeans.setHou_Name(sellInfo.getHou_Name());
                                mHouseInfoBeans.setFloorInfo(sellInfo.getFloorInfo());
                                mHouseInfoBeans.setPriceTotalUnit(sellInfo.getPriceTotalUnit());
                                // The top image is the raw default picture, without the BJ prefix.
                                mHouseInfoBeans.setTopImg(houseImg);
                                mHouseInfoBeans.setVillaType(sellInfo.getVillaType());
                                mHouseInfoBeans.setDisplayTag(sellInfo.getDisplayTag());
                                mHouseInfoBeans.setAreaSize(sellInfo.getAreaSize());
                                mHouseInfoBeans.setTitle(sellInfo.getTitle());//分享
                                mHouseInfoBeans.setUrl(getFXSecondUrlStr(context, sellInfo.getHouseCode(), areaKey));//分享
								mHouseInfoBeans.VrHouseUrl = houseData.VrHouseUrl;
								mHouseInfoBeans.VrId = sellInfo.VrId;
								mHouseInfoBeans.isShowVrLook = VrHandler.get().getIsShowVrLook(areaKey, houseData.VrLookFlag);
								mHouseInfoBeans.areaKey = areaKey;
								houseInfolst.add(mHouseInfoBeans);
								if (sellInfo != null && houseData != null) {
									VrHandler.get().clearShareParams();
									// The FX branch passes null for the BJ list and passes the
									// villa flag and the FX list instead.
									VrHandler.get().setShareParams(context, title, desc, houseImg, null, sellInfo.getIsVilla(), houseInfolst, sellInfo.VrFlag, houseData.VrHouseUrl, areaKey);
								}


							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
		}
	}

	/**
	 * Prefixes BJ_PIC_URL only for non-empty paths that don't start with "http", which also covers
	 * https. For example, "img/a.jpg" becomes BJ_PIC_URL + "img/a.jpg", while an empty string is
	 * returned unchanged.
	 */
	private String getBJSecondHouseImg(String pic) {
		String houseImg = pic;
		if (!TextUtils.isEmpty(houseImg)
				&& !houseImg.startsWith("http")) {
			houseImg = HttpClientConfig.BJ_PIC_URL + houseImg;
		}
		return houseImg;

	}

	/* 北京和静态化url获取*/
	private String getBJSecondUrlStr(Context context, String housecode,
			String areaKey) {
		// Users whose stored "user" value is "broker" get an extra brokerid from the stored uid.
		// Both variants use the lowercase share/detail path and the same fixed query tail.
		MyPerference preference = new MyPerference(context);
		if (preference.getString("user", "").equals("broker")) {
			return getBaseShareUrl(areaKey) + "share/detail?housecode="
					+ housecode + "&from=1" + "&brokerid="
					+ preference.getString("uid", "")
					+ "&v=2&downloadDisplay=0&sharereferrer=sixin";
		} else {
			return getBaseShareUrl(areaKey) + "share/detail?housecode="
					+ housecode + "&from=1"
					+ "&v=2&downloadDisplay=0&sharereferrer=sixin";
		}
	}

	/* 房讯通 静态化url获取*/
	private String getFXSecondUrlStr(Context context, String housecode,
			String areaKey) {
		// Same broker rule as the BJ URL, but the path is Share/Details and AreaKey and AreaValue
		// are added to the query.
		MyPerference preference = new MyPerference(context);
		if (preference.getString("user", "").equals("broker")) {
			return getBaseShareUrl(areaKey) + "Share/Details?housecode="
					+ housecode + "&from=1" + "&brokerid="
					+ preference.getString("uid", "") + "&AreaKey=" + areaKey
					+ "&AreaValue=" + getFxAreaValue(areaKey)
					+ "&v=2&downloadDisplay=0&sharereferrer=sixin";
		} else {
			return getBaseShareUrl(areaKey) + "Share/Details?housecode="
					+ housecode + "&from=1" + "&AreaKey=" + areaKey
					+ "&AreaValue=" + getFxAreaValue(areaKey)
					+ "&v=2&downloadDisplay=0&sharereferrer=sixin";
		}
	}

	/**
	 * XM_CODE maps to its own value; every other key, BJ included, maps to the FZ value.
	 */
	private String getFxAreaValue(String areaKey) {
		if (Constants.XM_CODE.equals(areaKey)) {
			return Constants.XM_CODE_VALUE;
		} else {
			return Constants.FZ_CODE_VALUE;
		}
	}

	/**
	 * XM and FZ keys get their own server base URL, and every other key falls back to the BJ
	 * server URL.
	 */
	private String getBaseShareUrl(String areaKey) {
		if (Constants.XM_CODE.equals(areaKey)) {
			return HttpClientConfig.XM_SERVER_URL;
		} else if (Constants.FZ_CODE.equals(areaKey)) {
			return HttpClientConfig.FZ_SERVER_URL;
		} else {
			return HttpClientConfig.BJ_SERVER_URL;
		}
	}

}
