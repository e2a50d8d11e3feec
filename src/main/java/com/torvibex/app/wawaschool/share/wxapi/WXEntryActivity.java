/*
 * Empty activity that inherits all WeChat callback handling from the Umeng library.
 */
package com.torvibex.app.wawaschool.share.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
