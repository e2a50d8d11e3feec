/*
 * Holds one string key in a public field that is set at construction and can be changed later.
 */
package com.torvibex.app.wawaschool.actor.activitys;

public class ActivityKey {
	public String key;
	public ActivityKey(String key){
		this.key = key;
	}
}
