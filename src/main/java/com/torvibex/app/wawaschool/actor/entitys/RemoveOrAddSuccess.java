/*
 * Carries an int type set by its only constructor and a public removeOrAddEevent field assigned
 * separately, 0 until set.
 */
package com.torvibex.app.wawaschool.actor.entitys;

public class RemoveOrAddSuccess {
    public int type;
    public int removeOrAddEevent;

    public RemoveOrAddSuccess(int type) {
        this.type = type;
    }

}
