package com.galtalin.lqbaselib.pojo;

/**
 * EventBus event telling subscribers that something changed; the action names what.
 */
public class MessageEvent {
    private String updateAction;

    public MessageEvent(String updateAction) {
        this.updateAction = updateAction;
    }

    public String getUpdateAction() {
        return updateAction;
    }
}
