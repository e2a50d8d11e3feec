package com.libs.yilib.pickimages;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择页面的参数，以 "pic_img_param" 传给 PickMediasActivity。
 */
public class PickMediasParam implements Serializable {
    /** 0 图片，1 视频，2 音频 */
    public int mMediaType;
    public int mColumns = 4;
    public String mTitle;
    public String mConfirmBtnName;
    public boolean mIsActivityCalled;
    /** 最多可选几个，0 为不限 */
    public int mPickLimitCount;
    public String mLimitReachedTips;
    /** 1：显示已选个数，格式见 mShowCountFormatString（已选数, 上限） */
    public int mShowCountMode;
    public String mShowCountFormatString;
    /** 视频、音频格子的占位图 */
    public int mDefaultImage;
    public String mSearchPath;
    /** 路径中含有这些关键字的文件夹不扫描 */
    public ArrayList<String> mSkipKeysOfFolder;
}
