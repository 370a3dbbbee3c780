/*
 * Holds the filter options for second-hand listings of one city, read from a response object that
 * is cached statically per city code, restored from saved preferences when that cache is empty,
 * and refreshed from the server by systemHouseSecondFx. The constructor picks the
 * Constants.FZ_CODE cache or, for any other code, the XM cache. Every getter then reads one list
 * from that response's data. Getters catch their exceptions and return null, so callers cannot
 * tell a missing response from missing data or a missing list. A refresh saves the raw JSON to
 * preferences and replaces both the static cache and this instance's response, so later instances
 * for the same city use it without parsing again.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.bean.GoToSchoolList;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListLevelBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.RentPriceListBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SystemHousesecondFxResponse;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SelectSecondFXDao {
    private final static String TAG = SelectSecondFXDao.class.getSimpleName();
	/**
	 * The response this instance reads. The constructor sets it from the static cache or from
	 * preferences, and a successful refresh replaces it. It stays null until one of these
	 * succeeds.
	 */
	public SystemHousesecondFxResponse mResponse;
	Gson gson=new Gson();
	private Context context;
	private String mContent;
    /**
     * Process-wide caches shared by all instances, one per city. Only a successful refresh fills
     * them; the preference fallback in the constructor does not.
     */
    public static SystemHousesecondFxResponse mResponseFz;
    public static SystemHousesecondFxResponse mResponseXm;

    /**
     * The city code goes into the refresh request and chooses the cache and preference key.
     * cityValue is the matching Constants value: FZ_CODE_VALUE for the FZ code and XM_CODE_VALUE
     * for any other code.
     */
    String cityCode;
    String cityValue;
	public SelectSecondFXDao(Context context,String cityCode){
		this.context=context;
        this.cityCode=cityCode;
		try {
            // Any code other than FZ_CODE, including null, takes the XM branch. equals is called
            // on the constant, so a null cityCode does not throw.
            if(Constants.FZ_CODE.equals(cityCode)){
                mResponse=mResponseFz;
                cityValue=Constants.FZ_CODE_VALUE;
            }else{
                mResponse=mResponseXm;
                cityValue=Constants.XM_CODE_VALUE;
            }
			// Saved JSON is read only when the static cache is empty. The parsed object stays in
			// this instance and is not written back to the static field, so each new instance
			// parses again until a refresh fills the cache.
			if(mResponse==null){
                String responseString="";
                if(Constants.FZ_CODE.equals(cityCode)){
                    responseString=new MyPerference(context).getString("system_house_second_fz","");
                }else{
                    responseString=new MyPerference(context).getString("system_house_second_xm","");
                }
				// An empty or missing preference leaves mResponse null, and every getter then
				// returns null until a refresh succeeds.
				if(!TextUtils.isEmpty(responseString)){
					mContent=responseString;
					mResponse=gson.fromJson(mContent, SystemHousesecondFxResponse.class);
				}
			}
		} catch (Exception e) {
			// Saved JSON that cannot be parsed ends here and also leaves mResponse null.
			e.printStackTrace();
		}
	}
	/**
	 * 获取区域地址信息
	 * 
	 * @return
	 */
	public List<ListRegionBean> getRegionListBean() {
		try {
            // Sets the cycle of the first region to null on the object handed back by
            // getRegionList, then returns that list. A list that ListUtils reports as empty is
            // returned as is.
            List<ListRegionBean> list = mResponse.getData().getRegionList();
            if (!ListUtils.isEmpty(list) && list.size() > 0) {
                list.get(0).setCycle(null);
            }
            return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the region owning a cycle whose NO-with-equal value equals that of the hot region.
	 * It returns null when nothing matches or no data is loaded. Regions with a null cycle list
	 * are skipped.
	 */
	public ListRegionBean getRegionBeanByChild(HotRegionBean childBean) {
		try {
			// Scans regions in order and the cycles inside each one, and returns the first region
			// with a matching cycle. The null check in the inner loop's condition ends that loop
			// at once for a region without cycles. For example, if regions 2 and 5 both match,
			// region 2 is returned.
			for (int i = 0; i < mResponse.getData().getRegionList().size(); i++) {
				for (int j = 0; mResponse.getData().getRegionList().get(i).getCycle() != null
						&& j < mResponse.getData().getRegionList().get(i)
						.getCycle().size(); j++) {
					// A cycle or hot region whose value is null throws here. The exception is
					// caught and the method returns null instead of searching further.
					if (mResponse.getData().getRegionList().get(i).getCycle()
							.get(j).getCycleNOWithEqual()
							.equals(childBean.getRegionNOWithEqual())) {
						return mResponse.getData().getRegionList().get(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据区域名获取区域所有信息
	 * 
	 * @param regionName
	 * @return
	 */
	public ListRegionBean getRegionBeanByName(String regionName) {
		try {
			// Matching is by substring, and the first region whose name contains regionName wins,
			// so a short name can match a longer name listed earlier. A null regionName, or a
			// region with a null name, throws and gives null.
			for (int i = 0; i < mResponse.getData().getRegionList().size(); i++) {
				if (mResponse.getData().getRegionList().get(i).getRegionName()
						.contains(regionName)) {
					return mResponse.getData().getRegionList().get(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Finds a cycle by exact name inside the regions whose names contain regionName. If the first
	 * such region has no cycle of that name, later matching regions are searched too. A matching
	 * region with a null cycle list throws and ends the search with null.
	 */
	public ListRegionBean.Cycle getRegionCycleBeanByName(String regionName,
			String cycleName) {
		try {
			for (int i = 0; i < mResponse.getData().getRegionList().size(); i++) {
				if (mResponse.getData().getRegionList().get(i).getRegionName()
						.contains(regionName)) {
					for (int j = 0; j < mResponse.getData().getRegionList()
							.get(i).getCycle().size(); j++) {
						// cycleName.equals is called first, so a null cycleName throws and gives
						// null. A null cycle name in the data simply does not match.
						if (cycleName.equals(mResponse.getData()
								.getRegionList().get(i).getCycle().get(j)
								.getCycleName())) {
							return mResponse.getData().getRegionList().get(i)
									.getCycle().get(j);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取房关字段
	 * 
	 * @return
	 */
	public List<ListRegionBean> getRegionFGList() {
		try {
			// Like the other plain getters, a null mResponse or null data raises a
			// NullPointerException that is caught, so the result is null. A list that is null in
			// the data is also returned as null.
			return mResponse.getData().getRegionFGList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取价格信息
	 * 
	 * @return
	 */
	public List<ListPriceBean> getPriceListBean() {
		try {
			return mResponse.getData().getPriceList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取面积信息
	 * 
	 * @return
	 */
	public List<ListAreaBean> getAreaListBean() {
		try {
			return mResponse.getData().getAreaList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Returns the data's getAreaVillaList, which is a separate list from the one getAreaListBean
     * returns. The result is null when no response or data is loaded.
     */
    public List<ListAreaBean> getAreaVillaListBean() {
        try {
            return mResponse.getData().getAreaVillaList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	/**
	 * 获取户型信息
	 * 
	 * @return
	 */
	public List<ListHouseTypeBean> getHouseTypeListBean() {
		try {
			return mResponse.getData().getHouseTypeList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取电梯信息
	 * 
	 * @return
	 */
	public List<ListAreaBean> getLiftListBean() {
		try {
			// The lift options come from getDtList and share the ListAreaBean type with the area
			// ranges.
			return mResponse.getData().getDtList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取独栋户型
	 * 
	 * @return
	 */
	public List<ListHouseTypeBean> getviallHouseTypeListBean() {
		try {
			return mResponse.getData().getViallHouseTypeList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the data's school list, or null when no response or data is loaded.
	 */
	public List<GoToSchoolList> getGoToSchoolList() {
		try {
			return mResponse.getData().getGoToSchoolList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取特色信息
	 * 
	 * @return
	 */
	public List<ListTagBean> getTagListBean() {
		try {
			return mResponse.getData().getTagList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取朝向信息
	 * 
	 * @return
	 */
	public List<ListTagBean> getOrientationList() {
		try {
			return mResponse.getData().getOrientationList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取楼层信息
	 * 
	 * @return
	 */
	public List<ListDecorateBean> getFloorListBean() {
		try {
			return mResponse.getData().getFloorList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取楼盘年代信息
	 * 
	 * @return
	 */
	public List<ListDecorateBean> getYearListBean() {
		try {
			return mResponse.getData().getYearList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取周边信息
	 * 
	 * @return
	 */
	public List<ListNearBean> getNearListBean() {
		try {
			return mResponse.getData().getNearList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取房屋等级信息
	 * 
	 * @return
	 */
	public List<ListLevelBean> getHouseLevelListBean() {
		try {
			return mResponse.getData().getHouseLevelList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取热搜商圈
	 * 
	 * @return
	 */
	public List<HotRegionBean> getHotCycleListBean() {
		try {
			return mResponse.getData().getHotCycleList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * 获取独栋热搜区域
     * 
     * @return
     */
    public List<HotRegionBean> getVillaHotRegionListBean() {
        try {
            return mResponse.getData().getVillaHotRegionList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
	 * 获取热搜标签
	 * 
	 * @return
	 */
	public List<ListTagBean> getHotTagListBean() {
		try {
			return mResponse.getData().getHotTagList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    /**
     * 获取租金
     * 
     * @return
     */
    public List<RentPriceListBean> getRentPriceList() {
        try {
            return mResponse.getData().getRentPriceList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 获取租赁面积
     * 
     * @return
     */
    public List<RentPriceListBean> getRentAreaList() {
        try {
            return mResponse.getData().getRentAreaList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取租赁户型
     * 
     * @return
     */
    public List<RentPriceListBean> getRentHouseTypeList() {
        try {
            return mResponse.getData().getRentHouseTypeList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取用途
     * 
     * @return
     */
    public List<RentPriceListBean> getRentDesignUseList() {
        try {
            return mResponse.getData().getRentDesignUseList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取标签
     * 
     * @return
     */
    public List<RentPriceListBean> getRentTagList() {
        try {
            return mResponse.getData().getRentTagList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取租期
     * 
     * @return
     */
    public List<RentPriceListBean> getRentDateList() {
        try {
            return mResponse.getData().getRentDateList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取房屋等级
     * 
     * @return
     */
    public List<RentPriceListBean> getRentHouseLevelList() {
        try {
            return mResponse.getData().getRentHouseLevelList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the rental facility list, or null when no response or data is loaded.
     */
    public List<RentPriceListBean> getRentFacilityList() {
        try {
            return mResponse.getData().getRentFacilityList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取装修风格
     * 
     * @return
     */
    public List<RentPriceListBean> getRentStyleList() {
        try {
            return mResponse.getData().getRentStyleList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取租赁热搜商圈
     * 
     * @return
     */
    public List<HotRegionBean> getRentHotCyleList() {
        try {
            return mResponse.getData().getRentHotCyleList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取租赁热搜标签
     * 
     * @return
     */
    public List<ListTagBean> getRentHotTagsList() {
        try {
        	// Builds a new list rather than returning one from the data. Each rental hot tag
        	// becomes a ListTagBean, the same type getHotTagListBean returns.
        	List<ListTagBean> listSubWayBean=new ArrayList<ListTagBean>();
        	// A null or empty source gives an empty list, not null. Null comes back only when the
        	// lookup itself throws, for example when no response is loaded.
        	if(mResponse.getData().getRentHotTagsList()!=null && mResponse.getData().getRentHotTagsList().size()>0){
	        	for (RentPriceListBean bean : mResponse.getData().getRentHotTagsList()) {
	        		ListTagBean listTagBean=new ListTagBean();
	        		// Field mapping: expression becomes the value with the equals sign, name
	        		// becomes the display name and css becomes the color. For example, an entry
	        		// with name N, expression E and css C yields a tag that shows N, carries E and
	        		// uses color C.
	        		listTagBean.setDisplayNOWithEqual(bean.getExpression());
	        		listTagBean.setDisplayName(bean.getName());
	        		listTagBean.setColor(bean.getCss());
	        		listSubWayBean.add(listTagBean);
				}
        	}
            return listSubWayBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    //-----------------------商业-----------------------------------------------
    public List<RentPriceListBean> getBusinessTypeList() {
        // Unlike the other getters, this one checks each level for null itself instead of catching
        // an exception. The result is the same null when anything is missing.
        if(mResponse!=null && mResponse.getData()!=null && mResponse.getData().getBusinessTypeList()!=null)
            return mResponse.getData().getBusinessTypeList();
        return null;
    }
    /**
	 * 把最新一级商圈更新到本地
	 */
	public void systemHouseSecondFx() {
		// The request runs asynchronously, so the getters keep returning the old response until
		// onSuccess has run.
		APIClient.systemHousesecondFx(cityCode,cityValue, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,String responseString) {
                Log.v("http---->", responseString);
                try {
                    // Parse errors, and a null parsed object failing at isSuccess, are caught
                    // below and ignored, so the current data is kept.
                    SystemHousesecondFxResponse systemHouseResponse = gson.fromJson(responseString,SystemHousesecondFxResponse.class);
                    // Data is stored only when the server reports success and includes data, so an
                    // unsuccessful reply never overwrites the saved copy.
                    if (systemHouseResponse.isSuccess() && systemHouseResponse.getData()!=null) {
                        // Uses the same city rule as the constructor: FZ_CODE goes to the fz key
                        // and cache, and any other code goes to the xm ones. Saving the raw string
                        // lets a later instance rebuild the response from preferences when the
                        // static cache is empty.
                        if(Constants.FZ_CODE.equals(cityCode)){
                            new MyPerference(context).saveString("system_house_second_fz", responseString);
                            mResponseFz=systemHouseResponse;
                            mResponse=mResponseFz;
                        }else{
                            new MyPerference(context).saveString("system_house_second_xm", responseString);
                            mResponseXm=systemHouseResponse;
                            mResponse=mResponseXm;
                        }
                        // mContent keeps the raw JSON of the response now in use.
                        mContent = responseString;
                    }
                } catch (Exception err) {
                }
            }

            // On failure nothing changes: the previous response, the cache and the saved
            // preference all stay as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {


            }

        });
    }
}
