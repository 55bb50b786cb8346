/*
 * Converts between one-byte-per-pixel luma buffers, YUV 4:2:0 buffers and Android bitmaps, and
 * saves them as files under external storage. CreateGreyscaleBitmap turns luma bytes into opaque
 * grey ARGB through ExtractPixelData, and the byte-buffer save methods use it before compressing.
 * getYUVByBitmap goes the other way through rgb2YCbCr420. The cut methods copy a rectangle of luma
 * rows from a buffer with a given row stride, and failures are logged and returned as null or
 * false.
 */
package com.brivavio.ddscanner.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class ImageUtils {
	public static Bitmap CreateGreyscaleBitmap(byte[] pixels, int width,
			int height) {
		try {
			// The buffer is read as a tightly packed plane from its first byte, so only the first
			// width*height bytes are used and any chroma after them is ignored.
			int pixels_[] = ExtractPixelData(pixels, width, 0, 0, width, height);
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels_, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return null;
	}

	private static int[] ExtractPixelData(byte[] pixels, int row_stride, int x,
			int y, int width, int height) {
		int result[] = new int[width * height];

		// Extract start pointer offset
		int offset = row_stride * y + x;

		// Rows are row_stride bytes apart in the source but packed width apart in the result; with
		// row_stride 8, width 6, x 1 and y 2, reading starts at offset 17 and the next row at 25.
		for (int r = 0; r < height; r++) {
			int o = r * width;
			for (int c = 0; c < width; c++) {
				int l = pixels[offset + c] & 0xFF;
				// opaque grey pixel with the luma in each color channel
				int luma = (0xFF << 24) | (l << 16) | (l << 8) | (l << 0);
				// Each grey value fills red, green and blue under full alpha, so 0x80 becomes
				// 0xFF808080.
				result[o + c] = luma;
			}

			offset += row_stride;
		}

		return result;
	}

	/**
	 * use the bitmap to creat a jpeg image file,
	 * 
	 * @param FileUrl
	 * @param bmpImage
	 */
	public static Boolean SaveImageAsJPG(String FileUrl, Bitmap bmpImage) {
		try {
			File myCaptureFile = new File(Environment
					.getExternalStorageDirectory(), FileUrl);
			// Any existing file is deleted and recreated so the image goes into an empty file.
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
			}
			myCaptureFile.createNewFile();
			FileOutputStream out = new FileOutputStream(myCaptureFile);
			try {
				bmpImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}

			return true;
		} catch (Exception e) {
			LogUtils.e(e);
			return false;
		}
	}

	/**
	 * use the yuv_image to creat a jpeg image file,
	 * 
	 * @param FileUrl
	 * @param yuv_buffer
	 */
	public static Boolean SaveImageAsJPG(String FileUrl, byte[] yuv_buffer,
			int width, int height, int quality) {
		try {
			File myCaptureFile = new File(Environment
					.getExternalStorageDirectory(), FileUrl);
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
			}
			myCaptureFile.createNewFile();
			// If the conversion fails it returns null, compress then throws, and the catch reports
			// false.
			Bitmap bitmap = CreateGreyscaleBitmap(yuv_buffer, width, height);
			FileOutputStream out = new FileOutputStream(myCaptureFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				out.flush();
			} finally {
				out.close();
			}

			return true;
		} catch (Exception e) {
			LogUtils.e(e);
			return false;
		}
	}

	/**
	 * use the bitmap to creat a png image file,
	 * 
	 * @param FileUrl
	 * @param bmpImage
	 */
	public static Boolean SaveImageAsPNG(String FileUrl, Bitmap bmpImage) {
		try {
			File myCaptureFile = new File(Environment
					.getExternalStorageDirectory(), FileUrl);
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
			}
			myCaptureFile.createNewFile();
			FileOutputStream out = new FileOutputStream(myCaptureFile);
			try {
				bmpImage.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}

			return true;
		} catch (Exception e) {
			LogUtils.e(e);
			return false;
		}
	}

	/**
	 * use the yuv_image to creat a png image file,
	 * 
	 * @param FileUrl
	 * @param yuv_buffer
	 */
	public static Boolean SaveImageAsPNG(String FileUrl, byte[] yuv_buffer,
			int width, int height) {
		try {
			File myCaptureFile = new File(Environment
					.getExternalStorageDirectory(), FileUrl);
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
			}
			myCaptureFile.createNewFile();
			Bitmap bitmap = CreateGreyscaleBitmap(yuv_buffer, width, height);
			FileOutputStream out = new FileOutputStream(myCaptureFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}

			return true;
		} catch (Exception e) {
			LogUtils.e(e);
			return false;
		}
	}

	/**
	 * use the yuv_image to creat a RAW image file,
	 * 
	 * @param FileUrl
	 * @param yuv_buffer
	 */
	public static Boolean SaveRawImage(String FileUrl, byte[] yuv_buffer) {
		try {
			File myCaptureFile = new File(Environment
					.getExternalStorageDirectory(), FileUrl);
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
			}
			myCaptureFile.createNewFile();
			FileOutputStream out = new FileOutputStream(myCaptureFile);
			try {
				// The buffer is written unchanged, with no header recording width or height.
				out.write(yuv_buffer);
				out.flush();
			} finally {
				out.close();
			}

			return true;
		} catch (Exception e) {
			LogUtils.e(e);
			return false;
		}
	}

	/**
	 * cut the picture by the rectangle
	 * 
	 * @param yuv_buffer
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param row_stride
	 * @param ibufferLen
	 */
	public static byte[] cutYUV(byte[] yuv_buffer, int left, int top,
			int right, int bottom, int row_stride, int ibufferLen) {
		byte iyuv[];
		int start = (row_stride * top) + left;
		int cut_width = right - left;
		int cut_height = bottom - top;
		try {
			// The result holds a cut_width by cut_height luma plane plus half as many bytes again;
			// a 100 by 50 cut gives 7500 bytes, and only the first 5000 get luma rows while the
			// rest keeps the 0x80 neutral chroma fill.
			iyuv = new byte[cut_width * cut_height * 3 / 2];

			Arrays.fill(iyuv, (byte) 0x80);

			for (int iLine = 0; iLine < cut_height; iLine++) {

				// Each source row starts row_stride bytes after the previous one and lands packed
				// at iLine*cut_width; a rectangle reaching past either array throws and the method
				// returns null.
				System.arraycopy(yuv_buffer, start, iyuv, iLine * cut_width,
						cut_width);

				start += row_stride;
			}

		} catch (Exception e) {
			iyuv = null;
			LogUtils.e(e);
		}
		return iyuv;
	}

	public static byte[] cutYuv420(byte[] yuv_buffer, int left, int top,
			int right, int bottom, int row_stride, int cmyuv_color) {
		byte iyuv[];
		try {
			// The result keeps the input's full size and layout: rectangle rows are copied to the
			// same offsets, and every other byte, luma or chroma, stays 0x80.
			iyuv = new byte[yuv_buffer.length];
			Arrays.fill(iyuv, (byte) 0x80);
			int start = (row_stride * top) + left;
			int cut_width = right - left;
			int cut_height = bottom - top;
			for (int iLine = 0; iLine < cut_height; iLine++) {
				System.arraycopy(yuv_buffer, start, iyuv, start, cut_width);
				start += row_stride;
			}
		} catch (Exception e) {
			iyuv = null;
			LogUtils.e(e);
		}
		return iyuv;
	}

	public static byte[] getYUVByBitmap(Bitmap bmp) {
		if (bmp == null) {
			return null;
		}
		int inputWidth = bmp.getWidth();
		int inputHeight = bmp.getHeight();
		int[] argb = new int[inputWidth * inputHeight];
		bmp.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
		return rgb2YCbCr420(argb, inputWidth, inputHeight);
	}

	/**
	 * Converts packed pixels to a YUV 4:2:0 buffer with interleaved chroma.
	 * 
	 * @param argb
	 * @param width
	 * @param height
	 */
	static byte[] rgb2YCbCr420(int[] argb, int width, int height) {
		byte[] yuv;
		final int frameSize = width * height;
			// A width by height frame needs width*height luma bytes plus half as many for chroma,
			// so a 4 by 2 image gives 8 + 4 = 12 bytes.
			yuv = new byte[frameSize * 3 / 2];
		// The integer formulas scale coefficients by 256, add 128 to round and shift right by 8,
		// since + binds before >>; white (255, 255, 255) gives Y = ((220*255 + 128) >> 8) + 16 =
		// 235 and Cb = Cr = 128.
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				// [A] Get rgb data
				int R = (argb[j * width + i] >> 16) & 0xFF;
				int G = (argb[j * width + i] >> 8) & 0xFF;
				int B = argb[j * width + i] & 0xFF;

				// [B] convert rgb to yuv
				int Y = (66 * R + 129 * G + 25 * B + 128 >> 8) + 16;
				int Cb = (-38 * R - 74 * G + 112 * B + 128 >> 8) + 128;
				int Cr = (112 * R - 94 * G - 18 * B + 128 >> 8) + 128;

				// [C] Rectify
				if (Y < 16)
					Y = 16;
				else if (Y > 255)
					Y = 255;
				if (Cb < 0)
					Cb = 0;
				else if (Cb > 255)
					Cb = 255;
				if (Cr < 0)
					Cr = 0;
				else if (Cr > 255)
					Cr = 255;

				// [D] write into array
				yuv[j * width + i] = (byte) Y;
				// Pixels in one 2x2 block share a Cb/Cr slot because j>>1 and i&~1 match, so the
				// block's bottom-right pixel, visited last, sets it; with width 4 and frameSize 8,
				// pixel (3, 1) writes Cb at 10 and Cr at 11.
				yuv[frameSize + (j >> 1) * width + (i & ~1) + 0] = (byte) Cb;
				yuv[frameSize + (j >> 1) * width + (i & ~1) + 1] = (byte) Cr;
			}
		}

		return yuv;
	}

}
