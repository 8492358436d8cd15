/*
 * Mirrors the process log into timestamped files under the app's external documents folder. init,
 * optionally gated by a debug flag, sets the shared PREFIX path, prunes the folder with
 * clearLogDirectory and then starts a logcat process that writes to a new file. getFilesCount both
 * counts the folder's files and refills the static mFileList that clearLogDirectory sorts, so the
 * count must run before the sort.
 */
package com.evrerel.universalapp.sdk;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class Log2File
{
    private static final String TAG = "[LOG2FILE]";
    private static final int LOG_MAX_COUNT = 3;
    /**
     * The pattern runs from year down to milliseconds, so string order of the file names matches
     * time order.
     */
    private static final SimpleDateFormat mSdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
    private static Application mApp;
    private static  String PREFIX = "";
    private static ArrayList<File> mFileList = new ArrayList<>();

    private Log2File(){}

    /**
     * Does nothing when isDebug is false, which leaves PREFIX empty.
     */
    public static void init(Application application, boolean isDebug) {
        if(isDebug) {
            init(application);
        }
    }

    public static void init(Application app) {
        mApp = app;
        PREFIX = mApp.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()+"/cmcclog";
        Log.e(TAG, "[init]" + PREFIX);
        // Pruning runs before the new file is created, so the new file is not counted.
        clearLogDirectory(LOG_MAX_COUNT);
        logToFile();
    }

    private static void logToFile() {
        try {
            // Each millisecond gives a new name, so the exists check skips only when a file with
            // the same timestamp is already there.
            File f = new File(PREFIX + "/hjq_log_" + mSdf.format(new Date(System.currentTimeMillis())) + ".log");
            if(!f.exists()) {
                Log.e(TAG, f.getParentFile().getAbsolutePath());
                if(!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                    Log.e(TAG, "create directory");
                }

                f.createNewFile();

                // -v time prefixes each line with its timestamp, and -f makes logcat keep writing
                // to this file from its own process.
                String cmd = "logcat -v time -f " + f.getAbsolutePath();
                Runtime.getRuntime().exec(cmd);
            }
        } catch (IOException e) {
            Log.e(TAG, "[logToFile]" + e.getMessage());
        }
    }

    /**
     * 清除日志目录，保持日志目录文件个数为N
     */
    private static void clearLogDirectory(int maxCount) {

        if(!new File(PREFIX).exists()) {
            Log.e(TAG, "log path is empty!");
            return;
        }

        // Example with maxCount 3 and three .log files: the list is sorted by name and the first,
        // oldest, file is deleted, leaving two before logToFile adds a third. At most one file is
        // removed per call.
        if (getFilesCount(new File(PREFIX)) >= maxCount) {
            if (mFileList.size() >= maxCount) {

                Collections.sort(mFileList, new Comparator<File>() {
                    public int compare(File o1, File o2) {
                        String s1 = o1.getName().replace(PREFIX+"/hjq_log_", "");
                        String s2 = o2.getName().replace(PREFIX+"/hjq_log_", "");

                        return s1.compareTo(s2);
                    }
                });

                mFileList.get(0).delete();
            }
        }
    }

/**
 * 统计指定文件夹内的文件个数，并收集其中的 .log 文件
 */
	public static int getFilesCount(File file) {
		mFileList.clear();
		if (file == null) {
			Log.e(TAG, "file count == 0");
			return 0;
		}
		File[] fileList = file.listFiles();
		int total = 0;
		// Every regular file counts toward the total, including those not ending in .log, but only
		// .log files join mFileList.
		for (File child : fileList) {
			if (child.isDirectory() == false) {
				if (child.getName().endsWith(".log")) {
					mFileList.add(child);
				}
				total += 1;
			}
		}
		return total;
	}
}
