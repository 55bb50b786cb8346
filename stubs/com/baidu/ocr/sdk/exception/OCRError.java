package com.baidu.ocr.sdk.exception;

/** Stand-in for the OCR SDK (not served): an OCR failure. */
public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
