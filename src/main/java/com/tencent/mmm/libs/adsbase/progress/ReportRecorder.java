package com.tencent.mmm.libs.adsbase.progress;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the reports that were confirmed, by key and event type, for this process.
 */
public class ReportRecorder {
    private static final ReportRecorder instance = new ReportRecorder();

    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static ReportRecorder getInstance() {
        return instance;
    }

    public synchronized void record(String key, int type, int count) {
        String name = key + "#" + type;
        Integer old = counts.get(name);
        counts.put(name, (old == null ? 0 : old) + count);
    }
}
