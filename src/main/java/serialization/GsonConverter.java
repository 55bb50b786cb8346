/*
 * JSON converter that uses PrinterManager's shared Gson and passes String values through untouched
 * in both directions.
 */
package serialization;

import app.printer.PrinterManager;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

public final class GsonConverter implements JsonConverter {
    @Override
    public <T> T fromJson2(String string, Class<T> clazz) {
        // Example: fromJson2("abc", String.class) returns abc as is rather than parsing it as a
        // JSON string literal, and toJson2("abc") likewise returns abc without quotes.
        if (Intrinsics.areEqual(clazz, String.class)) {
            return (T) string;
        }
        Gson gson = PrinterManager.getGson();
        return gson.fromJson(string, clazz);
    }

    @Override
    public String toJson2(Object instance) {
        if (instance instanceof String) {
            return (String) instance;
        }
        String str = PrinterManager.getGson().toJson(instance);
        return str;
    }
}
