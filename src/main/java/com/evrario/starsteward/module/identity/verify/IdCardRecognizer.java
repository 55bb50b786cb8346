/*
 * Reads an ID card photo with the Baidu OCR SDK and checks the recognized fields before handing
 * them on. The shared instance builds the request for one card side, and the SDK calls back on
 * result or on error. Each of these outcomes reaches the caller's two-argument callback, either as
 * true with the result or as false with null.
 */
package com.evrario.starsteward.module.identity.verify;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import app.base.BaseApplication;
import com.evrario.starsteward.util.OcrWordCheckKt;
import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class IdCardRecognizer {
    public static final IdCardRecognizer shared = new IdCardRecognizer();

    private IdCardRecognizer() {
    }

    // Does nothing
    public final void setDebugMode(boolean isDebug) {
    }

    public final void recognizeIdCard(final String idCardSide, String file, final Function2<? super Boolean, ? super IDCardResult, Unit> callBack) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(file));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        param.setImageQuality(20);
// 调用身份证识别服务, 设置识别回调
        OCR.getInstance(BaseApplication.getInstance().getApplicationContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                boolean isCorrect;
                // Any side other than the exact string "front", null included, is checked as the
                // back. A null result fails either check. The front needs exactly six recognized
                // fields and the back exactly three, so a back photo that yields two fields is
                // rejected.
                if (Intrinsics.areEqual("front", idCardSide)) {
                    // 正面
                    isCorrect = result != null && result.getWordsResultNumber() == 6 && OcrWordCheckKt.hasText(result.getName()) && OcrWordCheckKt.hasText(result.getGender()) && OcrWordCheckKt.isDateOrLongTerm(result.getBirthday()) && OcrWordCheckKt.hasText(result.getEthnic()) && OcrWordCheckKt.hasText(result.getAddress()) && OcrWordCheckKt.isIdCardNumber(result.getIdNumber());
                } else {
                    //反面
                    isCorrect = result != null && result.getWordsResultNumber() == 3 && OcrWordCheckKt.hasText(result.getIssueAuthority()) && OcrWordCheckKt.isDateOrLongTerm(result.getSignDate()) && OcrWordCheckKt.isDateOrLongTerm(result.getExpiryDate());
                }

                // Only a result that passed the checks reaches the caller; a rejected one is
                // replaced by null.
                if (isCorrect) {
                    callBack.invoke(true, result);
                } else {
                    callBack.invoke(false, null);
                }
            }

            @Override
            public void onError(OCRError error) {
                callBack.invoke(false, null);
                // The caller is notified first; any exception thrown while showing the toast is
                // swallowed so it does not escape the SDK's listener.
                try {
                    ToastManager.show("识别失败: " + error.getMessage());
                } catch (Exception ex) {
                }
            }
        });
    }
}
