// Stand-in for the analytics service's client: it sends nothing, writes each event to the log and
// keeps it where a caller can read it.
package com.lorratec.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsUtil {
    private static final String TAG = "AnalyticsUtil";
    private static final List<Event> sEvents = new ArrayList<>();

    /**
     * Only logs the event and keeps it for getEvents; category and label are ignored and nothing
     * is sent.
     */
    public static synchronized void sendEventSimple(String name, String category, String label, Map<String, Object> params) {
        Log.i(TAG, name + " " + params);
        sEvents.add(new Event(name, params));
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(sEvents);
    }

    public static class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }
}
