/*
 * Logging contract: one tag-and-message method per level, plus an error overload taking a
 * Throwable.
 */
package com.bratevik.report;

public interface ILog {
    void verbose(String tag, String info);
    void debug(String tag, String info);
    void info(String tag, String info);
    void warn(String tag, String info);
    void error(String tag, String info);
    void error(String tag, String info, Throwable e);
}
