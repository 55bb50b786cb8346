/*
 * Keeps the configured printers in one mutable list inside a LiveData, loaded from
 * PrinterPersistentModel on first read. Insert and remove change that list in place, save all of
 * it, then notify; add and connect only start a device's connection.
 */
package app.printer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device2.ConfiguredDevice
import com.google.gson.Gson
import device.AbstractDevice
import device.Outcome
import printer.livedata.LiveDataNotifyKt
import printer.persistence.PrinterPersistentModel
import serialization.GsonConverter
import serialization.JsonConverter

/**
 * Process-wide printer registry. The list loaded from persistence at class init is the one copy
 * that every method changes and saves. Reached as PrinterManager.x() (Kotlin and Java) and
 * PrinterManager.INSTANCE.x() (Java).
 */
object PrinterManager {
    /**
     * Created on first read of gson, with GsonFactory.INSTANCE as the initializer.
     */
    private val gsonLazy = lazy(GsonFactory.INSTANCE)

    private val printersLiveData: MutableLiveData<MutableList<ConfiguredDevice>> by lazy {
        MutableLiveData(PrinterPersistentModel.companion.loadPrinters().toMutableList())
    }

    @JvmStatic
    val storage: JsonConverter = GsonConverter()

    @JvmStatic
    val gson: Gson
        get() = gsonLazy.value

    @JvmStatic
    val printers: LiveData<out List<ConfiguredDevice>>
        @JvmName("getPrinters") get() = printersLiveData

    @JvmStatic
    fun getMutablePrinters(): MutableLiveData<MutableList<ConfiguredDevice>> = printersLiveData

    @JvmStatic
    fun addPrinter(device: AbstractDevice, defaultConfig: Any?, completion: (Outcome<Unit>) -> Unit) {
        connectPrinter(ConfiguredDevice(device, defaultConfig), completion)
    }

    @JvmStatic
    fun insertPrinter(printer: ConfiguredDevice) {
        // The address identifies a printer.
        if (printersLiveData.value?.any { it.address == printer.address } == true) return
        // With a null list this adds nothing, and savePrinters then stores an empty list.
        printersLiveData.value?.add(0, printer)
        savePrinters()
        // The list was changed in place, which LiveData does not dispatch by itself, so observers
        // are notified explicitly.
        LiveDataNotifyKt.notifyObservers(printersLiveData)
    }

    @JvmStatic
    fun connectPrinter(device: ConfiguredDevice, completion: (Outcome<Unit>) -> Unit) {
        // ConnectResultHandler gets both the device and the completion; the cast to the callback
        // type is unchecked.
        @Suppress("UNCHECKED_CAST")
        device.connect(ConnectResultHandler(device, completion) as (Outcome<Unit>) -> Unit)
    }

    @JvmStatic
    fun removePrinter(printer: ConfiguredDevice) {
        // Disconnects even a printer not in the list; saving and notifying still follow.
        printer.disconnect()
        printersLiveData.value?.remove(printer)
        savePrinters()
        LiveDataNotifyKt.notifyObservers(printersLiveData)
    }

    @JvmStatic
    fun disconnectPrinter(device: ConfiguredDevice) {
        device.disconnect()
    }

    @JvmStatic
    fun savePrinters() {
        PrinterPersistentModel.companion.savePrinters(printersLiveData.value ?: mutableListOf())
    }
}
