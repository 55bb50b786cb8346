/*
 * Enumerates scanner actions, each carrying a display label that getType returns.
 */
package com.evrario.scan;

public enum ScanAction {
    MANUAL_INPUT("手动输入"),
    FLASH_LIGHT("手电筒");

    private final String type;

    ScanAction(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
