/*
 * Saves and loads the configured printer list as one JSON string in a PrefStore. savePrinters
 * turns each printer into its device model and config string and writes the list under one key,
 * replacing what was there. loadPrinters parses that string with a TypeToken and rebuilds each
 * printer through DevicePersistentModel's toDevice. The PrefStore is created on first use through
 * a lazy holder.
 */
package printer.persistence;

import kotlin.jvm.functions.Function0;

import app.ui.PrefStore;
import app.printer.PrinterManager;
import app.device2.ConfiguredDevice;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PrinterPersistentModel {
  public static final PrinterPersistentModelCompanion companion = new PrinterPersistentModelCompanion(null);
  /**
   * Delays creating the PrefStore until the first save or load.
   */
  private static final Lazy preferencesLazy = LazyKt.lazy(PreferencesProvider.instance);

  @SerializedName("device")
  private final DevicePersistentModel device;

  @SerializedName("config")
  private final String config;

  public static final class PrinterPersistentModelCompanion {
    private PrinterPersistentModelCompanion() {
    }

    public PrinterPersistentModelCompanion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    /**
     * Pairs the printer's inner device, converted by fromDevice, with its config string unchanged.
     */
    private final PrinterPersistentModel toPersistentModel(ConfiguredDevice printer) {
      return new PrinterPersistentModel(DevicePersistentModel.Companion.fromDevice(printer.getInnerDevice()), printer.getConfig());
    }

    /**
     * Throws if the stored device type or its param cannot be rebuilt, which fails the whole load.
     */
    private final ConfiguredDevice fromPersistentModel(PrinterPersistentModel storedPrinter) {
      return new ConfiguredDevice(DevicePersistentModel.Companion.toDevice(storedPrinter.getDevice()), storedPrinter.getConfig());
    }

    private final PrefStore getPreferences() {
      return (PrefStore) PrinterPersistentModel.getPreferencesLazy().getValue();
    }

    /**
     * An empty list is still written, as the JSON text of an empty array, so a later load returns
     * no printers.
     */
    public final void savePrinters(List<ConfiguredDevice> list) {
      Intrinsics.checkParameterIsNotNull(list, "list");
      Collection models = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));

      for (ConfiguredDevice printer : list) {
        models.add(PrinterPersistentModel.companion.toPersistentModel(printer));
      }

      String json = PrinterManager.getGson().toJson(models);
      // Overwrites the full list. No entries are merged with what was saved before.
      PrinterPersistentModel.companion.getPreferences().putString("PrinterList", json);
    }

    public final List<ConfiguredDevice> loadPrinters() {
      // Returns an empty string when nothing has been saved yet.
      String json = PrinterPersistentModel.companion.getPreferences().getString("PrinterList", "");
      // Subclassing TypeToken keeps the list's element type, which erasure would otherwise lose,
      // so Gson builds PrinterPersistentModel entries and not maps.
      Type typeToken = (new PrinterListTypeToken()).getType();
      Object list = PrinterManager.getGson().fromJson(json, typeToken);
      // Gson returns null for an empty string, so a first run yields an empty list instead of
      // failing.
      if (list == null) {
        list = CollectionsKt.emptyList();
      }
      Collection printers = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) list, 10)));

      // Keeps the stored order, so the loaded list matches the order of the last save.
      for (PrinterPersistentModel storedPrinter : (Iterable<PrinterPersistentModel>) list) {
        printers.add(PrinterPersistentModel.companion.fromPersistentModel(storedPrinter));
      }
      return (List) printers;
    }

    /**
     * Exists only so that getType reports the full generic list type to Gson.
     */
    public static final class PrinterListTypeToken extends TypeToken<List<? extends PrinterPersistentModel>> {
      PrinterListTypeToken() {
      }
    }
  }

  public PrinterPersistentModel(DevicePersistentModel device, String config) {
    Intrinsics.checkParameterIsNotNull(device, "device");
    Intrinsics.checkParameterIsNotNull(config, "config");
    this.device = device;
    this.config = config;
  }

  public static final Lazy getPreferencesLazy() {
    return preferencesLazy;
  }

  public final String getConfig() {
    return this.config;
  }

  public final DevicePersistentModel getDevice() {
    return this.device;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof PrinterPersistentModel) {
        PrinterPersistentModel other = (PrinterPersistentModel) obj;
        if (!Intrinsics.areEqual(this.device, other.device) || !Intrinsics.areEqual((Object) this.config, (Object) other.config)) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    DevicePersistentModel deviceValue = this.device;
    int configHash = 0;
    int result;
    if (deviceValue != null) {
      result = deviceValue.hashCode();
    } else {
      result = 0;
    }

    result *= 31;
    String configValue = this.config;
    if (configValue != null) {
      configHash = configValue.hashCode();
    }

    return result + configHash;
  }

  @Override
  public String toString() {
    return "PrinterPersistentModel(device=" + this.device + ", config=" + this.config + ")";
  }

  /**
   * Lazy initializer that opens the PrefStore named lib_printer_sp. Because it is used through
   * preferencesLazy, it runs once.
   */
  static final class PreferencesProvider extends Lambda<PrefStore> implements Function0<PrefStore> {
    public static final PreferencesProvider instance = new PreferencesProvider();

    PreferencesProvider() {
      super(0);
    }

    @Override
    public final PrefStore invoke() {
      return new PrefStore("lib_printer_sp");
    }
  }
}
