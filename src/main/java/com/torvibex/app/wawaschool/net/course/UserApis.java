package com.torvibex.app.wawaschool.net.course;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galtalin.lqbaselib.net.FileApi;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.torvibex.app.wawaschool.pojo.weike.CourseUploadResult;
import com.torvibex.app.wawaschool.pojo.weike.MediaUploadList;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking uploads of media and courses; run them off the main thread. The upload parameters go
 * as JSON in the "j" query parameter, the files as multipart parts "file0", "file1"...
 */
public class UserApis {
    private static final String UPLOAD_MEDIA_URL = ApiUrls.BASE_URL + "api/media/Upload";
    private static final String UPLOAD_RESOURCE_URL = ApiUrls.BASE_URL + "api/course_upload/Upload";

    /** Uploads the files in getPaths(); null when the upload failed. */
    public static MediaUploadList uploadMedia(Context context, UploadParameter parameter) {
        List<String> paths = parameter.getPaths();
        String answer = post(UPLOAD_MEDIA_URL, parameter, paths == null ? new String[0]
                : paths.toArray(new String[0]));
        return answer == null ? null : JSON.parseObject(answer, MediaUploadList.class);
    }

    /** Uploads the zipped course of getZipFilePath(); null when the upload failed. */
    public static CourseUploadResult uploadResource(Context context, UploadParameter parameter) {
        String answer = post(UPLOAD_RESOURCE_URL, parameter, parameter.getZipFilePath());
        return answer == null ? null : JSON.parseObject(answer, CourseUploadResult.class);
    }

    private static String post(String url, UploadParameter parameter, String... paths) {
        Map<String, File> files = new LinkedHashMap<String, File>();
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                files.put("file" + files.size(), new File(path));
            }
        }
        try {
            return FileApi.postFile(url + "?j=" + Uri.encode(JSON.toJSONString(parameter)), files);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
