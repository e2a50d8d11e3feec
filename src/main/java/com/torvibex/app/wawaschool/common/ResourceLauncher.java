/*
 * Opens a ResourceInfoTag in the screen that fits its type. The type is the number
 * CommonUtils.parseTrailingNumber reads from the resource id, taken modulo 10000; getIconResId
 * uses it to pick an icon and openResourceByType uses it to pick a handler. Type 1 goes to the
 * image browser through buildImageInfoList. Type 2 goes straight to VideoPlayRequest, and types 3
 * and 30 go there after ActivityHelper loads course data. Types 6, 20 and 24 fetch a split-course
 * list from the server before opening the image browser, and types 5, 16, 18, 19 and 23 open
 * course details. Every opener casts its Context to Activity, and the handlers for types 3, 6, 20,
 * 24 and 30 open their screen from a callback.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.pojo.PPTAndPDFCourseInfo;
import com.torvibex.app.wawaschool.pojo.PPTAndPDFCourseInfoCode;
import com.torvibex.app.wawaschool.pojo.ResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.SplitCourseInfo;
import com.libs.gallery.ImageInfo;
import com.galtalin.client.pojo.ResourceInfo;
import com.galtalin.lqbaselib.net.ThisStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceLauncher {
    /**
     * Returns a drawable id for the type number, 0 for a type with no icon, and -1 when info is
     * null or a type-1 item has no split entries, because that case breaks out of the switch.
     * Example: a parsed number of 10019 gives 10019 % 10000 = 19, which shares the type-5 icon.
     */
    public static int getIconResId(ResourceInfoTag info) {
        if (info != null) {
            switch (CommonUtils.parseTrailingNumber(info.getResId()) % 10000) {
                // One split entry gets its own icon; two or more share the generic one.
                case 1:
                    List<ResourceInfo> list = info.getSplitInfoList();
                    if (list != null && list.size() > 0) {
                        if (list.size() == 1) {
                            return R.drawable.ic_resource_type1;
                        }
                        return R.drawable.ic_resource_type;
                    }
                    break;
                case 2:
                    return R.drawable.ic_resource_type2;
                case 24:
                    return R.drawable.ic_resource_type24;
                case 6:
                    return R.drawable.ic_resource_type6;
                case 5:
                case 16:
                case 18:
                case 19:
                    return R.drawable.ic_resource_type5;
                case 23:
                    return R.drawable.ic_resource_type23;
                case 20:
                    return R.drawable.ic_resource_type20;
                case 30:
                case 3:
                    return R.drawable.ic_resource_type3;
                default:
                    return 0;
            }
        }
        return -1;
    }

    /**
     * Unlike the other methods here, the type is read from getResourceType() rather than parsed
     * from the resource id. For type 1 the title comes from the first split entry, not from info.
     * It stays empty when info is null or the list is empty.
     */
    public static String getTagTitle(ResourceInfoTag info) {
        String title = "";
        if (info != null) {
            if (info.getResourceType() == 1) {
                List<ResourceInfo> list = info.getSplitInfoList();
                if (list != null && list.size() > 0) {
                    ResourceInfo subInfo = list.get(0);
                    if (subInfo != null) {
                        title = subInfo.getTitle();
                    }
                }
            } else {
                title = info.getTitle();
            }
        }
        return title;
    }

    /**
     * Launches playback through VideoPlayRequest; nothing happens when context or info is null.
     */
    public static void openVideoPlayer(Context context, ResourceInfoTag info,
                                       boolean showShareButton, boolean isNotHideMoreImage) {
        if (context != null && info != null) {
            String resId = info.getResId();
            int sourceMode = 0;
            // This comparison skips the modulo 10000 used elsewhere, so only a parsed value of
            // exactly 2 gives play mode 1; any other value, 10002 included, gives mode 0.
            if (CommonUtils.parseTrailingNumber(resId) == 2) {
                sourceMode = 1;
            }
            String videoPath = UrlHelper.toFullUrl(info.getResourcePath());
            boolean hideMoreButton = true;
            boolean showShareBtn = false;
            // Share info turns on both the more button and the share button; without it both are
            // hidden.
            if (info.getShareInfo() != null) {
                hideMoreButton = false;
                showShareBtn = true;
            }
            // The cast throws ClassCastException unless context is an Activity. setPlayMode writes
            // the mode to PlayerConfig, where startPlayer reads it back: with mode 0, a non-empty
            // video id selects VodPlayActivity and an empty one falls back to MediaPlayerActivity.
            // build() starts the activity, so every setter must come before it.
            new VideoPlayRequest.Builder((Activity) context)
                    .setPublicRes(true)
                    .setFromChoiceLib(false)
                    .setHideMoreButton(hideMoreButton)
                    .setShowShareButton(showShareBtn)
                    .setTitle(info.getTitle())
                    .setVideoPath(videoPath)
                    .setPlayMode(sourceMode)
                    .setResId(resId)
                    .setResourceType(CommonUtils.parseTrailingNumber(resId))
                    .setAuthorId(info.getAuthorId())
                    .setVideoId(info.getVideoId())
                    .setShareInfo(info.getShareInfo())
                    .build();
        }
    }

    /**
     * Hands only the resource id to HomeworkNavigator and does nothing when context or info is
     * null.
     */
    public static void openCourseDetail(Context context, ResourceInfo info, boolean fromChoiceLib) {
        if (context != null && info != null) {
            HomeworkNavigator.enterCourseDetails((Activity) context, info.getResId(), true, false);
        }
    }

    /**
     * Requests the split-course list for this resource and shows its pages in the image browser,
     * starting at index 0. A request error or empty data shows R.string.error_request_data. An
     * empty response body, or one that fastjson parses to null, shows nothing.
     */
    public static void openPptCourse(final Context context, final ResourceInfoTag info,
                                     final boolean showShareButton, final boolean isNotHideMoreImage,
                                     final boolean fromChoiceLib) {
        if (context != null && info != null) {
            JSONObject param = new JSONObject();
            try {
                param.put("resId", info.getResId());
                // The query is the JSON object itself after ?j=, for example ?j={"resId":"12-6"}.
                String jsonString = "?j=" + param.toString();
                String apiUrl = ApiUrls.SPLIT_COURSE_LIST_URL + "" + jsonString;
                ThisStringRequest request = new ThisStringRequest(0, apiUrl,
                        new Listener<String>() {
                            @Override
                            public void onSuccess(String json) {
                                if (context == null) {
                                    return;
                                }
                                if (TextUtils.isEmpty(json)) {
                                    return;
                                }

                                PPTAndPDFCourseInfoCode infoCode = JSON.parseObject(json,
                                        PPTAndPDFCourseInfoCode.class);
                                if (infoCode != null) {
                                    List<PPTAndPDFCourseInfo> infoList = infoCode.getData();
                                    if (infoList != null && infoList.size() != 0) {
                                        // Only the first course in data is used; its split list
                                        // becomes the pages.
                                        List<SplitCourseInfo> list = infoList.get(0).getSplitList();
                                        if (list != null && list.size() != 0) {
                                            if (list != null && list.size() > 0) {
                                                List<ImageInfo> photos = new ArrayList<>();
                                                for (SplitCourseInfo splitCourseInfo : list) {
                                                    if (splitCourseInfo != null) {
                                                        ImageInfo imageInfo = new ImageInfo();
                                                        imageInfo.setTitle(splitCourseInfo
                                                                .getSubResName());
                                                        // The play URL serves as both the image path and the
                                                        // resource path of each page, and each page's resId
                                                        // is its split entry's parent id as text.
                                                        imageInfo.setImagePath(splitCourseInfo
                                                                .getPlayUrl());
                                                        imageInfo.setShareAddress(splitCourseInfo
                                                                .getShareUrl());
                                                        imageInfo.setResourcePath(splitCourseInfo
                                                                .getPlayUrl());
                                                        imageInfo.setResId(String.valueOf(splitCourseInfo
                                                                .getParentId()));
                                                        imageInfo.setResourceType(splitCourseInfo
                                                                .getSubResType());
                                                        // Every page gets the author of the outer info.
                                                        imageInfo.setAuthorId(info.getAuthorId());
                                                        photos.add(imageInfo);
                                                    }
                                                }
                                                // Null split entries are skipped, so photos may be
                                                // shorter than the list, or empty if every entry was
                                                // null.
                                                ActivityNavigator.openImageBrowser((Activity) context, photos, true,
                                                        0, showShareButton, isNotHideMoreImage,
                                                        fromChoiceLib);
                                            }
                                            return;
                                        }
                                    }
                                    // Reached when data, or the first course's split list, is null
                                    // or empty.
                                    ToastUtils.showToastRes(context,
                                            R.string.error_request_data);
                                }
                            }

                            @Override
                            public void onError(NetroidError error) {
                                if (context == null) {
                                    return;
                                }
                                ToastUtils.showToastRes(context,
                                        R.string.error_request_data);
                            }
                        });
                request.addHeader("Accept-Encoding", "*");
                // The listener above, not this method, opens the browser once a response arrives.
                request.start(context);
            } catch (JSONException e) {
                // Only put can throw here, and on that error no request is sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null info and an empty list when there are no split entries. Null entries
     * are skipped.
     */
    public static List<ImageInfo> buildImageInfoList(ResourceInfoTag info) {
        List<ImageInfo> list = null;
        if (info != null) {
            list = new ArrayList<>();
            List<ResourceInfo> subList = info.getSplitInfoList();
            if (subList != null && subList.size() > 0) {
                for (ResourceInfo subInfo : subList) {
                    if (subInfo != null) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setImagePath(subInfo.getImgPath());
                        imageInfo.setTitle(subInfo.getTitle());

                        String resId = subInfo.getResId();
                        int subResType = subInfo.getResourceType();
                        // Example: "12-7-3" gives resId "12", the part before the first dash, and
                        // type 3, the part after the last dash. The tail must be an integer,
                        // otherwise parseInt throws NumberFormatException, as for "12-". Without a
                        // dash, the image's resId is left unset and the entry's own resource type
                        // is kept.
                        if (!TextUtils.isEmpty(resId) && resId.contains("-")) {
                            // resId has the form id-type
                            imageInfo.setResId(resId.substring(0, resId.indexOf("-")));
                            subResType = Integer.parseInt(
                                    resId.substring(resId.lastIndexOf("-") + 1));
                        }
                        imageInfo.setResourceType(subResType);

                        imageInfo.setResourcePath(subInfo.getResourcePath());
                        imageInfo.setAuthorId(subInfo.getAuthorId());
                        list.add(imageInfo);
                    }
                }
            }
        }
        return list;
    }

    public static void openImageGallery(Context context, ResourceInfoTag info,
                                        boolean showShareButton, boolean isNotHideMoreImage,
                                        boolean fromChoiceLib) {
        if (context == null) {
            return;
        }
        // A null info yields a null list, which is still passed to the browser.
        List<ImageInfo> photos = buildImageInfoList(info);
        // This flag is true only for two or more photos; openPptCourse passes true in its place.
        boolean hasMorePhoto = (photos != null && photos.size() > 1);
        ActivityNavigator.openImageBrowser((Activity) context, photos, hasMorePhoto, 0,
                showShareButton, isNotHideMoreImage, fromChoiceLib);
    }

    /**
     * Same as openResourceByType with fromChoiceLib set to false.
     */
    public static void openResource(Context context, ResourceInfoTag info,
                                    boolean showShareButton, boolean isNotHideMoreImage) {
        openResourceByType(context, info, showShareButton, isNotHideMoreImage, false);
    }

    /**
     * Does nothing when context or info is null, when the resource path is empty, or when the type
     * number modulo 10000 matches no case.
     */
    public static void openResourceByType(final Context context, final ResourceInfoTag info,
                                          final boolean showShareButton,
                                          final boolean isNotHideMoreImage,
                                          final boolean fromChoiceLib) {
        if (context != null && info != null) {
            String resUrl = info.getResourcePath();
            if (!TextUtils.isEmpty(resUrl)) {
                String resId = info.getResId();
                switch (CommonUtils.parseTrailingNumber(resId) % 10000) {
                    case 1:
                        openImageGallery(context, info, showShareButton, isNotHideMoreImage,
                                fromChoiceLib);
                        break;
                    case 2:
                        openVideoPlayer(context, info, isNotHideMoreImage, showShareButton);
                        break;
                    case 24:
                    case 6:
                        openPptCourse(context, info, showShareButton, isNotHideMoreImage,
                                fromChoiceLib);
                        break;
                    case 3:
                    case 30:
                        ActivityHelper activityHelper = new ActivityHelper((Activity) context);
                        activityHelper.setResId(resId);
                        // The callback copies the loaded play values into info before opening the
                        // player, because openVideoPlayer reads the video id from info. This
                        // changes the caller's info object. A null result opens nothing, while an
                        // empty play path opens the player with info unchanged.
                        activityHelper.loadCourseData(new ActivityHelper.CourseDataCallback() {
                            @Override
                            public void onCourseDataLoaded(CourseData data) {
                                if (data == null) {
                                    return;
                                }

                                String playPath = data.getLeValue();
                                if (!TextUtils.isEmpty(playPath) && info != null) {
                                    // The pairs are read by position. The vuid is set only when the
                                    // play path has at least three &-separated pairs, each containing
                                    // '='. The value of the third pair becomes the vuid.
                                    String[] params = playPath.split("&");
                                    // Example: "a=1&b=2&c=3" splits into three pairs, and the
                                    // third, ["c","3"], sets the vuid to "3". With only "a=1&b=2",
                                    // vuidPair is empty and the vuid keeps its earlier value.
                                    String[] keyPair = params.length > 1
                                            ? params[1].split("=") : new String[0];
                                    String[] vuidPair = params.length > 2
                                            ? params[2].split("=") : new String[0];
                                    if (keyPair.length > 1 && vuidPair.length > 1) {
                                        String key = keyPair[1];
                                        String vuid = vuidPair[1];
                                        info.setVuid(vuid);
                                    }
                                    // These run whenever the play path is non-empty, even when no
                                    // vuid was found.
                                    info.setLeValue(playPath);
                                    info.setLeStatus(data.getLeStatus());
                                    info.setVideoId(data.getVideoID());
                                }
                                openVideoPlayer(context, info, isNotHideMoreImage, showShareButton);
                            }
                        });
                        break;
                    case 23:
                    case 5:
                    case 16:
                    case 18:
                    case 19:
                        openCourseDetail(context, info, fromChoiceLib);
                        break;
                    case 20:
                        openPptCourse(context, info, showShareButton, isNotHideMoreImage,
                                fromChoiceLib);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
