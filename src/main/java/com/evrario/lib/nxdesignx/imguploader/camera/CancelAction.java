/*
 * Singleton cancel action whose only instance is built in the static initializer and exposed as
 * INSTANCE.
 */
package com.evrario.lib.nxdesignx.imguploader.camera;

public final class CancelAction extends CameraAction {
   public static final CancelAction INSTANCE;

   private CancelAction() {
      super(null);
   }

   static {
      CancelAction instance = new CancelAction();
      INSTANCE = instance;
   }
}
