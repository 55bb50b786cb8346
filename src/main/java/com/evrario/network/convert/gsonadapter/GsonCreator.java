package com.evrario.network.convert.gsonadapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ReflectionAccessFilter;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;

import java.lang.reflect.Type;
import java.util.Collections;

/**
 * The Gson that parses server replies: collections are read leniently (a non-array value gives an
 * empty collection instead of failing the whole reply).
 */
public final class GsonCreator {

    public static Gson createGson() {
        ConstructorConstructor constructorConstructor = new ConstructorConstructor(
                Collections.<Type, InstanceCreator<?>>emptyMap(), true, Collections.<ReflectionAccessFilter>emptyList());
        return new GsonBuilder()
                .registerTypeAdapterFactory(new CollectionTypeAdapterFactory(constructorConstructor))
                .create();
    }

    private GsonCreator() {
    }
}
