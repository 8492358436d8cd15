/*
 * Keeps debug trace reports in two places. The three save methods each append a report and a
 * newline to a fixed text file at the root of external storage, then broadcast a media-scanner
 * request for that file; if storage is not mounted they show a toast instead. loadCachedReports
 * reads each file in the app's files directory whose name starts with the report prefix into a map
 * keyed by file name, and those keys can be handed back to deleteReports to remove the same files.
 * Every method is static synchronized, so calls through this class run one at a time on the class
 * lock.
 */
package app.trace.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import app.log.LogPrinter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用于缓存debug版 trace 场景数据。
 */

public class TraceDebugCache {

    /**
     * Exactly 19 characters long, which is why loadCachedReports compares it with the first 19
     * characters of each file name.
     */
    private static final String reportPrefix = "trace_debug_report_";

    private static final String tag = "TraceDebugCache";

    /**
     * Deletes only files directly in the files directory whose names match an entry of fileSet
     * exactly; set entries with no such file are ignored without a log. A null context or set logs
     * and returns early.
     */
    public static synchronized void deleteReports(Context context, Set<String> fileSet) {
        LogPrinter.error(tag, "[deleteReport] start");

        if (context == null) {
            LogPrinter.error(tag, "cannot delete report cache fail");
            return;
        }

        if (fileSet == null) {
            LogPrinter.error(tag, "cannot delete report cache fail: file name is null.");
            return;
        }

        try {
            File[] allFiles = context.getFilesDir().listFiles();
            if (allFiles != null) {
                // Each file gets its own try, so one failing delete does not stop the rest; only
                // successful deletions are logged, and a false result from delete passes silently.
                for (File f : allFiles) {
                    try {
                        if (fileSet.contains(f.getName())) {
                            if (f.delete())
                                LogPrinter.warn(tag, "delete success");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a map from file name to full file text. The map is empty when nothing matches or the
     * directory cannot be listed, and null when context is null or the loop aborts with an
     * exception.
     */
    public synchronized static Map<String, String> loadCachedReports(Context context) {
        LogPrinter.warn(tag, "[loadCachedReports] start");

        if (context == null) {
            LogPrinter.error(tag, "[loadCachedReports] failed: context is null.");
            return null;
        }

        try {
            // listFiles gives null when the directory cannot be read, and then the empty map is
            // returned.
            File[] allFiles = context.getFilesDir().listFiles();
            Map<String, String> reports = new HashMap<String, String>();
            if (allFiles != null) {
                for (File f : allFiles) {
                    FileInputStream inputStream = null;
                    try {
                        if (f != null) {
                            String fileName = f.getName();
                            // For a name shorter than 19 characters substring throws; the inner
                            // catch swallows it, so such files are skipped, as are names whose
                            // first 19 characters differ.
                            if (reportPrefix.equals(fileName.substring(0, 19))) {
                                StringBuilder trace = new StringBuilder();
                                inputStream = new FileInputStream(f);
                                InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                                BufferedReader bReader = new BufferedReader(reader);
                                int ch;
                                // Reads one char at a time until -1; the BufferedReader keeps this
                                // from reaching the file for every char, and the decoded text,
                                // newlines included, is stored unchanged.
                                while ((ch = bReader.read()) != -1) {
                                    trace.append((char) ch);
                                }
                                reports.put(fileName, trace.toString());
                                inputStream.close();
                                bReader.close();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // a failed close aborts the whole load
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
            }
            return reports;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Appends traceReport plus a newline to trace_report.txt at the root of external storage, so
     * repeated calls build up records in one file. A null report or a storage error is caught and
     * logged rather than thrown.
     */
    public static synchronized void saveAllReports(Context context, String traceReport) {

        LogPrinter.warn(tag, "[saveAllDebugReport] start");
        FileOutputStream outputStream = null;
        try {
            // Writing happens only when the state equals MEDIA_MOUNTED; read-only or absent
            // storage falls through to the toast branch.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                LogPrinter.warn(tag, "file name:" + sdCardDir.getCanonicalPath());
                //获取SDCard指定目录下
                outputStream = new FileOutputStream(sdCardDir.getCanonicalPath() + "/trace_report.txt", true);
                outputStream.write(traceReport.getBytes());
                String newLine = "\n";
                outputStream.write(newLine.getBytes());
                outputStream.flush();
                Uri uri = Uri.parse("file:///" + sdCardDir.getCanonicalPath() + "/trace_report.txt");
                // Sent after flush, so the media scanner indexes the file with the new content
                // already on disk.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } else {
                Toast.makeText(context, "无SD card", Toast.LENGTH_SHORT).show();//提示用户无SDCard
            }
        } catch (Exception e) {
            LogPrinter.error(tag, "[saveAllDebugReport] failed" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle even when a write or the broadcast
            // throws; a failed close is only logged.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    LogPrinter.error(tag, "[saveAllDebugReport] failed" + e1.getMessage());
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as saveAllReports but for trace_failed_report.txt. It writes launchInfo then
     * traceReport with no separator and one newline after, so each call yields one line-ended
     * record. A null launchInfo fails before anything is written, while a null traceReport fails
     * after launchInfo has already been appended.
     */
    public static synchronized void saveFailedReports(Context context, String launchInfo, String traceReport) {

        LogPrinter.warn(tag, "[saveFailedDebugReport] start");
        FileOutputStream outputStream = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                LogPrinter.warn(tag, "file name:" + sdCardDir.getCanonicalPath());
                //获取SDCard指定目录下
                outputStream = new FileOutputStream(sdCardDir.getCanonicalPath() + "/trace_failed_report.txt", true);
                outputStream.write(launchInfo.getBytes());
                outputStream.write(traceReport.getBytes());
                String newLine = "\n";
                outputStream.write(newLine.getBytes());
                outputStream.flush();
                Uri uri = Uri.parse("file:///" + sdCardDir.getCanonicalPath() + "/trace_failed_report.txt");
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } else {
                Toast.makeText(context, "无SD card", Toast.LENGTH_SHORT).show();//提示用户无SDCard
            }
        } catch (Exception e) {
            LogPrinter.error(tag, "[saveFailedDebugReport] failed" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    LogPrinter.error(tag, "[saveFailedDebugReport] failed" + e1.getMessage());
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as saveAllReports, appending to trace_success_report.txt instead.
     */
    public static synchronized void saveSuccessReports(Context context, String traceReport) {

        LogPrinter.warn(tag, "[saveSuccessDebugReport] start");
        FileOutputStream outputStream = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                LogPrinter.warn(tag, "file name:" + sdCardDir.getCanonicalPath());
                //获取SDCard指定目录下
                outputStream = new FileOutputStream(sdCardDir.getCanonicalPath() + "/trace_success_report.txt", true);
                outputStream.write(traceReport.getBytes());
                String newLine = "\n";
                outputStream.write(newLine.getBytes());
                outputStream.flush();
                Uri uri = Uri.parse("file:///" + sdCardDir.getCanonicalPath() + "/trace_success_report.txt");
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } else {
                Toast.makeText(context, "无SD card", Toast.LENGTH_SHORT).show();//提示用户无SDCard
            }
        } catch (Exception e) {
            LogPrinter.error(tag, "[saveSuccessDebugReport] failed" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    LogPrinter.error(tag, "[saveSuccessDebugReport] failed" + e1.getMessage());
                    e1.printStackTrace();
                }
            }
        }
    }
}
