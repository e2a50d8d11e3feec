/*
 * Builds a small floating menu out of ImageViews added to a FrameLayout, all anchored to its
 * top-right corner by margins. Items are collected with addItem and addRootItem, then build()
 * creates their views once. Sizes come from screen density and itemViewScale at that moment, so
 * scale and items must be set first. The root view toggles the shared opened flag, and open and
 * close show or hide only the item views. The click listener and autoCloseAfterClick are read at
 * click time, so they can change after build.
 */
package com.galtalin.apps.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 放在 FrameLayout 右上角的展开式菜单：根按钮点击后展开或收起，竖直项排在根按钮下方，
 * 水平项排在根按钮左侧。点击菜单项回调 MenuItemClickListener。
 */
public class RayMenu {

    public enum MenuType {
        VERTICAL, HORIZONTAL
    }

    public static class MenuItem {
        public int id;
        public int icon;
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

    /**
     * Base button edge in dp, multiplied by density and itemViewScale in build.
     */
    private static final int ITEM_SIZE_DP = 48;
    /**
     * Gap in dp between buttons and from the container edges; unlike the size, it is not scaled by
     * itemViewScale.
     */
    private static final int MARGIN_DP = 8;

    private final Context context;
    private final FrameLayout container;
    private final List<MenuItem> verticalItems = new ArrayList<>();
    private final List<MenuItem> horizontalItems = new ArrayList<>();
    /**
     * Views of the vertical and horizontal items only; the root's view is left out so it stays
     * visible when the menu closes.
     */
    private final List<View> itemViews = new ArrayList<>();
    private MenuItem rootItem;
    private MenuItemClickListener listener;
    private boolean autoCloseAfterClick = true;
    private float itemViewScale = 1f;
    /**
     * Starts false and is changed only through setOpened; the root button reads it to pick open or
     * close.
     */
    private boolean opened;

    public RayMenu(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    public void setItemViewScale(float scale) {
        itemViewScale = scale;
    }

    public float getItemViewScale() {
        return itemViewScale;
    }

    public void addItem(MenuType type, MenuItem item) {
        (type == MenuType.VERTICAL ? verticalItems : horizontalItems).add(item);
    }

    /** 根按钮：点击时展开或收起，不回调监听。 */
    public void addRootItem(MenuItem item) {
        rootItem = item;
    }

    public void setMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setAutoCloseAfterClick(boolean autoClose) {
        autoCloseAfterClick = autoClose;
    }

    /** 生成按钮并加入容器，初始为收起状态。 */
    public void build() {
        // Without a container nothing is built and itemViews stays empty, so open and close then
        // do nothing.
        if (container == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // For density 2 and scale 1, size = 96 px and margin = 16 px. Vertical item 0 then sits at
        // top margin 16 + 1 × (96 + 16) = 128 and item 1 at 240, while horizontal item 0 gets
        // right margin 128.
        int size = (int) (ITEM_SIZE_DP * density * itemViewScale);
        int margin = (int) (MARGIN_DP * density);
        for (int i = 0; i < verticalItems.size(); i++) {
            itemViews.add(addButton(verticalItems.get(i), size, margin, margin + (i + 1) * (size + margin)));
        }
        for (int i = 0; i < horizontalItems.size(); i++) {
            itemViews.add(addButton(horizontalItems.get(i), size, margin + (i + 1) * (size + margin), margin));
        }
        if (rootItem != null) {
            // This replaces the item click listener that addButton set, which is why the root
            // never reaches MenuItemClickListener.
            addButton(rootItem, size, margin, margin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opened) {
                        close();
                    } else {
                        open();
                    }
                }
            });
        }
        // Hides every item view so the menu starts closed, matching opened = false.
        close();
    }

    private View addButton(final MenuItem item, int size, int rightMargin, int topMargin) {
        ImageView view = new ImageView(context);
        view.setImageResource(item.icon);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.TOP);
        params.rightMargin = rightMargin;
        params.topMargin = topMargin;
        container.addView(view, params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing happens before the callback, so a listener that calls open() leaves the
                // menu open.
                if (autoCloseAfterClick) {
                    close();
                }
                if (listener != null) {
                    listener.onMenuItemClick(item);
                }
            }
        });
        return view;
    }

    public void open() {
        setOpened(true);
    }

    public void close() {
        setOpened(false);
    }

    private void setOpened(boolean opened) {
        this.opened = opened;
        for (View view : itemViews) {
            view.setVisibility(opened ? View.VISIBLE : View.GONE);
        }
    }
}
