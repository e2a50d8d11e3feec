package com.calnolix.apps.iemaker.base.interactionlayer.data;

import java.io.Serializable;

/**
 * The person who edits or records a course: the app hands memberId and userName in with the
 * slide parameters; the editor names its recorders by id and name.
 */
public class User implements Serializable {
    public String memberId;
    public String userId;
    public String userName;
    public String id;
    public String name;
}
