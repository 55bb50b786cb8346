package com.evrario.lib.nxdesignx.imguploader.album;

/**
 * title：选中模式
 */
public enum AlbumChooseMode {
    /**
     * Applies one state to every item at once, with no per-item choice.
     */
    AllEnable, //全部有效
    AllDisable //全部无效
}
