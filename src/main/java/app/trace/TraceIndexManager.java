/*
 * Hands out per-process sequence numbers of three kinds (event, activity, terminal), stored under
 * the key "index" in SharedPreferences files named by a prefix plus
 * TelUtil.numbersToLetters(processName), and mirrored in a one-line external-storage file. The
 * static next*Index methods read, increment and commit the stored value on every call. The
 * instance get*Index methods load a base from preferences once into static fields and add an
 * in-memory counter, so the stored value only advances when saveIndex or writeSdcardIndex writes
 * base plus count back. Calling readSdcardIndex before the first get*Index keeps the file's bases,
 * because preferences are read only while a base is -1.
 */
package app.trace;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import app.log.LogPrinter;
import app.trace.cache.AppStatusStore;
import trace.util.TelUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * 跟踪索引类
 */
public class TraceIndexManager {

	/** log标识 */
	private static final String LOG_TAG = "TraceIndexManager";

	/** event索引文件名前缀 */
	private static final String EVENT_INDEX_PREFIX = "trace_event_index_";

	/** activity索引文件名前缀 */
	private static final String ACTIVITY_INDEX_PREFIX = "trace_activity_index_";

	/** terminal索引文件名前缀 */
	private static final String TERMINAL_INDEX_PREFIX = "trace_terminal_index_";

	/** SharedPreferences索引key */
	private static final String INDEX_KEY = "index";

	/**
	 * Created lazily by getInstance; the instance methods work only on static fields, so the
	 * instance carries no state of its own.
	 */
	private static TraceIndexManager instance;

	/**
	 * SDCard文件名前缀
	 */
	private static final String SDCARD_INDEX_PREFIX = "trace_sdcard_index_";

	/**
	 * Base loaded by getEventIndex or readSdcardIndex; -1 means not loaded yet or rejected, so the
	 * next getEventIndex tries preferences again.
	 */
	private static long eventIndex = -1;

	private static long activityIndex = -1;

	private static long terminalIndex = -1;

	// 自增计数（volatile）
	private static volatile long eventCount;

	/**
	 * Number of getActivityIndex calls in this process; the shown code never resets it, so it
	 * keeps adding to the base after a reload or readSdcardIndex.
	 */
	private static volatile long activityCount;

	/**
	 * Same role for terminal indexes, counted by getTerminalIndex.
	 */
	private static volatile long terminalCount;

	/** 进程名称 */
	private static String processName;

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private TraceIndexManager() {
	}

	/**
	 * SharedPreferences模式下自增并提取activity索引值
	 * 
	 * @param context 应用上下文
	 * @param processName 进程名称
	 * @return 索引值
	 */
	public static synchronized String nextActivityIndex(Context context, String processName) {
		// Stays 0 if an exception is thrown before the increment, so a failed call returns "0" and
		// stores nothing.
		long tempActivityIndex = 0;
		try {
			String tempProcessName = processName;
			// 进程名为空时获取当前进程名
			if (tempProcessName == null) {
				tempProcessName = AppStatusStore.getProcessName(context);
			}
			SharedPreferences preference = context.getSharedPreferences(ACTIVITY_INDEX_PREFIX
					+ TelUtil.numbersToLetters(tempProcessName), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preference.edit();
			long currentIndex = preference.getLong(INDEX_KEY, -1);
			// A missing key yields -1; the result then starts from 0 and becomes 1, and the value
			// 1 is stored.
			if (currentIndex <= -1) {
				LogPrinter.error(LOG_TAG, "[getNextActivityIndex] error: current max activity index <=-1");
			} else if (currentIndex < Long.MAX_VALUE) {
				tempActivityIndex = currentIndex;
			}
			// Pre-increment makes the stored value and the returned value the same number.
			edit.putLong(INDEX_KEY, ++tempActivityIndex);
			// commit writes synchronously, so the next call in the same process reads the new
			// value.
			edit.commit();
		} catch (Exception e) {
			LogPrinter.error(LOG_TAG, "[getNextActivityIndex] error:" + e.getMessage());
			e.printStackTrace();
		}
		LogPrinter.warn(LOG_TAG, "[getNextActivityIndex]| activity index:|" + tempActivityIndex);
		return Long.toString(tempActivityIndex);
	}

	/**
	 * SharedPreferences模式下自增并提取event索引值
	 * 
	 * @param context 应用上下文
	 * @param processName 进程名称
	 * @return 索引值
	 */
	public static synchronized String nextEventIndex(Context context, String processName) {
		// Same scheme as nextActivityIndex: a failure returns "0", and a missing or Long.MAX_VALUE
		// stored value restarts the sequence at 1.
		long tempEventIndex = 0;
		try {
			String tempProcessName = processName;
			// 进程名为空时获取当前进程名
			if (tempProcessName == null) {
				tempProcessName = AppStatusStore.getProcessName(context);
			}
			SharedPreferences preference = context.getSharedPreferences(EVENT_INDEX_PREFIX
					+ TelUtil.numbersToLetters(tempProcessName), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preference.edit();
			long currentIndex = preference.getLong(INDEX_KEY, -1);
			if (currentIndex <= -1) {
				LogPrinter.error(LOG_TAG, "[getNextEventIndex] error: current max event index <=-1");
			} else if (currentIndex < Long.MAX_VALUE) {
				tempEventIndex = currentIndex;
			}
			edit.putLong(INDEX_KEY, ++tempEventIndex);
			edit.commit();
		} catch (Exception e) {
			LogPrinter.error(LOG_TAG, "[getNextEventIndex] error:" + e.getMessage());
			e.printStackTrace();
		}
		LogPrinter.warn(LOG_TAG, "[getNextEventIndex] | event index:|" + tempEventIndex);
		return Long.toString(tempEventIndex);
	}

	/**
	 * SharedPreferences模式下自增并提取terminal索引值
	 * 
	 * @param context 应用上下文
	 * @param processName 进程名称
	 * @return 索引值
	 */
	public static synchronized String nextTerminalIndex(Context context, String processName) {
		long tempTerminalIndex = 0;
		try {
			String tempProcessName = processName;
			// 进程名为空时获取当前进程名
			if (tempProcessName == null) {
				tempProcessName = AppStatusStore.getProcessName(context);
			}
			SharedPreferences preference = context.getSharedPreferences(TERMINAL_INDEX_PREFIX
					+ TelUtil.numbersToLetters(tempProcessName), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preference.edit();
			long currentIndex = preference.getLong(INDEX_KEY, -1);
			// Stored values 1 to 9 advance by one; 10 or more, or a missing key, restart at 1, so
			// the returned values cycle through 1 to 10 (for example, stored 10 gives 1).
			if (currentIndex <= -1) {
				LogPrinter.error(LOG_TAG, "[getNextTerminalIndex] error: current max terminal index <=-1");
			} else if (currentIndex < 10) {
				// 达到10后从头计数
				tempTerminalIndex = currentIndex;
			}
			edit.putLong(INDEX_KEY, ++tempTerminalIndex);
			edit.commit();
		} catch (Exception e) {
			LogPrinter.error(LOG_TAG, "[getNextTerminalIndex] error:" + e.getMessage());
			e.printStackTrace();
		}
		LogPrinter.warn(LOG_TAG, "[getNextTerminalIndex] | terminal index:|" + tempTerminalIndex);
		return Long.toString(tempTerminalIndex);
	}

	public static TraceIndexManager getInstance() {
		// Double-checked locking on the class, so concurrent first calls create a single instance
		// in the usual case.
		if (instance == null) {
			synchronized (TraceIndexManager.class) {
				if (instance == null) {
					instance = new TraceIndexManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取activity索引
	 * 
	 * @param context 应用上下文
	 * @param processName 进程名称
	 * @return 索引值
	 */
	public synchronized String getActivityIndex(Context context, String processName) {
		// Name resolution order: the argument, then the cached static name, then AppStatusStore,
		// whose result is cached for later calls.
		String tempProcessName = processName;
		// 进程名为空时使用缓存的进程名，否则获取并缓存
		if (tempProcessName == null) {
			tempProcessName = TraceIndexManager.processName;
			if (tempProcessName == null) {
				tempProcessName = AppStatusStore.getProcessName(context);
				TraceIndexManager.processName = tempProcessName;
			}
		}
		// The base is read from preferences only while it is -1; once set, it stays fixed for the
		// process unless readSdcardIndex replaces it.
		if (TraceIndexManager.activityIndex == -1) {
			try {
				SharedPreferences preference = context.getSharedPreferences(ACTIVITY_INDEX_PREFIX
						+ TelUtil.numbersToLetters(tempProcessName), Context.MODE_PRIVATE);
				TraceIndexManager.activityIndex = preference.getLong(INDEX_KEY, -1);
				// Negative stored values are normalised to -1, so a missing key makes the first
				// call return -1 + 1 = 0.
				if (activityIndex <= -1) {
					LogPrinter.error(LOG_TAG, "[getActivityIndex] error: current max index <=-1");
					TraceIndexManager.activityIndex = -1;
				} else if (activityIndex >= Long.MAX_VALUE) {
					LogPrinter.error(LOG_TAG, "[getActivityIndex] error: current max index above max");
					TraceIndexManager.activityIndex = -1;
				}
			} catch (Exception e) {
				LogPrinter.error(LOG_TAG, "[getActivityIndex] error:" + e.getMessage());
				e.printStackTrace();
			}
		}
		// With a stored value of 100, three calls return 101, 102 and 103, while preferences still
		// hold 100 until saveIndex runs.
		TraceIndexManager.activityCount++;
		// The log prints the sum of base and count, the same value that is returned.
		LogPrinter.warn(LOG_TAG, "[getActivityIndex] | activity index:|" + (TraceIndexManager.activityIndex + activityCount));
		return Long.toString(activityIndex + activityCount);
	}

	/**
	 * 获取event索引
	 * 
	 * @param context 应用上下文
	 * @param processName 进程名称
	 * @return 索引值
	 */
	public synchronized String getEventIndex(Context context, String processName) {
		String tempProcessName = processName;
		// 进程名为空时使用缓存的进程名，否则获取并缓存
		if (tempProcessName == null) {
			tempProcessName = TraceIndexManager.processName;
			if (tempProcessName == null) {
				tempProcessName = AppStatusStore.getProcessName(context);
				TraceIndexManager.processName = tempProcessName;
			}
		}
		// Same load-once rule as getActivityIndex, using the event preferences file.
		if (TraceIndexManager.eventIndex == -1) {
			try {
				SharedPreferences preference = context.getSharedPreferences(EVENT_INDEX_PREFIX
						+ TelUtil.numbersToLetters(tempProcessName), Context.MODE_PRIVATE);
				TraceIndexManager.eventIndex = preference.getLong(INDEX_KEY, -1);
				if (eventIndex <= -1) {
					LogPrinter.error(LOG_TAG, "[getEventIndex] error: current max event index <=-1");
					TraceIndexManager.eventIndex = -1;
				} else if (eventIndex >= Long.MAX_VALUE) {
					LogPrinter.error(LOG_TAG, "[getEventIndex] error: current max event index above max");
					TraceIndexManager.eventIndex = -1;
				}
			} catch (Exception e) {
				LogPrinter.error(LOG_TAG, "[getEventIndex] error:" + e.getMessage());
				e.printStackTrace();
			}
		}
		// The counter is shared across all callers in the process; the returned value is the base
		// plus the total number of event calls so far.
		TraceIndexManager.eventCount++;
		LogPrinter.warn(LOG_TAG, "[getEventIndex] | event index:|" + (TraceIndexManager.eventIndex + eventCount));
		return Long.toString(eventIndex + eventCount);
	}

	/**
	 * 获取terminal索引
	 * 
	 * @param context 应用上下文
	 * @param processName 进程名称
	 * @return 索引值
	 */
	public synchronized String getTerminalIndex(Context context, String processName) {
		String tempProcessName = processName;
		// 进程名为空时使用缓存的进程名，否则获取并缓存
		if (tempProcessName == null || tempProcessName.trim().length() == 0) {
			tempProcessName = TraceIndexManager.processName;
			if (tempProcessName == null || tempProcessName.trim().length() == 0) {
				tempProcessName = AppStatusStore.getProcessName(context);
				TraceIndexManager.processName = tempProcessName;
			}
		}
		// Unlike nextTerminalIndex, there is no wrap at 10: a stored 10 makes the first call
		// return 11.
		if (TraceIndexManager.terminalIndex == -1) {
			try {
				SharedPreferences preference = context.getSharedPreferences(TERMINAL_INDEX_PREFIX
						+ TelUtil.numbersToLetters(tempProcessName), Context.MODE_PRIVATE);
				TraceIndexManager.terminalIndex = preference.getLong(INDEX_KEY, -1);
				if (terminalIndex <= -1) {
					LogPrinter.error(LOG_TAG, "[getTerminalIndex] error: current max index <=-1");
					TraceIndexManager.terminalIndex = -1;
				} else if (terminalIndex >= Long.MAX_VALUE) {
					LogPrinter.error(LOG_TAG, "[getTerminalIndex] error: current max index above max");
					TraceIndexManager.terminalIndex = -1;
				}
			} catch (Exception e) {
				LogPrinter.error(LOG_TAG, "[getTerminalIndex] error:" + e.getMessage());
				e.printStackTrace();
			}
		}
		TraceIndexManager.terminalCount++;
		LogPrinter.warn(LOG_TAG, "[getTerminalIndex] | terminal index:|" + (TraceIndexManager.terminalIndex + terminalCount));
		return Long.toString(terminalIndex + terminalCount);
	}

	/**
	 * 读取sdcard中的索引
	 * 
	 * @param context 应用上下文
	 * @param processName 进程名称
	 */
	public synchronized void readSdcardIndex(Context context, String processName) {
		String tempProcessName = processName;
		// 进程名为空时使用缓存的进程名，否则获取并缓存
		if (tempProcessName == null) {
			tempProcessName = TraceIndexManager.processName;
			if (tempProcessName == null) {
				tempProcessName = AppStatusStore.getProcessName(context);
				TraceIndexManager.processName = tempProcessName;
			}
		}
		// SD卡文件输入流
		FileInputStream fileInputStream = null;
		// 缓冲字符输入流
		BufferedReader bufferedReader = null;
		try {
			// Must build the same file name that writeSdcardIndex writes, or the read finds
			// nothing.
			String sdcard_index_filename = SDCARD_INDEX_PREFIX + TelUtil.numbersToLetters(tempProcessName);
			// 判断SD卡是否已挂载
			String sDStateString = Environment.getExternalStorageState();
			// Without mounted external storage, nothing is read and the bases keep their current
			// values.
			if (Environment.MEDIA_MOUNTED.equals(sDStateString)) {
				File sDFile = Environment.getExternalStorageDirectory();
				fileInputStream = new FileInputStream(sDFile.getCanonicalPath() + File.separator + sdcard_index_filename);
				bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, Charset.forName("UTF-8")));
				// Only the first line is read; writeSdcardIndex writes no newline, so readLine
				// returns the whole content.
				String line = bufferedReader.readLine();
				if (line != null) {
					// 格式：terminal,activity,event
					String[] tmpstr = line.split(",");
					// Any field count other than three leaves all bases untouched.
					if (tmpstr != null && tmpstr.length == 3) {
						// Parsing order terminal, activity, event matches the write order. If a
						// later field fails to parse, the fields already assigned keep their new
						// values, and the exception is caught below.
						TraceIndexManager.terminalIndex = Long.parseLong(tmpstr[0]);
						TraceIndexManager.activityIndex = Long.parseLong(tmpstr[1]);
						TraceIndexManager.eventIndex = Long.parseLong(tmpstr[2]);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The reader is closed before the underlying stream; both are null when storage
				// was not mounted or the open failed.
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 把索引存储在SharedPreferences
	 * 
	 * @param context 应用上下文
	 * @param processName 进程名称
	 */
	public synchronized void saveIndex(Context context, String processName) {
		String tempProcessName = processName;
		// 进程名为空时使用缓存的进程名，否则获取并缓存
		if (tempProcessName == null) {
			tempProcessName = TraceIndexManager.processName;
			if (tempProcessName == null) {
				tempProcessName = AppStatusStore.getProcessName(context);
				TraceIndexManager.processName = tempProcessName;
			}
		}
		// Each kind is written in its own try block, so a failure for one kind does not skip the
		// other two.
		try {
			SharedPreferences p_event_index = context.getSharedPreferences(EVENT_INDEX_PREFIX
					+ TelUtil.numbersToLetters(tempProcessName), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit_event_index = p_event_index.edit();
			// Writing base plus count lets a later nextEventIndex or a fresh process continue from
			// here. Calling this twice without gets in between writes the same value again.
			edit_event_index.putLong(INDEX_KEY, eventIndex + eventCount);
			edit_event_index.commit();
		} catch (Exception e) {
			LogPrinter.error(LOG_TAG, "[saveIndex] event index error:" + e.getMessage());
			e.printStackTrace();
		}
		try {
			SharedPreferences p_activity_index = context.getSharedPreferences(ACTIVITY_INDEX_PREFIX
					+ TelUtil.numbersToLetters(tempProcessName), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit_activity_index = p_activity_index.edit();
			edit_activity_index.putLong(INDEX_KEY, activityIndex + activityCount);
			edit_activity_index.commit();
		} catch (Exception e) {
			LogPrinter.error(LOG_TAG, "[saveIndex] activity index error:" + e.getMessage());
			e.printStackTrace();
		}
		try {
			SharedPreferences p_terminal_index = context.getSharedPreferences(TERMINAL_INDEX_PREFIX
					+ TelUtil.numbersToLetters(tempProcessName), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit_terminal_index = p_terminal_index.edit();
			// A base left at -1 with no terminal calls stores -1 + 0 = -1, which the loaders treat
			// as missing.
			edit_terminal_index.putLong(INDEX_KEY, terminalIndex + terminalCount);
			edit_terminal_index.commit();
		} catch (Exception e) {
			LogPrinter.error(LOG_TAG, "[saveIndex] terminal index error:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 写(sdcard)索引
	 * 
	 * @param context 应用上下文
	 * @param processName 进程标记
	 */
	public synchronized void writeSdcardIndex(Context context, String processName) {
		String tempProcessName = processName;
		// 进程名为空时使用缓存的进程名，否则获取并缓存
		if (tempProcessName == null) {
			tempProcessName = TraceIndexManager.processName;
			if (tempProcessName == null) {
				tempProcessName = AppStatusStore.getProcessName(context);
				TraceIndexManager.processName = tempProcessName;
			}
		}
		FileOutputStream fos = null;
		try {
			// 判断SD卡是否已挂载
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 存储卡上的索引文件
				File savePathFile = new File(Environment.getExternalStorageDirectory(), SDCARD_INDEX_PREFIX
						+ TelUtil.numbersToLetters(tempProcessName));
				// FileOutputStream truncates any existing file, so the file always holds a single
				// line.
				fos = new FileOutputStream(savePathFile);
				StringBuffer index_str = new StringBuffer();
				// Terminal, activity and event values are written in the order readSdcardIndex
				// parses them, with commas between them.
				index_str.append(Long.toString(terminalIndex + terminalCount)).append(",");
				index_str.append(Long.toString(activityIndex + activityCount)).append(",");
				index_str.append(Long.toString(eventIndex + eventCount));
				fos.write(index_str.toString().getBytes(Charset.forName("UTF-8")));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the file even when a write fails; a failed close is only
			// printed.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

}
