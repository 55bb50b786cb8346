/*
 * Holds a fixed set of four device name strings, built once when the class loads and returned as
 * the same instance on every call.
 */
package app.printer;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class PrinterNames {
    private final static Set<String> printerNames;

    static {
        printerNames = SetsKt.setOf("Printer", "打印", "Printer_90BE", "XP-365B");
    }

    final public static Set<String> getPrinterNames() {
        return printerNames;
    }
}
