package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.StandInCard;

import java.io.File;

/**
 * Stand-in for the OCR SDK (not served; the real one sends the picture to the OCR cloud). Token:
 * any non-empty key pair gets one. recognizeIDCard needs a token and a readable picture file; it
 * answers the fields of the stand-in's card (StandInCard: the settings "ocr.idcard.front" =
 * name|gender|ethnic|birthday|address|idNumber and "ocr.idcard.back" = authority|signDate|expiryDate,
 * defaults a sample card). Callbacks run on the main thread.
 */
public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken token;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        handler.post(() -> {
            if (ak == null || ak.isEmpty() || sk == null || sk.isEmpty()) {
                listener.onError(new OCRError(110, "Access token invalid or no longer valid"));
            } else {
                token = new AccessToken("stand-in." + ak.hashCode());
                listener.onResult(token);
            }
        });
    }

    public AccessToken getAccessToken() {
        return token;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        handler.post(() -> {
            if (token == null) {
                listener.onError(new OCRError(110, "Access token invalid or no longer valid"));
                return;
            }
            File file = params.getImageFile();
            if (file == null || !file.isFile() || BitmapFactory.decodeFile(file.getAbsolutePath()) == null) {
                listener.onError(new OCRError(216201, "image format error"));
                return;
            }
            listener.onResult(StandInCard.read(params.getIdCardSide()));
        });
    }
}
