/*
 * Subclasses TopBar only to pass through its constructors for code and XML inflation, adding no
 * behaviour of its own.
 */
package com.torvibex.app.wawaschool.actor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galtalin.intleducation.base.widgets.TopBar;

/**
 * 演员模块页面的标题栏
 */
public class ActorTopBar extends TopBar {

    public ActorTopBar(Context context) {
        super(context);
    }

    public ActorTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
