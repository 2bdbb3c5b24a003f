/*
 * Appends timestamped log lines to a per-day file in the directory given by settings, doing the
 * writing on a background HandlerThread so callers never wait on disk. The constructor registers
 * itself as settings' change listener, opens the file through init and starts the thread. Each
 * write queues a task that reopens the file when the date changes, writes and flushes one line,
 * and at most once an hour deletes files older than settings.saveDay through delFileBefore. change
 * and changeTimeZone both re-run init so the open file follows new settings.
 */
package com.lordario;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * WriteToFile 保存到文件
 */

public class WriteToFile implements LogChange {
    /**
     * Its looper runs every queued write in posting order, so lines reach the file in the order
     * write was called.
     */
    HandlerThread thread;
    Handler handler;
    Settings settings;
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat FileFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Set only after both writers opened; while false, write drops every message.
     */
    boolean isInited;
    File dir;
    File file;
    /**
     * The yyyyMMdd string of the open file, compared in each write to detect a new day.
     */
    String fileDate;
    FileWriter fileWriter;
    BufferedWriter bufWriter;

    /**
     * Time of the last pruning; starts at construction, so the first deletion happens at least an
     * hour later.
     */
    long clock;

    public WriteToFile(Settings settings) {
        thread = new HandlerThread("LogToFile");
        this.settings = settings;
        settings.change = this;
        init();
        // The thread must be started before getLooper, which returns null for a thread that is not
        // yet alive.
        thread.start();
        handler = new Handler(thread.getLooper());
        clock = System.currentTimeMillis();
    }


    private void init() {
        // With an empty logDir nothing is opened and isInited stays false, so logging is silently
        // off.
        if (!TextUtils.isEmpty(settings.logDir)) {
            dir = new File(settings.logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                fileDate = FileFormat.format(System.currentTimeMillis());
                // The name is the eight-digit date followed by settings.fileName, so sorting names
                // as text sorts them by date.
                file = new File(dir, fileDate + settings.fileName);
                // Append mode keeps lines already written that day when the file is reopened.
                fileWriter = new FileWriter(file, true);
                bufWriter = new BufferedWriter(fileWriter);
                isInited = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    // 写入一行带时间的日志，日期变化时切换文件
    public void write(final String tag, final String msg) {
        if (isInited) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long nowtime = System.currentTimeMillis();
                    if (!TextUtils.equals(FileFormat.format(nowtime), fileDate)) {
                        init();
                    }
                    String message = timeFormat.format(nowtime) + " " + tag + ":" + msg;
                    try {
                        bufWriter.write(message);
                        bufWriter.newLine();
                        // Flushing after every line puts it on disk right away instead of leaving
                        // it in the buffer.
                        bufWriter.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The line that failed is not written again; closing and reopening lets
                        // later lines go to a fresh writer.
                        try {
                            if (null != bufWriter) {
                                bufWriter.close();
                            }
                            if (null != fileWriter) {
                                fileWriter.close();
                            }
                            init();
                        } catch (IOException e1) {
                        }
                    }
                    // 3600000 ms is one hour; pruning is driven by writes, so with no messages no
                    // files are deleted.
                    if (nowtime - clock > 3600000) {
                        clock = nowtime;
                        delFileBefore();
                    }
                }
            });
        }
    }

    /**
     * 删除 saveDay 天前的日志文件
     */
    public void delFileBefore() {
        File file = new File(settings.logDir);
        if (file.exists()) {
            final String needDelFiel = FileFormat.format(getDateBefore());
            File[] files = file.listFiles();
            if (files == null || files.length == 0) return;
            for (File f : files) {
                // The comparison is plain text order against the cutoff name: with saveDay 7, the
                // file dated exactly seven days back compares equal and is deleted, as is every
                // older one. Any other entry whose name sorts at or before it goes too.
                int compareTo = f.getName().compareTo(needDelFiel + settings.fileName);
                if (compareTo <= 0) {
                    f.delete();
                }
            }
        }
    }

    private Date getDateBefore() {
        Calendar cld = Calendar.getInstance();
        cld.setTime(new Date());
        // A day below 1 rolls back into the previous month because Calendar is lenient by default:
        // day 3 minus 7 becomes the matching day of the month before.
        cld.set(Calendar.DAY_OF_MONTH, cld.get(Calendar.DATE) - settings.saveDay);
        return cld.getTime();
    }

    @Override
    public void change() {
        init();
    }

    @Override
    public void changeTimeZone() {
        // Both formats move to the new default zone, and the file is reopened because the date
        // string may now differ.
        timeFormat.setTimeZone(TimeZone.getDefault());
        FileFormat.setTimeZone(TimeZone.getDefault());
        init();
    }
}
