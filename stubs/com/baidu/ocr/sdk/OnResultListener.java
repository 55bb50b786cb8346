package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Stand-in for the OCR SDK (not served): a result callback. */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
