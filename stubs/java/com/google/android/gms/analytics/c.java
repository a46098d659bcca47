// Stand-in for Google Analytics (com.google.android.gms.analytics): the analytics instance, which hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class c {
    private static c instance;

    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    /** The one instance for the application (a new application, as under tests, gets a new one). */
    public static synchronized c a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new c(app);
        }
        return instance;
    }

    public m a(String trackingId) {
        return new m(trackingId);
    }

    /** A tracker from a tracker xml: its ga_trackingId string, or the resource's name when it has none. */
    public m a(int xmlResId) {
        String trackingId = null;
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT && trackingId == null; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            parser.close();
        }
        return new m(trackingId != null ? trackingId : context.getResources().getResourceEntryName(xmlResId));
    }
}
