/*
 * Wraps an AbstractDevice together with a configuration kept as a string, and forwards connect,
 * disconnect, send, name, address and status to the inner device. The constructor stores a String
 * config as given and encodes any other object through the storage from PrinterManager.
 * parseConfig decodes that string into a requested class. updateConfig replaces it, then notifies
 * printer observers and saves the printer list. sendTemplate renders a Template with the current
 * string and sends the bytes, routing its completion through CompletionWrapper.
 */
package app.device2;

import app.printer.PrinterManager;
import app.template.Template;
import device.AbstractDevice;
import device.Device;
import device.Outcome;
import device.Result2;
import printer.livedata.LiveDataNotifyKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ConfiguredDevice extends Device {
   /**
    * Every I/O call on this wrapper goes here; the wrapper keeps no connection state of its own.
    */
   private final AbstractDevice innerDevice;
   /**
    * Holds the encoded string, never the raw object; both parseConfig and sendTemplate read it.
    */
   private String config;

   public ConfiguredDevice(AbstractDevice innerDevice, Object config) {
      super();
      Intrinsics.checkParameterIsNotNull(innerDevice, "innerDevice");
      Intrinsics.checkParameterIsNotNull(config, "config");
      this.innerDevice = innerDevice;
      this.config = "";
      // Non-string configs are kept in their encoded form
      String encoded;
      // A String config skips toJson2 and is stored as is; parseConfig later hands it to fromJson2
      // unchanged.
      if (config instanceof String) {
         encoded = (String)config;
      } else {
         encoded = PrinterManager.getStorage().toJson2(config);
      }

      this.config = encoded;
   }

   public final <Config> Config parseConfig(Class<Config> clazz) {
      Intrinsics.checkParameterIsNotNull(clazz, "clazz");
      // Nothing decoded is cached here, and each call decodes the stored string again; to change
      // the config, pass the new object to updateConfig.
      return PrinterManager.getStorage().fromJson2(this.config, clazz);
   }

   @Override
   public void disconnect() {
      this.innerDevice.disconnect();
   }

   public final void sendTemplate(Template<?> template, Function1<? super Result2<Unit>, Unit> completion) {
      Intrinsics.checkParameterIsNotNull(template, "template");
      Intrinsics.checkParameterIsNotNull(completion, "completion");
      // The template receives both the config string and this device; Template's default
      // toBytesFor ignores them and returns toBytes.
      byte[] toEncode = template.toBytesFor(this.config, this);
      // Goes through send, which forwards to the inner device; CompletionWrapper hands the
      // caller's callback to RxSchedulers.runOnMain instead of calling it directly.
      this.send(toEncode, new CompletionWrapper(completion));
   }

   public void connect(Function1<? super Outcome<Unit>, Unit> completion) {
      Intrinsics.checkParameterIsNotNull(completion, "completion");
      // Unlike sendTemplate, the completion is passed straight through with no main-thread hop,
      // and it receives an Outcome rather than a Result2.
      this.innerDevice.connectWithCallback(completion);
   }

   public final void updateConfig(Object config) {
      Intrinsics.checkParameterIsNotNull(config, "config");
      // Unlike the constructor, every value here goes through toJson2, Strings included.
      this.config = PrinterManager.getStorage().toJson2(config);
      // The field is changed first, then observers of the printer list are notified, then the list
      // is saved, so both steps see the new config.
      LiveDataNotifyKt.notifyObservers(PrinterManager.getMutablePrinters());
      PrinterManager.savePrinters();
   }

   @Override
   public void send(byte[] data, Function1<? super Result2<Unit>, Unit> completion) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      Intrinsics.checkParameterIsNotNull(completion, "completion");
      // The completion is forwarded unchanged; only sendTemplate adds the main-thread wrapper.
      this.innerDevice.send(data, completion);
   }

   @Override
   public String getName() {
      return this.innerDevice.getName();
   }

   public final String getConfig() {
      return this.config;
   }

   public Device.ConnectionState getStatus() {
      // Status is taken from the inner device's getState.
      return this.innerDevice.getState();
   }

   public final AbstractDevice getInnerDevice() {
      return this.innerDevice;
   }

   @Override
   public String getAddress() {
      return this.innerDevice.getAddress();
   }
}
