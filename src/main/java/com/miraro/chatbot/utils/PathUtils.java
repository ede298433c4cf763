package com.miraro.chatbot.utils;

import android.net.Uri;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Local files of chat media, and the upload progress of each sent picture/video (by message
 * session id): ImageUploader reports progress (0-100) and the uploaded file's URL (the result).
 */
public final class PathUtils {
    private static final ConcurrentHashMap<String, Integer> progress = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, String> results = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, String> localFiles = new ConcurrentHashMap<>();

    private PathUtils() {
    }

    /** The file path of a file:// URI when the file exists, else "". */
    public static String getFilePath(String fileUri) {
        if (StringUtils.isBlank(fileUri)) return "";
        String path = fileUri.startsWith("file://") ? Uri.parse(fileUri).getPath() : fileUri;
        return path != null && new File(path).exists() ? path : "";
    }

    /** The local copy of a media URL (cached or sent from this device), else "". */
    public static String resolveLocalPath(String url) {
        if (StringUtils.isBlank(url)) return "";
        String local = localFiles.get(url);
        if (local != null && new File(local).exists()) return local;
        return getFilePath(url);
    }

    public static void setLocalPath(String url, String path) {
        if (url != null && path != null) localFiles.put(url, path);
    }

    public static int readProgress(String sessionId) {
        Integer p = sessionId == null ? null : progress.get(sessionId);
        return p == null ? 0 : p;
    }

    public static void writeProgress(String sessionId, int value) {
        if (sessionId != null) progress.put(sessionId, value);
    }

    public static String readResult(String sessionId) {
        return sessionId == null ? null : results.get(sessionId);
    }

    public static void writeResult(String sessionId, String result) {
        if (sessionId != null && result != null) results.put(sessionId, result);
    }
}
