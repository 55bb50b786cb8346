/*
 * Abstract selection result that each subclass answers with an index through getIndex.
 */
package com.evrario.lib.nxdesignx.imguploader.camera;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CameraSelection {
   private CameraSelection() {
   }

   public CameraSelection(DefaultConstructorMarker marker) {
      this();
   }

   public abstract int getIndex();
}
