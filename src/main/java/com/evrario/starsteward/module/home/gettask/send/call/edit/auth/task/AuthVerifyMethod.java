/*
 * Six verification methods, each carrying a fixed integer code from 1 (Manual) to 6 (NFCCache).
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task;

public enum AuthVerifyMethod {
    Manual(1),
    NFC(2),
    QR(3),
    OCR(4),
    Cache(5),
    NFCCache(6);
    
    private final int value;

    private AuthVerifyMethod(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
