/*
 * A custom top toolbar whose constructor inflates the toolbar layout directly into this
 * RelativeLayout. Callers reach its back image, title and commit text through the getters. Each
 * getter does a fresh findViewById on every call, so nothing is cached.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 自定义顶部工具栏,包含返回按钮、标题和提交按钮
 */
public class ToolbarTopView extends RelativeLayout {

	private Context context;
	/**
	 * With attachToRoot set to true, inflate returns this view itself, so lookups search its
	 * children.
	 */
	private ViewGroup layout;

	/**
	 * This constructor inflates the same layout as the attribute-set constructor.
	 */
	public ToolbarTopView(Context context) {
		this(context, null);
	}

	public ToolbarTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
        this.layout = (ViewGroup)LayoutInflater.from(this.context).
				inflate(R.layout.layout_toolbar_top, this, true);
        // The returned view is discarded; this lookup has no effect on the layout.
        getTitleView();
	}
    
	/**
	 * 返回按钮
	 */
	public ImageView getBackView(){
		// Returns null if the inflated layout lacks this id.
		return (ImageView) layout.findViewById(R.id.back_imageview);
	}

	/**
	 * 提交按钮
	 */
	public TextView getCommitView(){
		return (TextView) layout.findViewById(R.id.commit_textview);
	}

	/**
	 * 标题
	 */
	public TextView getTitleView(){
		return (TextView) layout.findViewById(R.id.title_textview);
	}
}
