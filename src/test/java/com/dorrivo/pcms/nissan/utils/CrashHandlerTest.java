package com.dorrivo.pcms.nissan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dorrivo.pcms.nissan.AppTestCase;
import com.dorrivo.pcms.nissan.bean.CrashesLogBean;
import com.dorrivo.pcms.nissan.db.DBManager;
import com.dorrivo.pcms.nissan.file.FileHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/**
 * Job 19 (crash log): the handler the app installs at start logs an uncaught exception.
 */
public class CrashHandlerTest extends AppTestCase {

    @Test
    public void uncaughtExceptionLeavesALogFileAndARow() throws Exception {
        // A device with its storage mounted, so the log lands in Robolectric's own folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("clue list broke");
        });
        crashing.start();
        // join returns only after the thread ends, and the uncaught exception is handed to the
        // handler before that, so the row and file exist before the checks.
        crashing.join();

        // Expects exactly one row, so no log may be stored before the crash.
        List<CrashesLogBean> logs = DBManager.getInstance(app()).selectAllLogs();
        assertEquals(1, logs.size());
        assertEquals("java.lang.IllegalStateException", logs.get(0).getCrashType());
        assertTrue(logs.get(0).getLogPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        assertTrue(logs.get(0).getLogPath().endsWith(logs.get(0).getLogName()));
        assertTrue(FileHelper.readFile(logs.get(0).getLogPath(), null).contains("clue list broke"));
    }
}
