package com.bratevik.utils;

/**
 * Where the SDK's log file goes by default.
 */
public class LogToES {
    private static final String LOG_FILE_PATH = "/yysdk/logs";

    /**
     * The path under the app's files dir; callers prepend that dir.
     */
    public static String getLogFilePath() {
        // Begins with a slash, so plain concatenation works: a files dir of /x/files gives
        // /x/files/yysdk/logs.
        return LOG_FILE_PATH;
    }
}
