/*
 * Connection kinds whose Gson JSON names are exactly the constant names.
 */
package device;

import com.google.gson.annotations.SerializedName;

public enum ConnectionType {
    @SerializedName("Bluetooth")
    Bluetooth,
    @SerializedName("Port")
    Port
}
