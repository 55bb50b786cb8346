/*
 * Templates render themselves to bytes; toBytesFor, which ConfiguredDevice.sendTemplate calls,
 * returns toBytes by default.
 */
package app.template;

import app.device2.ConfiguredDevice;

import kotlin.jvm.internal.Intrinsics;

public abstract class Template<Config> {
   public abstract byte[] toBytes();

   /**
    * Subclasses can override this to use the config string or device; the default throws on null
    * arguments, then ignores both.
    */
   public byte[] toBytesFor(String config, ConfiguredDevice printer) {
      Intrinsics.checkParameterIsNotNull(config, "config");
      Intrinsics.checkParameterIsNotNull(printer, "printer");
      return this.toBytes();
   }
}
