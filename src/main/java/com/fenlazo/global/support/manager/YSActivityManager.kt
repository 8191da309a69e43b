/*
 * Tracks every activity created while this object is installed as the application's lifecycle
 * callbacks, and can finish all of them at once. onActivityCreated adds a weak reference to the
 * list, onActivityDestroyed removes it again, and exitApp finishes each activity still reachable
 * and then empties the list.
 */
package com.fenlazo.global.support.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

/**
 * Activity 管理类
 */
object YSActivityManager : Application.ActivityLifecycleCallbacks {

    /**
     * Weak references let the list hold activities without keeping them in memory; entries whose
     * activity was collected are skipped by remove and exitApp.
     */
    private val wrActivities = mutableListOf<WeakReference<Activity>>()

    private fun add(activity: Activity?) {
        activity?.let {
            val wrActivity = WeakReference(it)
            wrActivities.add(wrActivity)
        }
    }

    private fun remove(activity: Activity?) {
        for (wr in wrActivities) {
            val a = wr.get()
            if (a != null && a == activity) {
                // The method returns right after removing, so the loop never advances over the
                // changed list; only the first matching entry is dropped.
                wrActivities.remove(wr)
                return
            }
        }

    }


    fun exitApp() {
        for (wr in wrActivities) {
            wr.get()?.let {
                // Each exception from finish is swallowed, so one failing activity does not stop
                // the rest from being finished.
                try {
                    it.finish()
                } catch (e: Exception) {
                }
            }
        }
        if (wrActivities.size > 0) {
            wrActivities.clear()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        remove(activity)
    }

}
