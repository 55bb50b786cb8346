package app.template;

import app.device2.ConfiguredDevice;

import e.c0.d.o;

public abstract class Template<Config> {
   public abstract byte[] toBytes();

   /**
    * Default ignores config and printer. Subclasses may override it to use them.
    */
   public byte[] toBytesFor(String config, ConfiguredDevice printer) {
      o.c(config, "config");
      o.c(printer, "printer");
      return this.toBytes();
   }
}
