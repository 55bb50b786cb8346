package app.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier for the lazy Gson in PrinterManager. Each call builds a new Gson that keeps a
 * BluetoothDevice as its address (the system object cannot be read field by field on the app's
 * target SDK) and gets it back from the adapter.
 */
final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonFactory INSTANCE;

    static {
        INSTANCE = new GsonFactory();
    }

    GsonFactory() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        return new GsonBuilder().registerTypeAdapter(BluetoothDevice.class, new BluetoothDeviceAdapter()).create();
    }

    static final class BluetoothDeviceAdapter extends TypeAdapter<BluetoothDevice> {
        @Override
        public void write(JsonWriter out, BluetoothDevice device) throws IOException {
            out.value(device == null ? null : device.getAddress());
        }

        @Override
        public BluetoothDevice read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String address = in.nextString();
            return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        }
    }
}
