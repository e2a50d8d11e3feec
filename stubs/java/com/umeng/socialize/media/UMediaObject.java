// Stand-in for the UMeng social SDK (com.umeng.socialize.media.UMediaObject, not served by Maven):
// what a share carries.
package com.umeng.socialize.media;

public interface UMediaObject {
}
