// Stand-in for Google Analytics (com.google.android.gms.analytics): the tracker. Nothing leaves the machine.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class m {
    public final String trackingId;
    /** A copy of every hit this tracker received, oldest first. */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    m(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sends a hit: here it is only kept. */
    public void a(Map<String, String> hit) {
        hits.add(new HashMap<String, String>(hit));
    }
}
