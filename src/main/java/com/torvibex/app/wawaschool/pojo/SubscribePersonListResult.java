package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.DataModelResult;

import java.util.List;

/**
 * Answer of the follow and fans list; Model.Data holds the persons.
 */
public class SubscribePersonListResult extends DataModelResult<List<PersonInfo>> {
}
