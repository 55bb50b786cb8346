/*
 * Singleton meaning nothing is selected; getIndex always returns -1, which lies outside any
 * zero-based position.
 */
package com.evrario.lib.nxdesignx.imguploader.camera;

public final class NoSelection extends CameraSelection {
   public static final NoSelection INSTANCE;

   @Override
   public int getIndex() {
      return -1;
   }

   private NoSelection() {
      super(null);
   }

   static {
      NoSelection instance = new NoSelection();
      INSTANCE = instance;
   }
}
