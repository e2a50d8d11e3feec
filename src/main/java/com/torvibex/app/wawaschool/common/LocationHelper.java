/*
 * Holds one shared AMap location client and runs district searches. init must be called first,
 * because searchDistrict builds its DistrictSearch from the stored application context.
 * initLocationOption should run before startLocation, which applies the option only when one
 * exists. The district listener is read at the moment searchDistrict runs, so it has to be set
 * beforehand. destroy stops and drops the client, and the next startLocation creates a new one.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

/**
 * 高德定位与行政区查询的共用实例：一次定位（带地址），按省名查询其下的城市。
 */
public class LocationHelper {

    /**
     * 定位结果回调
     */
    public interface LocationCallback {
        void onLocationChanged(AMapLocation aMapLocation);
    }

    private static LocationHelper instance;

    private Context context;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private DistrictSearch.OnDistrictSearchListener districtSearchListener;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnDistrictSearchListener(DistrictSearch.OnDistrictSearchListener listener) {
        districtSearchListener = listener;
    }

    /**
     * 高精度、单次定位，并返回地址（省、市）。
     */
    public void initLocationOption() {
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-only mode makes the client stop after its first fix, so a startLocation call yields
        // a single result.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
    }

    public void startLocation(Context context, final LocationCallback callback) {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
        }
        if (locationOption != null) {
            locationClient.setLocationOption(locationOption);
        }
        // Each call replaces the listener, so only the most recent callback hears the result.
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Null results and a null callback are dropped, but a result carrying a failure
                // code still gets through, so callers check it themselves.
                if (aMapLocation != null && callback != null) {
                    callback.onLocationChanged(aMapLocation);
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * 异步查询省份及其下一级（城市），结果交给 setOnDistrictSearchListener 设置的监听。
     */
    public void searchDistrict(String provinceName) {
        DistrictSearch search = new DistrictSearch(context);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(provinceName);
        query.setKeywordsLevel(DistrictSearchQuery.KEYWORDS_PROVINCE);
        // Asking for child districts of the province keyword returns its cities with the province.
        query.setShowChild(true);
        search.setQuery(query);
        search.setOnDistrictSearchListener(districtSearchListener);
        search.searchDistrictAsyn();
    }

    /**
     * 停止定位并释放客户端和监听。
     */
    public void destroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        districtSearchListener = null;
    }
}
