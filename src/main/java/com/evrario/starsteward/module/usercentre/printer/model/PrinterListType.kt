package com.evrario.starsteward.module.usercentre.printer.model

/**
 * The two sections of the printer list: printers used before (kept by PrinterManager) and Bluetooth
 * devices found by the current scan.
 */
enum class PrinterListType {
    History,
    Search
}
