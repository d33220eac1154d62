/*
 * Keeps pending reports in one process-wide first-in-first-out list. A sender peeks at the head
 * and calls remove only once it is handled, so the head stays queued until then.
 */
package com.tencent.mmm.libs.adsbase.task;

import java.util.LinkedList;

/**
 * The in-memory queue of reports waiting to be sent, in order.
 */
class TaskQueue {
    private static final TaskQueue instance = new TaskQueue();

    private final LinkedList<AdTask> tasks = new LinkedList<AdTask>();

    static TaskQueue getInstance() {
        return instance;
    }

    synchronized void add(AdTask task) {
        // Null tasks are dropped.
        if (task != null) {
            tasks.add(task);
        }
    }

    synchronized void clear() {
        tasks.clear();
    }

    synchronized boolean isEmpty() {
        return tasks.isEmpty();
    }

    synchronized AdTask peek() {
        return tasks.peek();
    }

    synchronized void remove() {
        tasks.poll();
    }
}
