/*
 * Two-way conversion between JSON text and objects of a requested class.
 */
package serialization;

public interface JsonConverter {
    <T> T fromJson2(String string, Class<T> clazz);

    String toJson2(Object object);
}
