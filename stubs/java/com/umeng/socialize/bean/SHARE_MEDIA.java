// Stand-in for the UMeng social SDK (com.umeng.socialize.bean.SHARE_MEDIA, not served by Maven):
// the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
