/*
 * Sends a device activation request to a remote server and stores the license it returns. activate
 * combines the Decoder singleton's encrypted request with encrypted device information and a
 * timestamp. It posts them as URL-encoded form fields through HttpHelper, parses the JSON reply
 * with JsonUtils and hands the license text to Utility.writeLicenseInfo. Every outcome is reported
 * through the returned int and LogUtils instead of an exception.
 */
package com.brivavio.ddscanner.util;

import android.content.Context;

import com.fsa.decoder.Decoder;
import com.brivavio.ddscanner.activate.HttpHelper;
import com.brivavio.ddscanner.activate.Result;
import com.brivavio.ddscanner.activate.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
	public static final String TAG = "HttpUtils";

	/**
	 * Activate the model
	 * 
	 * @param context
	 * @return 0 on success, -1 if the request or license write failed, -2 on
	 *         exception
	 */
	public static int activate(Context context) {
		LogUtils.trace();
		try {
			Decoder decoder = Decoder.getInstance(context);
			String encryptRequest = decoder.FsaDecoderGetEncryptData();
			long curTime = System.currentTimeMillis();
			String deviceInfo = Utility.getDeviceInfo(context);
			// The timestamp is appended after a comma before encryption, so device info "abc" at
			// time 42 becomes "abc,42".
			String message = String.format("%s,%d", deviceInfo, curTime);
			String encryptedDeviceInfoData = decoder.Encrypt(message);
			HttpHelper httpHelper = new HttpHelper();
			httpHelper.setCharsetToEncode("utf-8");
			Map<String, String> params = new HashMap<String, String>();
			String aeVer = Utility.appEngine(context);
			// The one-argument URLEncoder.encode used for every field encodes with the platform
			// default charset.
			params.put("encryptedRequest", URLEncoder.encode(encryptRequest));
			params.put("encryptedDeviceInfoData",
					URLEncoder.encode(encryptedDeviceInfoData));
			params.put("bsVer", URLEncoder.encode("URo")); // The fixed value
			params.put(
					"decodeLibVer", // value = appid + "|" + model + "|" + imei1
					URLEncoder.encode("YOUR_APP_ID"
							+ "|" + Utility.getModel(context) + "|"
							+ Utility.getIMEI(context)));
			params.put("aeLibVer", URLEncoder.encode(aeVer));
			// A system property, when set, replaces the default server base, and the path /doAct
			// is always appended.
			String url = System.getProperty("starsteward.server", "http://activation.example:80") + "/doAct";
			String responseResult = httpHelper.doPost(url, params);
			if (responseResult == null || responseResult.equals("")) {
				LogUtils.e("response result is empty!");
				return -1;
			}
			LogUtils.d("responseResult:" + responseResult);
			Result result = JsonUtils.fromJson(responseResult);
			// Success needs two checks: the outer code must be 0, then the inner data code must be
			// 0 with a non-empty message, and that message is the license text written to storage.
			if (result != null && result.getCode() == 0) {
				String resultX = result.getData().getMsg();
				int code = result.getData().getCode();
				if (resultX != null && !"".equals(resultX) && code == 0) {
					boolean isSuccess = Utility.writeLicenseInfo(context,
							resultX);
					if (isSuccess) {
						LogUtils.d("activate success!");
						return 0;
					} else {
						LogUtils.e("Write the license information failure!");
					}
				} else {
					LogUtils.e("request failed reason:" + resultX);
				}
			} else {
				LogUtils.e("request json result is failed!" + responseResult);
			}
		} catch (UnsupportedEncodingException e) {
			LogUtils.e("request signature service on cloud failed due to UnsupportedEncodingException."
					+ e);
			return -2;
		} catch (IOException e) {
			LogUtils.e("request signature service on cloud failed due to IOException."
					+ e);
			return -2;
		} catch (Exception e) {
			LogUtils.e("request signature service on cloud failed due to Exception."
					+ e);
			return -2;
		}
		// Reached when the reply was parsed but a check failed or the license could not be
		// written.
		return -1;
	}
}
