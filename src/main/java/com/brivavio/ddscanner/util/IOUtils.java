/*
 * Static helpers that read whole files or streams into bytes or text and write bytes, text or JPEG
 * bitmaps out. readString decodes through toString, which reads through toBytes, and the readers
 * close the stream they are given. Failures are logged through LogUtils and become a null result
 * or a silent return rather than an exception.
 */
package com.brivavio.ddscanner.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class IOUtils {

	/**
	 * Returns null for a null or missing file or a failed read, and decodes the content as UTF-8.
	 */
	public static String readString(File file) {
		try {
			if (null != file && file.exists()) {
				return toString(new FileInputStream(file), "UTF-8");
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			LogUtils.e(e);
		}
		return null;
	}

	/**
	 * Read content of stream object into byte array and will close it
	 * automatically.
	 * 
	 * @param stream
	 * @return the bytes read, or null on error
	 */
	public static byte[] toBytes(InputStream stream) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] cache = new byte[1024];
			int nRead = 0;
			// Copies in 1024-byte chunks and stops once read returns -1 at end of stream, or 0.
			while ((nRead = stream.read(cache)) > 0) {
				baos.write(cache, 0, nRead);
			}
			return baos.toByteArray();
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			// Both streams are closed even after a failure, so the caller's stream cannot be read
			// again.
			try {
				baos.close();
				stream.close();
			} catch (IOException e) {
				LogUtils.e(e);
			}
		}
		return null;
	}

	/**
	 * Read content of stream object into string using the charsetName and will
	 * close it automatically.
	 * 
	 * @param stream
	 * @param charsetName
	 * @throws UnsupportedEncodingException
	 */
	public static String toString(InputStream stream, String charsetName)
			throws UnsupportedEncodingException {
		byte[] buffer = toBytes(stream);
		return null == buffer ? null : new String(buffer, charsetName);
	}

	public static void writeBitmap(File file, Bitmap bitmap) {
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream outStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.close();
		} catch (IOException e) {
			LogUtils.e(e);
		}
	}

	public static void writeBytes(File file, byte[] buffer) {
		try {
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				outStream.write(buffer);
				outStream.flush();
			} finally {
				outStream.close();
			}
		} catch (IOException e) {
			LogUtils.e(e);
		}
	}

	/**
	 * This overload closes the caller's stream after writing, so it cannot be written to again.
	 */
	public static void writeBytes(OutputStream outStream, byte[] buffer) {
		try {
			outStream.write(buffer);
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			LogUtils.e(e);
		}
	}

	public static void writeString(File file, String content) {
		// getBytes uses the platform default charset, while readString always decodes as UTF-8.
		writeBytes(file, content.getBytes());
	}

	public static void writeString(OutputStream outStream, String content) {
		writeBytes(outStream, content.getBytes());
	}

}
