/*
 * Keeps an ordered list of live activities, oldest at the head and the top at the tail, and uses
 * it to finish, find, return to or launch screens and to push data to them. Callers register and
 * drop activities with addActivity and removeActivity, and every other method reads or trims that
 * shared list. Lookups match the exact runtime class, and launches go through the top activity's
 * startActivity.
 */
package com.ixvoro.android.beststore.view.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvoro.android.beststore.BaseApplication;
import com.ixvoro.android.beststore.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 页面栈管理
 */
public class ActivityStack {

    private ActivityStack() {
        activities = new LinkedList<>();
    }

    private static ActivityStack instance = null;

    /**
     * Creates the single shared instance on the first call, and later calls return that same
     * object.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                instance = new ActivityStack();
            }
        }
        return instance;
    }

    private LinkedList<Activity> activities = null;

    /**
     * 添加Activity到容器中
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除Activity
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 弹出并结束最上层的Activity（至少保留一个）
     */
    public synchronized void finishTopActivity() {
        // Finishes only when at least two activities are registered, so the last remaining
        // activity is never finished here.
        if (!activities.isEmpty()) {
            if(activities.size()>1) {
                Activity activity = activities.removeLast();
                activity.finish();
            }
        }
    }

    /**
     * 获取指定Activity(未调用finish)
     */
    public synchronized Activity getActivity(Class cls) {
        LogUtil.logInfo("ActivityManager", "activity list size" + activities.size());
        if (activities != null) {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // This is an exact class match, so a subclass instance does not match its parent
                // class, and the first match from the oldest end wins.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 结束指定Activity之上的所有Activity（不包括该Activity）
     */
    public synchronized void finishActivitiesAbove(Class cls) {
        if (cls != null) {
            Activity a = getActivity(cls);
            if (a != null) {
                // Pops from the top and finishes each activity until the target is reached, then
                // re-adds the target at the tail. For a list A, B, C with target A, C and then B
                // are finished and removed, and only A remains.
                while (activities.size() > 0) {
                    Activity activity = activities.removeLast();
                    if (!activity.equals(a)) {
                        activity.finish();
                    } else {
                        activities.add(activity);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 查找Activity，并返回该Activity；找不到时启动新的Activity
     *
     * @param shouldGrither 是否将此Activity上的Activity全部关闭
     */
    public synchronized void startActivityOrBackTo(Class cls, boolean shouldGrither, Bundle data) {
        if (cls != null) {
            if (!activities.isEmpty()) {
                // When an instance of the class is registered, it is brought back to the top by
                // finishing everything above it and handing it the bundle. Otherwise a fresh
                // instance is started from the current top.
                if (shouldGrither) {
                    Activity a = getActivity(cls);
                    if (a != null) {
                        while (activities.size() > 0) {
                            Activity activity = activities.removeLast();
                            if (!activity.equals(a)) {
                                activity.finish();
                            } else {
                                activities.add(activity);
                                if (a instanceof BaseActivity) {
                                    ((BaseActivity) a).onReturnWithData(data);
                                }
                                break;
                            }
                        }
                    } else {
                        Intent in = new Intent();
                        if (data != null)
                            in.putExtras(data);
                        in.setClass(BaseApplication.getInstance().getApplicationContext(), cls);
                        Activity topActivity = activities.getLast();
                        topActivity.startActivity(in);
                    }
                } else {
                    // Without shouldGrither, a new instance is always started, even when one of
                    // this class is already in the list.
                    Intent in = new Intent();
                    if (data != null)
                        in.putExtras(data);
                    in.setClass(BaseApplication.getInstance().getApplicationContext(), cls);
                    Activity topActivity = activities.getLast();
                    topActivity.startActivity(in);
                }
            }
        }
    }

    public synchronized void startActivity2(Class cls, Bundle data) {
        if (cls != null) {
            Intent in = new Intent();
            if (data != null)
                in.putExtras(data);
            in.setClass(BaseApplication.getInstance().getApplicationContext(), cls);
            // Requires at least one registered activity, because getLast() throws
            // NoSuchElementException on an empty list.
            Activity topActivity = activities.getLast();
            topActivity.startActivity(in);
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Finishes every registered activity but leaves each one in the list. Entries are removed
        // only through removeActivity.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 在activity栈里面寻找同名的activity，并给此activity传递数据
     */
    public void sendDataToActivity(Class cls, HashMap<String, Object> data) {
        if (activities != null && !activities.isEmpty()) {
            // Scans from the top down, so among several instances of the same class the most
            // recent one receives the data. The scan stops at the first class match even when that
            // activity is not a BaseActivity.
            int i = activities.size();
            while (i > 0) {
                Activity activity = activities.get(i - 1);
                if (activity.getClass().equals(cls)) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).onReceiveData(data);
                    }
                    break;
                }
                i--;
            }
        }
    }

    /**
     * 向所有活动的Activity传递消息
     */
    public void sendDataToAllActivities(HashMap<String, Object> data) {
        if (activities != null) {
            // Every BaseActivity in the list receives the same map, oldest first, and other
            // activities are skipped.
            for (Activity activity : activities) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onReceiveData(data);
                }
            }
        }
    }

}
