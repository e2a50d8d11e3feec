package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

/**
 * Answer of the class-info service; Model.Data is the class.
 */
public class SubscribeClassInfoResult extends DataModelResult<SubscribeClassInfo> {
}
