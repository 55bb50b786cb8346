package com.evrario.network.convert.gsonadapter;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Helpers of the lenient adapters.
 */
final class LenientTypeAdapters {

    /**
     * Consumes the value at the reader's position, nested objects and arrays included.
     */
    static void skipObject(JsonReader in) throws IOException {
        in.skipValue();
    }

    private LenientTypeAdapters() {
    }
}
