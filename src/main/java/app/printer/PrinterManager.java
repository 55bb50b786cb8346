package app.printer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import device.AbstractDevice;
import device.Outcome;
import app.device2.ConfiguredDevice;
import printer.livedata.LiveDataNotifyKt;
import printer.persistence.PrinterPersistentModel;
import serialization.GsonConverter;
import serialization.JsonConverter;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Process-wide printer registry. The list loaded from persistence at class init is the one copy
 * that every method changes and saves.
 */
public final class PrinterManager {
    private static JsonConverter storage;
    private static final Lazy<Gson> gsonLazy;
    public final static PrinterManager INSTANCE;
    private final static MutableLiveData<List<ConfiguredDevice>> printersLiveData;

    static {
        INSTANCE = new PrinterManager();
        // Kotlin lazy is synchronized by default, so GsonFactory runs at most once.
        gsonLazy = LazyKt.lazy(GsonFactory.INSTANCE);
        printersLiveData = new MutableLiveData(CollectionsKt.toMutableList((Collection)PrinterPersistentModel.Companion.load()));
        storage = new GsonConverter();
    }

    private PrinterManager() {
    }

    final public JsonConverter getStorage() {
        return storage;
    }

    /**
     * The device is stored only if the connection succeeds; ConnectResultHandler does the insert.
     */
    public final void addPrinter(final AbstractDevice device, final Object defaultConfig, final Function1<? super Outcome<Unit>, Unit> completion) {
        connectPrinter(new ConfiguredDevice(device, defaultConfig), completion);
    }

    /**
     * A printer whose id is already stored is ignored, with no save and no notify. New printers go
     * to the front of the list.
     */
    public final void insertPrinter(final ConfiguredDevice printer) {
        List value = (List)printersLiveData.getValue();
        ConfiguredDevice existing = null;
        if(value != null) {
            Iterator iterator = ((Iterable)value).iterator();

            Object element;
            ConfiguredDevice candidate;
            // A printer with the same id is already stored
            while(iterator.hasNext()) {
                element = iterator.next();
                candidate = (ConfiguredDevice)element;
                // Objects.equals makes two null ids count as the same printer.
                if(Objects.equals(candidate.getId(), printer.getId())) {
                    existing = candidate;
                    break;
                }
            }
        }

        if(existing != null) {
            return;
        }

        List printers = (List)printersLiveData.getValue();
        if(printers != null) {
            printers.add(0, printer);
        }

        this.savePrinters();
        // The list is changed in place, which LiveData cannot detect, so observers are told
        // explicitly.
        LiveDataNotifyKt.notifyChanged(printersLiveData);
    }

    public final void connectPrinter(final ConfiguredDevice device, final Function1<? super Outcome<Unit>, Unit> completion) {
        device.connect(new ConnectResultHandler(device, completion));
    }

    public final Gson getGson() {
        return (Gson)gsonLazy.getValue();
    }

    public final void removePrinter(final ConfiguredDevice printer) {
        // Disconnects before removing, so a removed printer is not left connected.
        printer.disconnect();
        List value = (List)printersLiveData.getValue();
        if(value != null) {
            // List.remove(Object) drops only the first equal entry.
            value.remove(printer);
        }

        this.savePrinters();
        LiveDataNotifyKt.notifyChanged(printersLiveData);
    }

    public final MutableLiveData<List<ConfiguredDevice>> getMutablePrinters() {
        return printersLiveData;
    }

    public final void disconnectPrinter(final ConfiguredDevice device) {
        device.disconnect();
    }

    public final LiveData<? extends List<ConfiguredDevice>> getPrinters() {
        return printersLiveData;
    }

    /**
     * A missing list is persisted as an empty one.
     */
    public final void savePrinters() {
        List value = (List)printersLiveData.getValue();
        List printers;
        if(value == null) {
            printers = (List)(new ArrayList());
        } else {
            printers = value;
        }

        PrinterPersistentModel.Companion.save(printers);
    }
}
