/*
 * Abstract base for camera actions; subclasses pass a null marker to reach the private
 * constructor.
 */
package com.evrario.lib.nxdesignx.imguploader.camera;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CameraAction {
   private CameraAction() {

   }

   public CameraAction(DefaultConstructorMarker marker) {
      this();
   }
}
