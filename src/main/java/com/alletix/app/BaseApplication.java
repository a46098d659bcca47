/*
 * Keeps one analytics tracker per TrackerType for the whole application, building each on its
 * first request and returning that same instance afterwards.
 */
package com.alletix.app;

import android.app.Application;

import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.m;

import java.util.HashMap;

public class BaseApplication extends Application{

    HashMap trackers = new HashMap();

    /**
     * Synchronized, so two threads asking for a key that is not yet cached cannot both build a
     * tracker. The app tracker is built from an inline id; the global key and every other key are
     * built from XML resources.
     */
    public synchronized m getTracker(TrackerType trackerId) {
        if(!trackers.containsKey(trackerId)){
            c analytics = c.a(this);
            m tracker;
            if(trackerId == TrackerType.APP_TRACKER){
                tracker = analytics.a("UA-XXXXXXXX-X");
            } else if(trackerId == TrackerType.GLOBAL_TRACKER){
                tracker = analytics.a(R.xml.global_tracker);
            } else {
                tracker = analytics.a(R.xml.ecommerce_tracker);
            }

            trackers.put(trackerId, tracker);
        }
        return (m)trackers.get(trackerId);
    }

}
