package com.torvibex.app.wawaschool.fragment;

/**
 * Base of the class resource lists. hasCreatedResource is raised by the pages where a resource
 * is created, so that the lists reload once.
 */
public class ClassResourceListBaseFragment extends ContactsListFragment {
    public static boolean hasCreatedResource;

    /** Argument keys of the class resource lists. */
    public interface Constants {
    }
}
