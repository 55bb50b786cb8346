/*
 * Converts devices to and from a three-field record that Gson can store: an id taken from the
 * device address, a connection type, and a param string. param is itself JSON of a nested
 * Bluetooth or port model, so the stored form contains JSON inside a string. fromDevice picks the
 * nested model by the device's runtime class. toDevice picks it by the stored type and rebuilds
 * the device from param alone. Both directions use PrinterManager's shared Gson instance.
 */
package printer.persistence;

import android.bluetooth.BluetoothDevice;

import device.AbstractDevice;
import device.BluetoothDeviceInfo;
import device.ConnectionType;
import device.PortDeviceInfo;
import app.printer.PrinterManager;
import app.device.port.PortConnection.DeviceInfo2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

/**
 * Value class with equals, hashCode and toString over all three fields, so two models are equal
 * when id, type and param text all match.
 */
public final class DevicePersistentModel {
  public static final DevicePersistentModelCompanion Companion = new DevicePersistentModelCompanion(null);

  @SerializedName("uniqueId")
  private final String uniqueId;

  @SerializedName("type")
  private final ConnectionType type;

  /**
   * Holds the nested model as a JSON string. Comparing it is comparing text, so two models that
   * differ only in field order or spacing are unequal.
   */
  @SerializedName("param")
  private final String param;

  public static final class DevicePersistentModelCompanion {
    private DevicePersistentModelCompanion() {
    }

    public DevicePersistentModelCompanion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    /**
     * Only BluetoothDeviceInfo and PortDeviceInfo are handled. Any other AbstractDevice subtype
     * throws NoWhenBranchMatchedException.
     */
    public final DevicePersistentModel fromDevice(AbstractDevice device) {
      DevicePersistentModel model;
      Intrinsics.checkParameterIsNotNull(device, "device");
      if (device instanceof BluetoothDeviceInfo) {
        // The Bluetooth branch stores the platform BluetoothDevice and the cached name, and its
        // uniqueId comes from getAddress.
        model = new DevicePersistentModel(device.getAddress(), ConnectionType.Bluetooth, PrinterManager.getGson().toJson(new ClassicBlePersistentModel(((BluetoothDeviceInfo) device).getBluetoothDevice(), ((BluetoothDeviceInfo) device).getCachedName())));
      } else {
        if (!(device instanceof PortDeviceInfo)) {
          throw new NoWhenBranchMatchedException();
        }
        model = new DevicePersistentModel(device.getAddress(), ConnectionType.Port, PrinterManager.getGson().toJson(new ClassicPortPersistentModel(((PortDeviceInfo) device).getPortDevice(), ((PortDeviceInfo) device).getCachedName())));
      }
      return model;
    }

    /**
     * Reverses fromDevice. uniqueId is not read here, so the rebuilt device gets its identity from
     * the nested model.
     */
    public final AbstractDevice toDevice(DevicePersistentModel persistentModel) {
      AbstractDevice device;
      Intrinsics.checkParameterIsNotNull(persistentModel, "persistentModel");
      ConnectionType type = persistentModel.getType();
      // A null type makes the enum switch throw NullPointerException. This can happen when Gson
      // reads a record without a type.
      switch (type) {
        case  Bluetooth:
          // Gson returns null for an empty param string, and the getter call on the next line then
          // throws.
          ClassicBlePersistentModel ble = PrinterManager.getGson().fromJson(persistentModel.getParam(), ClassicBlePersistentModel.class);
          device = new BluetoothDeviceInfo(ble.getBluetoothDevice(), ble.getCachedName());
          return device;
        case  Port:
          ClassicPortPersistentModel port = PrinterManager.getGson().fromJson(persistentModel.getParam(), ClassicPortPersistentModel.class);
          device = new PortDeviceInfo(port.getPortDevice(), port.getCachedName());
          return device;
        default:
          throw new NoWhenBranchMatchedException();
      }
    }
  }

  /**
   * Gson can fill fields without calling this constructor, so the non-null checks hold only for
   * models built in code.
   */
  public DevicePersistentModel(String uniqueId, ConnectionType type, String param) {
    Intrinsics.checkParameterIsNotNull(uniqueId, "uniqueId");
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(param, "param");
    this.uniqueId = uniqueId;
    this.type = type;
    this.param = param;
  }

  public final ConnectionType getType() {
    return this.type;
  }

  public final String getParam() {
    return this.param;
  }

  /**
   * Same instance gives true, any other class gives false, and otherwise all three fields must be
   * equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof DevicePersistentModel) {
        DevicePersistentModel other = (DevicePersistentModel) obj;
        if (!Intrinsics.areEqual((Object) this.uniqueId, (Object) other.uniqueId) || !Intrinsics.areEqual(this.type, other.type) || !Intrinsics.areEqual((Object) this.param, (Object) other.param)) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * The fields are null-checked because deserialized instances may hold nulls. The result equals
   * 961*h(uniqueId) + 31*h(type) + h(param) with int overflow, and a null counts as 0. The enum
   * hash is the identity hash, so the value can differ between runs.
   */
  @Override
  public int hashCode() {
    String uniqueIdValue = this.uniqueId;
    int paramHash = 0;
    int result;
    if (uniqueIdValue != null) {
      result = uniqueIdValue.hashCode();
    } else {
      result = 0;
    }

    // uniqueId's hash is scaled first so that swapping field values changes the result.
    result *= 31;
    ConnectionType typeValue = this.type;
    int partial;
    if (typeValue != null) {
      partial = typeValue.hashCode();
    } else {
      partial = 0;
    }

    // Adding type's hash to the running total before the second multiply gives type the 31 weight
    // and leaves param unweighted.
    partial = (result + partial) * 31;
    String paramValue = this.param;
    if (paramValue != null) {
      paramHash = paramValue.hashCode();
    }

    return partial + paramHash;
  }

  @Override
  public String toString() {
    return "DevicePersistentModel(uniqueId=" + this.uniqueId + ", type=" + this.type + ", param=" + this.param + ")";
  }

  /**
   * Nested model written into param for Bluetooth devices. Equality is over both fields.
   */
  public static final class ClassicBlePersistentModel {
    @SerializedName("bluetoothDevice")
    private final BluetoothDevice bluetoothDevice;

    @SerializedName("cachedName")
    private final String cachedName;

    public ClassicBlePersistentModel(BluetoothDevice bluetoothDevice, String cachedName) {
      Intrinsics.checkParameterIsNotNull(bluetoothDevice, "bluetoothDevice");
      Intrinsics.checkParameterIsNotNull(cachedName, "cachedName");
      this.bluetoothDevice = bluetoothDevice;
      this.cachedName = cachedName;
    }

    public final BluetoothDevice getBluetoothDevice() {
      return this.bluetoothDevice;
    }

    public final String getCachedName() {
      return this.cachedName;
    }

    @Override
    public boolean equals(Object obj) {
      if (this != obj) {
        if (obj instanceof ClassicBlePersistentModel) {
          ClassicBlePersistentModel other = (ClassicBlePersistentModel) obj;
          // Unequal if either the Bluetooth device or the cached name differs.
          if (!Intrinsics.areEqual(this.bluetoothDevice, other.bluetoothDevice) || !Intrinsics.areEqual((Object) this.cachedName, (Object) other.cachedName)) {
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
      BluetoothDevice deviceValue = this.bluetoothDevice;
      int nameHash = 0;
      int result;
      if (deviceValue != null) {
        result = deviceValue.hashCode();
      } else {
        result = 0;
      }

      result *= 31;
      String nameValue = this.cachedName;
      if (nameValue != null) {
        nameHash = nameValue.hashCode();
      }

      return result + nameHash;
    }

    @Override
    public String toString() {
      return "ClassicBlePersistentModel(bluetoothDevice=" + this.bluetoothDevice + ", cachedName=" + this.cachedName + ")";
    }
  }

  /**
   * Nested model written into param for port devices. It keeps the whole DeviceInfo2, including
   * the IP that the connection managers match on.
   */
  public static final class ClassicPortPersistentModel {
    @SerializedName("portDevice")
    private final DeviceInfo2 portDevice;

    @SerializedName("cachedName")
    private final String cachedName;

    public ClassicPortPersistentModel(DeviceInfo2 portDevice, String cachedName) {
      Intrinsics.checkParameterIsNotNull(portDevice, "portDevice");
      Intrinsics.checkParameterIsNotNull(cachedName, "cachedName");
      this.portDevice = portDevice;
      this.cachedName = cachedName;
    }

    public final String getCachedName() {
      return this.cachedName;
    }

    public final DeviceInfo2 getPortDevice() {
      return this.portDevice;
    }

    @Override
    public boolean equals(Object obj) {
      if (this != obj) {
        if (obj instanceof ClassicPortPersistentModel) {
          ClassicPortPersistentModel other = (ClassicPortPersistentModel) obj;
          // Compares the DeviceInfo2 instances with their own equals, then the cached names.
          if (!Intrinsics.areEqual(this.portDevice, other.portDevice) || !Intrinsics.areEqual((Object) this.cachedName, (Object) other.cachedName)) {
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
      DeviceInfo2 deviceValue = this.portDevice;
      int nameHash = 0;
      int result;
      if (deviceValue != null) {
        result = deviceValue.hashCode();
      } else {
        result = 0;
      }

      // Same two-field scheme as the Bluetooth model: 31*h(portDevice) + h(cachedName), with a
      // null counting as 0.
      result *= 31;
      String nameValue = this.cachedName;
      if (nameValue != null) {
        nameHash = nameValue.hashCode();
      }

      return result + nameHash;
    }

    @Override
    public String toString() {
      return "ClassicPortPersistentModel(portDevice=" + this.portDevice + ", cachedName=" + this.cachedName + ")";
    }
  }
}
