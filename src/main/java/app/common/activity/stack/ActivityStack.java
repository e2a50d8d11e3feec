package app.common.activity.stack;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's stack of open activities: base activities add themselves in onCreate and remove
 * themselves in onDestroy.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final Stack<Activity> activities = new Stack<Activity>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.push(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
