/*
 * Caches trace reports as private files in the app's files directory. saveReport writes one file
 * per timestamp, and loadCachedReports reads back each file whose name contains the report prefix
 * into a map of file name to text. deleteReports removes the files named in a set, so a caller can
 * load the reports, handle them and pass the map's key set back for deletion. All public methods
 * are static synchronized on this class, so a save, load or delete through it never overlaps
 * another.
 */
package app.trace.cache;

import android.content.Context;

import app.log.LogConfig;
import app.log.LogPrinter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用于缓存 trace 场景数据。
 */

public class TraceReportCache {

    private static final String reportPrefix = "trace_cached_report_";

    private static final String deleteFailedMarker = "trace_delete_failed";

    private static final String tag = "TraceReportCache";

    /**
     * Deletes files in the files directory whose names exactly match entries of fileSet, logging
     * success or failure per file; a null context or set logs and returns early.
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
                // The per-file try keeps one failing delete from stopping the loop over the
                // remaining files.
                for (File f : allFiles) {
                    try {
                        if (fileSet.contains(f.getName())) {
                            if (f.delete())
                                LogPrinter.warn(tag, "delete " + f.getName() + " success");
                            else
                                LogPrinter.warn(tag, "delete " + f.getName() + " fail.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogPrinter.warn(tag, "[deleteReport] delete " + f.getName() + " fail " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            LogPrinter.warn(tag, "delete file set  fail" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds the prefix followed directly by the current millisecond count, with no separator;
     * returns null when context is null.
     */
    private static String newReportName(Context context) {

        if (context == null) {
            return null;
        }

        return reportPrefix + System.currentTimeMillis();
    }

    public synchronized static Map<String, String> loadCachedReports(Context context) {
        LogPrinter.warn(tag, "[loadCachedReports] start");

        if (context == null) {
            LogPrinter.error(tag, "[loadCachedReports] failed: context is null.");
            return null;
        }

        try {
            File[] allFiles = context.getFilesDir().listFiles();
            Map<String, String> reports = new HashMap<String, String>();
            if (allFiles != null) {
                for (File f : allFiles) {
                    FileInputStream inputStream = null;
                    try {
                        if (f != null) {
                            String fileName = f.getName();
                            // Uses contains rather than a prefix test, so the prefix may appear
                            // anywhere in the name. This matches the double-underscore names
                            // saveReport produces, and unlike the debug loader no name is too
                            // short to test.
                            if (fileName.contains(reportPrefix)) {
                                StringBuilder trace = new StringBuilder();
                                inputStream = new FileInputStream(f);
                                // No charset is given, so the platform default decodes the bytes;
                                // saveReport encodes with the default too, so both agree on the
                                // same device.
                                InputStreamReader reader = new InputStreamReader(inputStream);
                                BufferedReader bReader = new BufferedReader(reader);
                                int ch;
                                while ((ch = bReader.read()) != -1) {
                                    trace.append((char) ch);
                                }
                                // The full report text goes to the log only when debug level is
                                // on.
                                if (LogConfig.isDebugLevel())
                                    LogPrinter.warn(tag, "[loadCachedReports]" + trace.toString());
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
     * Writes traceStrategyReport to a private file named prefix + "_" + time; time 42, for
     * example, gives trace_cached_report__42, which loadCachedReports matches. Failures, including
     * a null context or report, are caught and logged, not thrown.
     */
    public static synchronized void saveReport(Context context, long time, String traceStrategyReport) {
        if (LogConfig.isDebugLevel()) {
            LogPrinter.warn(tag, "[saveReport] start" + time);
            LogPrinter.warn(tag, "[saveReport] start" + traceStrategyReport);
        }
        FileOutputStream outputStream = null;
        try {
            //将数据写入应用的 files 目录下
            outputStream = context.openFileOutput(reportPrefix + "_" + time, Context.MODE_PRIVATE);
            outputStream.write(traceStrategyReport.getBytes());
            outputStream.flush();
            LogPrinter.warn(tag, "[saveReport] save report success");
        } catch (FileNotFoundException e) {
            LogPrinter.warn(tag, "[saveReport] file not found exception");
            e.printStackTrace();
        } catch (IOException e) {
            LogPrinter.warn(tag, "[saveReport] file io exception");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogPrinter.warn(tag, "[saveReport] file close exception");
                    e.printStackTrace();
                }
            }
        }
    }


}
