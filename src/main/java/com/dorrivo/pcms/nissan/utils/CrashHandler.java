/*
 * Installs itself as the default handler for uncaught exceptions. On a crash, it writes the stack
 * trace to a timestamped file in the crash folder under the app root path, records the name, path
 * and exception class through DBManager, then passes the crash to the handler that was installed
 * before it.
 */
package com.dorrivo.pcms.nissan.utils;

import android.content.Context;

import com.dorrivo.pcms.nissan.db.DBManager;
import com.dorrivo.pcms.nissan.file.FileHelper;
import com.dorrivo.pcms.nissan.file.FilePathHelper;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：把堆栈写入日志文件并记入数据库，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    /**
     * The handler found at init; null if none was installed.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Set by init. DBManager needs it, so init must run before any crash can be recorded.
     */
    private Context mContext;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // 重复init时不把自己当作原处理器，否则崩溃时会无限递归
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            // The timestamp goes down to milliseconds, so crashes within the same second get
            // distinct file names.
            String logName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(new Date()) + ".log";
            String logPath = FilePathHelper.getAppRootPath() + "crash/" + logName;
            FileHelper.writeFile(logPath, new ByteArrayInputStream(writer.toString().getBytes(FileHelper.FILE_ENCODING)));
            DBManager.getInstance(mContext).insertCrashesLog(logName, logPath, ex.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If there was no previous handler, nothing more happens here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
