/*
 * Wraps android.util.Log under one tag with switchable debug, error and trace output, prefixing
 * messages with the calling class and method taken from the current thread's stack. String errors
 * are also appended to a log file on external storage by saveErrorInfo. The switches are static,
 * so the enable calls take effect for every caller in the process.
 */
package com.brivavio.ddscanner.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

	private static final String TAG = "BrivavioLog";

	/**
	 * By default error output is on, and debug and trace output are off.
	 */
	private static boolean SHOW_DEBUG = false;
	private static boolean SHOW_ERROR = true;
	private static boolean SHOW_TRACE = false;

	public static void d(String strMessage) {
		if (SHOW_DEBUG) {
			// Index 3 skips the frames of the stack-trace lookup and of this method, so the caller
			// of d is named; calling d through another helper would name that helper instead.
			StackTraceElement element = Thread.currentThread().getStackTrace()[3];
			Log.d(TAG, "Class: " + element.getClassName() + " Method: "
					+ element.getMethodName() + "--" + strMessage);
		}
	}

	public static void d(String strTAG, String strMessage) {
		if (SHOW_DEBUG) {
			Log.d(strTAG, strMessage);
		}
	}

	/**
	 * This overload ignores SHOW_ERROR, names the frame where the exception was thrown, and writes
	 * nothing to the log file.
	 */
	public static void e(Exception ex) {
		StackTraceElement element = ex.getStackTrace()[0];
		Log.e(TAG, "Caught Exception in Class: " + element.getClassName()
				+ "\r\nMethod: " + element.getMethodName() + "()"
				+ "\r\nMessage: " + ex.getMessage());
	}

	public static void e(String strMessage) {
		if (SHOW_ERROR) {
			StackTraceElement element = Thread.currentThread().getStackTrace()[3];
			String errorMessage = "Class: " + element.getClassName() + " Method: "
					+ element.getMethodName() + "--" + strMessage;
			Log.e(TAG, errorMessage);
			saveErrorInfo(errorMessage);
		}
	}

	public static void enableDebug(boolean isEnable) {
		SHOW_DEBUG = isEnable;
	}

	public static void enableError(boolean isEnable) {
		SHOW_ERROR = isEnable;
	}

	public static void enableTrace(boolean isEnable) {
		SHOW_TRACE = isEnable;
	}

	/**
	 * Appends the message with a timestamp to sdInfo/sdInfo.log on external
	 * storage.
	 * 
	 * @param error
	 */
	private static void saveErrorInfo(String error) {
		// The directory is created one level deep if missing, then the file; text is appended only
		// when both exist, each entry on a new line after a local timestamp.
		FileWriter fileWriter = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			String dir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/sdInfo/";
			String fileDir = dir + "sdInfo.log";
			File fdir = new File(dir);
			File logFile = new File(fileDir);
			boolean isSuccessCreateDir = true;
			if (!fdir.exists()) {
				isSuccessCreateDir = fdir.mkdir();
			}
			if (!logFile.exists() && isSuccessCreateDir) {
				isSuccessCreateDir = logFile.createNewFile();
			}
			if (isSuccessCreateDir) {
				fileWriter = new FileWriter(logFile, true);
				fileWriter.write("\n" + time + ":" + error);
			}
		} catch (IOException e) {
			// IO failures are only printed, so logging an error never throws back into the caller.
			e.printStackTrace();
		} finally {
			if (null != fileWriter) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void trace() {
		if (SHOW_TRACE) {
			StackTraceElement element = Thread.currentThread().getStackTrace()[3];
			Log.d(TAG, "Class: " + element.getClassName() + " Method: "
					+ element.getMethodName());
		}
	}
}
