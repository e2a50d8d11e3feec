/*
 * Book list screen whose Constants interface is for host screens to implement so they share its
 * constants.
 */
package com.torvibex.app.wawaschool.fragment;

/**
 * 书籍列表。其宿主界面实现 Constants 以共用本界面的常量。
 */
public class BookListFragment extends ContactsListFragment {

    public interface Constants {
    }
}
