/*
 * Selection that carries a position index given at construction and returned unchanged by
 * getIndex, with no range check.
 */
package com.evrario.lib.nxdesignx.imguploader.camera;

/**
 * 回传的位置
 */
public final class IndexSelection extends CameraSelection {

   private final int index;

   @Override
   public int getIndex() {
      return this.index;
   }

   public IndexSelection(int index) {
      super(null);
      this.index = index;
   }
}
