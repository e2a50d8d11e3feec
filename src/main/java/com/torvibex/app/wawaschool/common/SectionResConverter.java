/*
 * Maps a SectionResListVo onto a ResourceInfoTag that ResourceLauncher can open, deriving a
 * preview image path from the resource URL and giving the id its id-type form.
 */
package com.torvibex.app.wawaschool.common;

import android.text.TextUtils;

import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.pojo.ResourceInfoTag;
import com.galtalin.intleducation.module.learn.vo.SectionResListVo;

public class SectionResConverter {

    public static boolean isTypeOne(int type) {
        return type == 1;
    }

    public static ResourceInfoTag toResourceInfoTag(SectionResListVo data) {
        if (data == null) {
            return null;
        }

        ResourceInfoTag info = null;
        info = new ResourceInfoTag();
        info.setTitle(data.getName());
        String imgPath = data.getResourceUrl();
        if (!TextUtils.isEmpty(imgPath)) {
            // A path containing .zip is cut at its last ".zip" and gets "/head.jpg", so "c/x.zip"
            // becomes "c/x/head.jpg". A path ending in .mp4 has every ".mp4" replaced, so
            // "v/a.mp4" becomes "v/a.jpg".
            if (imgPath.contains(".zip")) {
                imgPath = imgPath.substring(0, imgPath.lastIndexOf(".zip")) + "/head.jpg";
            } else if (imgPath.endsWith(".mp4")) {
                imgPath = imgPath.replace(".mp4", ".jpg");
            }
        }
        info.setImgPath(UrlHelper.toFullUrl(imgPath));
        info.setResourcePath(UrlHelper.toFullUrl(data.getResourceUrl()));
        info.setType(data.getType());
        // The share address keeps the raw URL, while both paths above go through
        // UrlHelper.toFullUrl.
        info.setShareAddress(data.getResourceUrl());
        info.setResourceType(data.getResType());
        info.setScreenType(data.getScreenType());

        String resId = data.getResId();
        if (TextUtils.isEmpty(resId)) {
            resId = data.getId();
        }
        // This must follow setResourceType because it reads the type back from info. Example: "88"
        // with type 3 becomes "88-3", the form buildImageInfoList splits. An id that already has a
        // dash is kept, and an empty or null id is left as it is.
        if (!TextUtils.isEmpty(resId) && !resId.contains("-")) {
            resId = resId + "-" + info.getResourceType();
        }
        info.setResId(resId);
        info.setAuthorId(data.getCreateId());
        info.setVuid(data.getVuid());

        return info;
    }
}
