/*
 * Gives Gson a collection adapter that tolerates mismatched JSON: a value declared as a collection
 * reads as an empty collection when the JSON holds null, an object or a scalar. create returns
 * null for listed JDK value types, arrays and non-collections, which leaves them to other
 * factories. For real collection types it resolves the element adapter and builds a
 * CollectionAdapter. Writing emits a plain JSON array, or null.
 */
package com.evrario.network.convert.gsonadapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Adapt a homogeneous collection of objects.
 */
class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        Class<? super T> rawType = typeToken.getRawType();

        // Matching uses equals on the exact raw class, so a subclass of a listed type, such as a
        // custom Date subtype, is not caught here.
        List<Class> defaultType = new ArrayList<Class>();
        defaultType.add(String.class);
        defaultType.add(Integer.class);
        defaultType.add(Boolean.class);
        defaultType.add(Byte.class);
        defaultType.add(Short.class);
        defaultType.add(Long.class);
        defaultType.add(Double.class);
        defaultType.add(Float.class);
        defaultType.add(Number.class);
        defaultType.add(AtomicInteger.class);
        defaultType.add(AtomicBoolean.class);
        defaultType.add(AtomicLong.class);
        defaultType.add(AtomicLongArray.class);
        defaultType.add(AtomicIntegerArray.class);

        //Character
        defaultType.add(Character.class);

        //StringBuilder StringBuffer
        defaultType.add(StringBuilder.class);
        defaultType.add(StringBuffer.class);


        //BigDecimal BigInteger
        defaultType.add(BigDecimal.class);
        defaultType.add(BigInteger.class);

        //URL URI
        defaultType.add(URL.class);
        defaultType.add(URI.class);

        //UUID Currency Locale InetAddress BitSet
        defaultType.add(UUID.class);
        defaultType.add(Currency.class);
        defaultType.add(Locale.class);
        defaultType.add(InetAddress.class);
        defaultType.add(BitSet.class);

        //Date GregorianCalendar Calendar  Time java.sql.Date Timestamp
        defaultType.add(Date.class);
        defaultType.add(GregorianCalendar.class);
        defaultType.add(Calendar.class);
        defaultType.add(java.sql.Time.class);
        defaultType.add(java.sql.Date.class);
        defaultType.add(java.sql.Timestamp.class);

        //Class

        defaultType.add(Class.class);


        if (defaultType.contains(rawType)) {
            return null;
        }

        // Arrays are declined whether declared generically, like List<String>[], or as an array
        // class, like String[].
        if (typeToken.getType() instanceof GenericArrayType || typeToken.getType() instanceof Class && ((Class<?>) typeToken.getType()).isArray()) {
            return null;
        }

        // Anything not assignable to Collection, such as a Map or a plain bean, falls through to
        // the next factory in Gson's chain.
        if (!(Collection.class.isAssignableFrom(rawType))) {
            return null;
        }

        // For List<String> the element type resolves to String, and Gson supplies its String
        // adapter.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        @SuppressWarnings({"unchecked", "rawtypes"})
        TypeAdapter<T> result = new CollectionAdapter(gson, elementType, elementTypeAdapter, constructor);
        return result;
    }

    /**
     * Reads and writes element by element through the element adapter wrapped in
     * RuntimeTypeAdapter, and creates a fresh collection with the constructor on each read.
     */
    private static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(Gson context, Type elementType,
                                 TypeAdapter<E> elementAdapter,
                                 ObjectConstructor<? extends Collection<E>> constructor) {
            this.elementAdapter = new RuntimeTypeAdapter<E>(context, elementAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            // Each non-array token is consumed before returning, which keeps the reader on the
            // next value; a leftover token would break the enclosing object's parsing.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
                //对象不能为集合
                LenientTypeAdapters.skipObject(in);
            } else if (in.peek() == JsonToken.NUMBER) {
                // A number, string or boolean is discarded, so {"tags": 5} leaves tags as an empty
                // collection instead of failing.
                in.nextDouble();
            } else if (in.peek() == JsonToken.STRING) {
                in.nextString();
            } else if (in.peek() == JsonToken.NAME) {
                in.nextName();
            } else if (in.peek() == JsonToken.BOOLEAN) {
                in.nextBoolean();
            } else {
                // Any other token is expected to start an array; beginArray throws for anything
                // else, such as END_DOCUMENT. For example, [1,2] yields a two-element collection
                // in order.
                Collection<E> collection = constructor.construct();
                in.beginArray();
                while (in.hasNext()) {
                    E instance = elementAdapter.read(in);
                    collection.add(instance);
                }
                in.endArray();
                return collection;
            }
            // Every discarded branch ends here with a new empty collection, even for a JSON null.
            return constructor.construct();
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, but reading that back gives an empty
            // collection, so the round trip is not exact.
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                elementAdapter.write(out, element);
            }
            out.endArray();
        }
    }
}
