package com.landanex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: BaseVmActivity adds each activity on create and removes it on
 * destroy.
 */
public class ActivityUtils {

    private static final ActivityUtils INSTANCE = new ActivityUtils();

    private final List<Activity> activityStack = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public int getActivityListSize() {
        return activityStack.size();
    }

    /** The activity on top of the stack, or null when none is open. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /** Finishes the activity on top of the stack. */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    /** Closes every activity and ends the process. */
    public void appExit() {
        appExit(null, true);
    }

    /** Closes every activity; ends the process too when killProcess is set. */
    public void appExit(Context context, boolean killProcess) {
        finishAllActivity();
        if (killProcess) {
            Process.killProcess(Process.myPid());
        }
    }
}
