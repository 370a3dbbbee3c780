/*
 * Supplies the filter options for second-hand house listings from one SystemHousesecondResponse
 * held in a static field, so every instance shares it. The constructor fills that field from the
 * JSON cached in preferences under system_house_second, but only while the field is still null.
 * systemHouseSecond fetches fresh data over HTTP, replaces the field and rewrites the cache. Each
 * getter reads one list from the response's data and returns null if the response or data is
 * missing, since any exception is caught. Getters called before any cache or network load
 * therefore return null.
 */
package com.galveto.maitian.dao;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.HotTagBean;
import com.galveto.maitian.bean.ListAgeBean;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListFloorBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.listBuiltYearBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SystemHousesecondResponse;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class SelectSecondDao {

    private static final String TAG = SelectSecondDao.class.getSimpleName();
    private Context context;
    private String mContent;
    Gson gson = new Gson();
    /**
     * Static, so a response loaded by one instance or by the network callback is seen by all
     * instances for the life of the process.
     */
    public static SystemHousesecondResponse mResponse;


    public SelectSecondDao(Context context) {
        this.context = context;
        try {
            // Preferences are read and parsed only while nothing is loaded; later instances reuse
            // the parsed object. An empty stored string leaves the field null.
            if (mResponse == null) {
                String string = (new MyPerference(context)).getString("system_house_second", "");
                if (!TextUtils.isEmpty(string)) {
                    mContent = string;
                    mResponse = gson.fromJson(mContent, SystemHousesecondResponse.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<listBuiltYearBean> getlistBuiltYearBean() {
        try {
            // If mResponse or its data is null, the NullPointerException is caught and null is
            // returned; the same holds for each getter below.
            return mResponse.getData().getListBuiltYear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<ListAreaBean> getListAreaBean() {
        try {
            return mResponse.getData().getListArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListHouseTypeBean> getListHouseTypeBean() {
        try {
            return mResponse.getData().getListHouseType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListHouseTypeBean> getListVillaTypeBean() {
        try {
            return mResponse.getData().getListVillaType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListAreaBean> getListVillaAreaBean() {
        try {
            return mResponse.getData().getListVillaArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 地铁：第一项的站点数据置空
     */
    public List<ListSubWayBean> getListSubWayBean() {
        try {
            // This list belongs to the shared response, so clearing the first entry's stations
            // changes it for every later caller too.
            List<ListSubWayBean> subs = mResponse.getData().getListSubWay();
            // A list that ListUtils reports as empty is returned as is, so get(0) never runs on
            // it.
            if (ListUtils.isEmpty(subs) || subs.size() <= 0) {
                return subs;
            }
            ListSubWayBean lwb = subs.get(0);
            lwb.setStation(null);
            return subs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListRegionBean> getListRegionBean() {
        try {
            List<ListRegionBean> subs = mResponse.getData().getListRegion();
            //第一项的分区信息置空
            if (ListUtils.isEmpty(subs) || subs.size() <= 0)
                return subs;
            ListRegionBean lwb = subs.get(0);
            // As with subway, the first region loses its cycle data in the shared cached object.
            lwb.setCycle(null);
            return subs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListPriceBean> getListPriceBean() {
        try {
            return mResponse.getData().getListPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListNormalBean> getListNormalBean() {
        try {
            return mResponse.getData().getListNormal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListTagBean> getListTagBean() {
        try {
            return mResponse.getData().getListTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListAgeBean> getListAgeBean() {
        try {
            return mResponse.getData().getListAge();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListFloorBean> getListFloorBean() {
        try {
            return mResponse.getData().getListFloorBean();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<HotRegionBean> getListHotRegion() {
        try {
            return mResponse.getData().getListHotRegion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public List<HotTagBean> getListHotTag() {
        try {
            return mResponse.getData().getListHotTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ListNearBean> getListNear() {
        try {
            return mResponse.getData().getListNear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ListRegionBean getRegionBeanByName(String mRegion) {
        try {
            // Returns the first region whose name contains mRegion as a substring. It returns null
            // when none match or when nothing is loaded, and also when mRegion is null, because
            // contains throws and the exception is caught.
            for (int i = 0; i < mResponse.getData().getListRegion().size(); i++) {
                if (mResponse.getData().getListRegion().get(i).getRegionName().contains(mRegion))
                    return mResponse.getData().getListRegion().get(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加载筛选项数据并缓存
     */
    public void systemHouseSecond() {
        // Asynchronous: the call returns at once, and getters keep returning the old data until
        // onSuccess runs.
        APIClient.systemHousesecond(MyPerference.getUserId(),new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                try {
                    SystemHousesecondResponse response = gson.fromJson(content, SystemHousesecondResponse.class);
                    // A response that is not successful or lacks data leaves the previous response
                    // and cache in place.
                    if (!response.isSuccess() || response.getData() == null)
                        return;

                    // The shared field is replaced first, and the raw JSON is then stored so that
                    // a new process can rebuild it in the constructor.
                    mResponse = response;
                    (new MyPerference(context)).saveString("system_house_second", content);
                    // Any exception in this block, including a parse error, is swallowed without
                    // logging, leaving earlier data untouched.
                    mContent = content;
                } catch (Exception e) {
                }
            }

            // Network failures are ignored; the cached response, if any, stays in use.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }
}
