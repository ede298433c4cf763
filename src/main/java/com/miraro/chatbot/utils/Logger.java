/*
 * Keeps an in-memory list of recent error entries next to the Android log. logError writes each
 * entry both to the list and to Log.e. Each entry is a HashMap with "message", "level" and "tag"
 * keys. addLog puts the newest entry at the front and drops the oldest one from the end, and
 * drainLogs hands back the entries newest first and empties the list.
 */
package com.miraro.chatbot.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Keeps a buffer of recent log entries and writes errors to the Android log.
 */

public class Logger {
    private boolean printEnabled = false;

    private static class Holder {
        private static final Logger INSTANCE = new Logger();
    }

    private Logger() {
    }

    public static Logger getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Static, so all callers share one list, whichever Logger instance they hold.
     */
    private static LinkedList<HashMap> logBuffer = new LinkedList<HashMap>();

    public static ArrayList<HashMap> drainLogs() {
        // An empty list returns null, not an empty list, so callers must check for null.
        if (logBuffer.size() == 0) {
            return null;
        }

        ArrayList<HashMap> drainedList = new ArrayList<HashMap>();
        int wSize = logBuffer.size();
        for (int i = 0; i < wSize; i++) {
            try {
                // removeFirst takes entries from the front, so the drained list runs from newest
                // to oldest.
                drainedList.add(logBuffer.removeFirst());
            } catch (NoSuchElementException ex) {
                Log.d("ElvaLog", "Exception No Such Element", ex);
            }
        }

        logBuffer.clear();

        return drainedList;
    }

    private static void addLog(HashMap logMap) {
        // The check runs before the insert, so the list tops out at 101 entries: at 100 nothing is
        // removed and the add makes 101, and at 101 one is removed and the add makes 101 again.
        if (logBuffer.size() > 100) {
            try {
                logBuffer.removeLast();
            } catch (NoSuchElementException ex) {
                Log.d("ElvaLog", "Exception No Such Element", ex);
            }
        }
        logBuffer.addFirst(logMap);
    }

    private static void recordLog(Integer level, String tag, String message) {
        HashMap logEvent = new HashMap();
        logEvent.put("message", message);
        logEvent.put("level", level);
        logEvent.put("tag", tag);

        addLog(logEvent);
    }

    public static int logError(String tag, String message) {
        recordLog(Log.ERROR, tag, message);

        // Returns the result of Log.e after the entry has been buffered.
        return Log.e(tag, message);
    }

    public void print(String line) {
        Logger logger = getInstance();

        if (logger.printEnabled) {
            System.out.println(line);
        }
    }

    public static void clearLogs() {
        logBuffer.clear();
    }

    public static void logMessage(String message) {
    }
}
