/*
 * Singleton confirm action, created once when the class loads and reached through INSTANCE.
 */
package com.evrario.lib.nxdesignx.imguploader.camera;

public final class ConfirmAction extends CameraAction {
   public static final ConfirmAction INSTANCE;

   private ConfirmAction() {
      super(null);
   }
   static {
      ConfirmAction instance = new ConfirmAction();
      INSTANCE = instance;
   }
}
