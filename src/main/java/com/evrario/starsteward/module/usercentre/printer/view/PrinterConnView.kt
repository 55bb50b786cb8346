/*
 * Renders one printer section. init inflates the section layout into this vertical layout, and
 * setData sets the title from the section type and rebuilds the rows, one for each entry of the
 * model's list. Each row shows a name and a state that depend on the device's class. A tap passes
 * the section type and the entry to the listener. The listener is read at tap time, so
 * setOnDeviceClick may be called before or after setData.
 */
package com.evrario.starsteward.module.usercentre.printer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.device2.ConfiguredDevice
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.printer.model.PrinterConfig
import com.evrario.starsteward.module.usercentre.printer.model.PrinterCoonModel
import com.evrario.starsteward.module.usercentre.printer.model.PrinterListType
import device.AbstractDevice
import device.Device

/**
 * One section of the printer list (PrinterConnectFragment): its title, then a row per device with
 * its name and connection state. A tap on a row reports the section type and the device.
 */
class PrinterConnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var onDeviceClick: ((PrinterListType?, Any?) -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_printer_conn, this, true)
    }

    fun setOnDeviceClick(listener: (PrinterListType?, Any?) -> Unit) {
        onDeviceClick = listener
    }

    fun setData(model: PrinterCoonModel) {
        findViewById<TextView>(R.id.printerTypeTv).setText(
            if (model.printerType == PrinterListType.History) R.string.printer_history else R.string.printer_search)
        val list = findViewById<LinearLayout>(R.id.printerListLl)
        // The old rows are removed first, so a repeated setData replaces the list instead of
        // adding to it. A null list leaves the section with its title and no rows.
        list.removeAllViews()
        model.printerCoonList?.forEach { device ->
            val row = LayoutInflater.from(context).inflate(R.layout.view_printer_conn_item, list, false)
            row.findViewById<TextView>(R.id.printerNameTv).text = nameOf(device)
            row.findViewById<TextView>(R.id.printerStateTv).setText(stateOf(device))
            row.setOnClickListener { onDeviceClick?.invoke(model.printerType, device) }
            list.addView(row)
        }
    }

    /** A kept printer shows its alias when it has one. */
    private fun nameOf(device: Any?): String = when (device) {
        is ConfiguredDevice -> device.parseConfig(PrinterConfig::class.java)?.alias ?: device.name ?: ""
        is Device -> device.name ?: ""
        else -> ""
    }

    /**
     * A ConfiguredDevice reports its status, and any other AbstractDevice its state. Any other
     * object, or a state that is neither Connected nor Connecting, shows as not connected.
     */
    private fun stateOf(device: Any?): Int = when (if (device is ConfiguredDevice) device.status else (device as? AbstractDevice)?.state) {
        is Device.ConnectionState.Connected -> R.string.conned
        is Device.ConnectionState.Connecting -> R.string.conning
        else -> R.string.un_conn
    }
}
