/*
 * Singleton logger that writes each message to logcat and, when enabled, appends it with a
 * timestamp to a daily text file. All file work runs on one RxJava single-thread scheduler. While
 * a write or the first-run cleanup is in flight (disposable set), appendLog queues text in a
 * buffer of up to 1M characters; otherwise it starts a write at once. Each finished job calls
 * onFlushed, which clears disposable and flushes whatever has queued up, so writes happen one
 * after another and in order. Call setConfig before logging to a file, because the background jobs
 * read dirPath and fileFormat.
 */
package com.melvozo.lib_base_common.logging;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * 日志工具(支持日志丢失风险小，文件自动归档，日志文件初始化清理等)
 */
public class Logger {

    /**
     * 缓冲区大小（1M）
     */
    private static final int N = 1024 * 1024;
    private static Logger instance = null;
    /**
     * Owned by the singleton; setConfig copies values into it, so later changes to the passed
     * LogConfig have no effect.
     */
    private final LogConfig config;
    /**
     * Filled by appendLog while a job runs and drained by onFlushed on the scheduler thread.
     */
    private final StringBuffer buffer;
    //用于异步写入文件
    private final Scheduler scheduler;
    //是否已初始化
    private boolean initialized;
    /**
     * 写文件disposable
     */
    private Disposable disposable;
    /**
     * 日志文件当前日期
     */
    private Date currentFileDate;
    /**
     * 日志文件
     */
    private FileWriter fileWriter;

    private Logger() {
        buffer = new StringBuffer();
        // Schedulers.single() runs every file job on one shared thread, so fileWriter and
        // currentFileDate are touched only there and jobs never overlap.
        scheduler = Schedulers.single();
        config = new LogConfig();
    }

    /**
     * 获取单例
     *
     * @return getInstance
     */
    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    /**
     * 设置日志记录的参数
     *
     * @param logConfig logConfig
     */
    public void setConfig(LogConfig logConfig) {
        if (logConfig == null) {
            throw new RuntimeException("logConfig must not null");
        }
        // Directory and file-name pattern are required only when file logging is on; a missing one
        // throws before any field is copied.
        if (logConfig.fileEnabled) {
            if (logConfig.dirPath == null) {
                throw new RuntimeException("must set write dirFile");
            }
            if (logConfig.fileFormat == null) {
                throw new RuntimeException("must set write fileFormat");
            }
        }
        config.setTag(logConfig.tag);
        config.setLogcatEnabled(logConfig.logcatEnabled);
        config.setRetentionDays(logConfig.retentionDays);
        config.setDirPath(logConfig.dirPath);
        config.setFileFormat(logConfig.fileFormat);
        config.setFileEnabled(logConfig.fileEnabled);
    }

    /**
     * 清除旧日志
     */
    private void cleanOldLogs() {
        // Deletes old files on the scheduler and keeps disposable set meanwhile, so lines logged
        // during cleanup are buffered; both success and error end in onFlushed.
        disposable = Observable.just(true)
                .map(aBoolean -> {
                    File dir = new File(config.dirPath);
                    if (dir.exists()) {
                        File[] files = dir.listFiles();
                        Date cur = new Date();
                        if (files != null)
                            for (File file : files) {
                                // A file modified retentionDays or more calendar days ago is
                                // removed; with retentionDays 7, a file last touched 7 days ago
                                // gives 7 >= 7 and is deleted. The default of 0 also removes files
                                // modified today, and deleteFile skips subdirectories.
                                if (DateUtils.daysBetween(new Date(file.lastModified()), cur) >= config.retentionDays) {
                                    FileUtilsKt.deleteFile(file);
                                }
                            }
                    }
                    return true;
                })
                .subscribeOn(scheduler)
                .subscribe(aBoolean -> onFlushed(), throwable -> onFlushed());
    }

    /**
     * 记录log
     *
     * @param priority priority
     * @param msg      msg
     */
    private void log(int priority, String msg) {
        // 输出系统log
        if (config.logcatEnabled) {
            // DEBUG, ERROR and WARN map to their own logcat calls; any other priority, INFO
            // included, logs at info level.
            switch (priority) {
                case Log.DEBUG:
                    Log.d(config.tag, msg);
                    break;
                case Log.ERROR:
                    Log.e(config.tag, msg);
                    break;
                case Log.WARN:
                    Log.w(config.tag, msg);
                    break;
                default:
                    Log.i(config.tag, msg);
                    break;
            }
        }
        if (config.fileEnabled) {
            appendLog(String.format("%s：%s", config.tag, msg));
        }
    }

    /**
     * 输出日志内容到文件
     *
     * @param content content
     */
    private synchronized void appendLog(String content) {
        // Cleanup starts on the first file line rather than in setConfig, so it sees the
        // configured dirPath and retentionDays.
        if (!initialized) {//初始化一次
            cleanOldLogs();
            initialized = true;
        }
        try {
            content = DateUtils.format2(new Date(), "yyyy-MM-dd HH:mm:ss:SSS ") + content + "\n";
            // With no job in flight, anything buffered is sent together with this line in one
            // write, which keeps the order.
            if (disposable == null || disposable.isDisposed()) {
                String text = buffer.toString() + content;
                buffer.delete(0, buffer.length());
                flushToFile(text);
            } else {
                // Once the buffer reaches N characters, new lines are dropped until onFlushed
                // drains it.
                if (buffer.length() < N) {
                    buffer.append(content);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private FileWriter openWriter() throws IOException {
        Date currentDate = new Date();
        File dir = new File(config.dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File logFile = new File(dir, (DateUtils.format2(new Date(), config.fileFormat)) + ".txt");
        // Reopens when the file is gone, nothing is open, or the day has changed since opening.
        // fileWriter == null is checked before daysBetween because currentFileDate is null until
        // the first open.
        if (!logFile.exists() || fileWriter == null || DateUtils.daysBetween(currentFileDate, currentDate) != 0) {
            closeWriter();
            fileWriter = new FileWriter(logFile, true);
            currentFileDate = currentDate;
        }
        return fileWriter;
    }

    private void closeWriter() {
        if (fileWriter != null) {
            try {
                fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileWriter = null;
        }
    }

    private synchronized void onFlushed() {
        // Cleared first so that appendLog writes directly again once the buffer is empty; a
        // non-empty buffer starts a new job, which calls back here when done.
        disposable = null;
        if (buffer.length() > 0) {
            String text = buffer.toString();
            buffer.delete(0, buffer.length());
            flushToFile(text);
        }
    }

    private boolean writeToFile(FileWriter fileWriter, String content) throws IOException {
        fileWriter.write(content);
        fileWriter.flush();
        return true;
    }

    private void flushToFile(String content) {
        disposable = Observable.just(content)
                .map(content1 -> {
                    boolean success;
                    try {
                        // A failed write closes the writer so the retry below reopens the file.
                        // The result reports only the first attempt, and errors are caught so that
                        // onFlushed still runs.
                        success = writeToFile(openWriter(), content1);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        closeWriter();
                        success = false;
                    }
                    if (!success) {
                        try {
                            writeToFile(openWriter(), content1);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    return success;
                })
                .subscribeOn(scheduler)
                .subscribe(aBoolean -> onFlushed(), throwable -> onFlushed());
    }

    public static void i(Object object) {
        // String.valueOf turns a null object into the text "null".
        getInstance().log(Log.INFO, String.valueOf(object));
    }

    public static void e(Object object) {
        getInstance().log(Log.ERROR, String.valueOf(object));
    }

    /**
     * Settings read by Logger; by default the tag is "Logger", logcat output is on, file output is
     * off and retentionDays is 0.
     */
    public static final class LogConfig {
        /**
         * tag
         */
        private String tag = "Logger";
        /**
         * 日志保留天数
         */
        private int retentionDays;
        /**
         * 文件buffer保存的位置
         */
        private String dirPath;
        /**
         * 是否打印到系统logcat
         */
        private boolean logcatEnabled = true;
        /**
         * 文件名称的格式化
         */
        private String fileFormat;
        /**
         * 是否记录到文件
         */
        private boolean fileEnabled;

        public void setRetentionDays(int retentionDays) {
            this.retentionDays = retentionDays;
        }

        public void setDirPath(String dirPath) {
            this.dirPath = dirPath;
        }

        public void setLogcatEnabled(boolean logcatEnabled) {
            this.logcatEnabled = logcatEnabled;
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public void setFileEnabled(boolean fileEnabled) {
            this.fileEnabled = fileEnabled;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * 建造者模式
     */
    public static final class Builder {

        /**
         * Every setter changes this same LogConfig and build() returns it, so reusing a builder
         * changes the configs it has already built. There is no tag setter, so the tag stays
         * "Logger" unless LogConfig.setTag is called.
         */
        private final LogConfig config;

        public Builder(LogConfig config) {
            this.config = config;
        }

        public Builder() {
            this(new LogConfig());
        }

        public Builder setRetentionDays(int retentionDays) {
            config.setRetentionDays(retentionDays);
            return this;
        }

        public Builder setDirPath(String dirPath) {
            config.setDirPath(dirPath);
            return this;
        }

        public Builder setLogcatEnabled(boolean logcatEnabled) {
            config.setLogcatEnabled(logcatEnabled);
            return this;
        }

        public LogConfig build() {
            return config;
        }

        public Builder setFileFormat(String fileFormat) {
            config.setFileFormat(fileFormat);
            return this;
        }

        public Builder setFileEnabled(boolean fileEnabled) {
            config.setFileEnabled(fileEnabled);
            return this;
        }
    }
}
