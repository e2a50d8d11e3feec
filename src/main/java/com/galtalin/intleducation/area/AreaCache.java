/*
 * Keeps one process-wide list of areas, loaded over HTTP with xUtils from the area list endpoint
 * and parsed with fastjson. init stores the listener and starts the fetch, and a non-empty reply
 * with code 0 replaces the cached list and notifies the listener. getRootAreas and getChildAreas
 * filter that flat list by level and parent id. Both return null until a fetch has stored a list,
 * so callers should wait for the listener's onSuccess.
 */
package com.galtalin.intleducation.area;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.module.user.vo.AreaListVo;
import com.galtalin.intleducation.module.user.vo.AreaVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AreaCache {

    /**
     * Flat list holding every level. It stays null until the first accepted reply and is replaced
     * only by a later non-empty one.
     */
    private static List<AreaVo> areas;

    /**
     * Set by init and read by the fetch callbacks; a later init call replaces it.
     */
    private static LoadCallback listener;

    /**
     * Network errors call onError, but a reply with a non-zero code or no areas reaches neither
     * listener method and keeps any earlier list.
     */
    private static void fetchAreas(final boolean isCallback) {
        RequestParams rp = new RequestParams(ApiConfig.AREA_LIST_URL);
        // Connect timeout in milliseconds, so an unreachable host ends in onError after about ten
        // seconds.
        rp.setConnectTimeout(10000);
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AreaListVo vo = JSON.parseObject(result, new TypeReference<AreaListVo>(){});
                if(vo != null) {
                    if(vo.getCode() == 0) {
                        if(vo.getAreaList() != null && vo.getAreaList().size() > 0) {
                            areas = vo.getAreaList();
                            // isCallback gates the notification; init, the only caller, passes
                            // true.
                            if(isCallback && listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(listener != null && isCallback) {
                    listener.onError();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void init(LoadCallback callback) {
        listener = callback;
        fetchAreas(true);
    }

    public static List<AreaVo> getChildAreas(int parentId, int levelNum) {
        if(areas == null) {
            return null;
        }
        List<AreaVo> list = new ArrayList<>();
        for(int i = 0; i < areas.size(); i++) {
            // Both level and parent must match. With parentId 5 and levelNum 2, only level-2
            // entries whose parent is 5 are kept, in list order.
            if(areas.get(i).getLevelNum() == levelNum && areas.get(i).getParentId() == parentId) {
                list.add(areas.get(i));
            }
        }
        return list;
    }

    public static List<AreaVo> getRootAreas() {
        if(areas == null) {
            return null;
        }
        List<AreaVo> list = new ArrayList<>();
        for(int i = 0; i <areas.size(); i++) {
            // Roots are the entries at level 1, and their parent id is not checked.
            if(areas.get(i).getLevelNum() == 1) {
                list.add(areas.get(i));
            }
        }
        return list;
    }


    public interface LoadCallback {
        void onSuccess();
        void onError();
    }
}
