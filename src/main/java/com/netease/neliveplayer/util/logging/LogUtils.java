/*
 * Hands each log call to a single background executor, which prints it to logcat and, when the
 * priority reaches the current level, appends a formatted line to the log file; the same call also
 * forwards to the PlayerCore log callback on the caller's thread. init must run first to set the
 * directory, the level and the file name, because writeLog returns false while logDir is empty.
 * Each init picks a new file named from the current time, and later calls write into that file
 * until init runs again.
 */
package com.netease.neliveplayer.util.logging;

import android.text.TextUtils;
import android.util.Log;

import com.netease.neliveplayer.PlayerCore;
import com.netease.neliveplayer.util.storage.StoragePaths;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sdk logger，保存日志到文件
 */
public final class LogUtils {

    /**
     * Gates only the forwarding to the PlayerCore log callback in log; the logcat and file output
     * never read it.
     */
    private static boolean externalLogEnabled = true;

    // 是否在后台线程输出日志到logcat和文件
    private static boolean asyncEnabled = true;

    // 日志级别
    private static AtomicInteger level = new AtomicInteger(Log.DEBUG);

    // 日志文件保存路径
    private static String logDir;
    /**
     * Set by init from newLogFileName and joined to logDir by getLogFilePath; it stays null before
     * init.
     */
    private static String logFileName;

    /**
     * Used only inside the executor's tasks, which run one at a time on one thread, so this
     * SimpleDateFormat is never formatted from two threads at once.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
    private static final DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    // 日志执行器
    private static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * The level given here filters both the file output and the callback; calling init again
     * starts a new file.
     */
    public static void init(String logDir, int level) {
        LogUtils.logDir = logDir;
        LogUtils.level.set(level);
        LogUtils.logFileName = newLogFileName();
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable ex) {
        log(Log.INFO, tag, msg, ex);
    }

    public static void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable ex) {
        log(Log.VERBOSE, tag, msg, ex);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable ex) {
        log(Log.ERROR, tag, msg, ex);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable ex) {
        log(Log.DEBUG, tag, msg, ex);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable ex) {
        log(Log.WARN, tag, msg, ex);
    }

    /**
     * Time and thread id are taken on the caller's thread before queueing, so they record the
     * call, not the later write. When asyncEnabled is false nothing reaches logcat or the file,
     * and only the callback branch below runs.
     */
    public static void log(final int priority, final String tag, final String msg, final Throwable t) {
        if (asyncEnabled) {
            final long timestamp = System.currentTimeMillis();
            final long threadId = Thread.currentThread().getId();

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String timeString = timeFormat.format(new Date(timestamp));
                    // Logcat output is not filtered by level; the message is prefixed with the
                    // caller's thread id, and Log.getStackTraceString returns an empty string when
                    // t is null.
                    Log.println(priority, tag, threadId + "/" + msg + "\n" + Log.getStackTraceString(t));
                    // Android priorities rise from VERBOSE (2) to ERROR (6): with level DEBUG (3),
                    // a verbose call is skipped here while debug and higher are written.
                    if (level.intValue() <= priority) {
                        writeLog(tag , timeString, msg, t);
                    }
                }
            });
        }

        // Runs synchronously on the caller's thread, not on the executor, and uses the same level
        // rule as the file.
        if (externalLogEnabled && PlayerCore.getLogCallback() != null && level.intValue() <= priority) {
            PlayerCore.dispatchLog(priority, tag, msg);
        }
    }

    public static void setLevel(int logLevel) {
        level.set(logLevel);
    }

    /***************************************************************** FILE IO *************************************************************************/
    private static boolean writeLog(String tag, String time, String msg, Throwable t) {
        // Before init there is no directory, so nothing is written.
        if (TextUtils.isEmpty(logDir)) {
            return false;
        }

        String logContent = formatLog(tag, time, msg, t);
        return appendToFile(logContent, getLogFilePath());
    }

    private static String formatLog(String tag, String time, String msg, Throwable t) {
        StringBuilder builder = new StringBuilder();
        builder.append(time).append(": ");
        builder.append(tag).append(": ");
        builder.append(msg).append("\n");
        if (t != null) {
            builder.append(Log.getStackTraceString(t)).append("\n");
        }

        return builder.toString();
    }

    /**
     * Opens the file in append mode for each entry and closes it again, so no writer is held
     * between calls; any exception is printed and yields false.
     */
    private static boolean appendToFile(String logContent, String filePath) {
        if (TextUtils.isEmpty(logContent)) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        boolean result = false;
        // Creates the SDK storage directories before the write.
        StoragePaths.prepareStorage();
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(filePath, true));
            writer.write(logContent);
            writer.flush();
            writer.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    static String newLogFileName() {
        Date date = new Date();
        return fileNameFormat.format(date) + ".log";
    }

    /**
     * Creates logDir if it is absent, then adds a slash only when logDir lacks one: "/x/logs" and
     * "/x/logs/" both lead to "/x/logs/" followed by the file name.
     */
    public static String getLogFilePath() {
        File checkDir = new File(logDir);
        if (!checkDir.exists()) {
            checkDir.mkdirs();
        }
        return logDir + (logDir.endsWith("/") ? "" : "/") + logFileName;
    }


}
