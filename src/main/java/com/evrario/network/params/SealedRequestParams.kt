/*
 * Turns the properties of a request object into request parameters by reflection. AbsRequestParams
 * walks its subclass's instance fields, ancestors first. Each of its four getters renders those
 * fields in one form: a string map for URL use (only @JsonField fields) or form use, a JSON object
 * string, or a File map. Each call reads the fields afresh and filters them with FieldVerifier and
 * the null and empty checks, so no state is kept between calls and the getters may be called in
 * any order. AbsJsonRequestParams instead returns empty maps and an empty JSON string from these
 * getters and leaves the body to getJson.
 */
package com.evrario.network.params

import com.google.gson.Gson
import com.google.gson.JsonObject
import network.annotation.FieldVerifier
import network.annotation.JsonField
import network.annotation.ParamName
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier

sealed class SealedRequestParams : RequestParams {
    abstract class AbsRequestParams : SealedRequestParams() {
        /**
         * Keeps only fields whose current value is a File, keyed by field name, so an object with
         * no File fields gives an empty map.
         */
        private fun formatToFile(): Map<String, File> {
            val fileMap = HashMap<String, File>()
            val clazz = javaClass
            val fields = getAllParams(clazz)
            fields?.forEach {
                it.isAccessible = true
                // A field is kept when FieldVerifier does not ask for verification for it, or when
                // doNullVerify passes because it carries @ParamName or is non-null.
                if (!FieldVerifier.needsVerify(it) || doNullVerify(it)) {
                    val name = it.name
                    val type = it.type
                    val temp = it.get(this)
                    if (temp is File) {
                        fileMap[name] = temp
                    }
                }
            }
            return fileMap
        }

        private fun formatToMap(jsonOnly: Boolean = false): Map<String, String> {
            val map = HashMap<String, String>()
            val clazz = javaClass
            val fields = getAllParams(clazz)
            fields?.forEach {
                it.isAccessible = true
                // With jsonOnly, as used by getUrlParams, any field without @JsonField is skipped
                // before the other checks run.
                if (!jsonOnly || it.isAnnotationPresent(JsonField::class.java)) {
                    if (!FieldVerifier.needsVerify(it) || doNullVerify(it)) {
                        val name = it.name
                        val type = it.type
                        val temp = it.get(this)
                        // Files are skipped, primitives and Chars use toString, Strings pass as
                        // they are, and anything else becomes Gson JSON text for the field's
                        // declared type. For example, count = 3 gives "3", and a List field
                        // holding a and b gives ["a","b"].
                        val value = when (temp) {
                            is File -> return@forEach
                            is Int, is Long, is Short, is Double, is Float, is Byte, is Boolean -> {
                                temp.toString()
                            }
                            is String -> {
                                // A verified String that is empty is left out entirely rather than
                                // sent as an empty value.
                                if (FieldVerifier.needsVerify(it) && !doEmptyVerify(it)) {
                                    return@forEach
                                }
                                temp
                            }
                            is Char -> temp.toString()
                            else -> Gson().toJson(temp, type)
                        }
                        map[name] = value
                    }
                }
            }
            return map
        }

        /**
         * Uses the same field walk and checks as formatToMap, but keeps JSON types: numbers and
         * booleans stay JSON primitives rather than strings.
         */
        private fun formatToJson(): String {
            val json = JsonObject()
            val clazz = javaClass
            val fields = getAllParams(clazz)
            fields?.forEach {
                it.isAccessible = true
                if (!FieldVerifier.needsVerify(it) || doNullVerify(it)) {
                    val name = it.name
                    val type = it.type
                    val temp = it.get(this)
                    when (temp) {
                        is Number -> {
                            json.addProperty(name, temp)
                        }
                        is Boolean -> {
                            json.addProperty(name, temp)
                        }
                        is String -> {
                            if (FieldVerifier.needsVerify(it) && !doEmptyVerify(it)) {
                                return@forEach
                            }
                            json.addProperty(name, temp)
                        }
                        is Char -> {
                            json.addProperty(name, temp)
                        }
                        else -> {
                            // Every other value, a File included, goes through Gson with the
                            // field's declared type and is nested as a tree. For example, a List
                            // field becomes a JSON array.
                            val element = Gson().toJsonTree(temp, type)
                            json.add(name, element)
                        }
                    }
                }
            }
            return json.toString()
        }

        /**
         * Returns false only for an empty String. Any non-String value, null included, passes, so
         * "" fails while "a" and 0 pass.
         */
        private fun doEmptyVerify(field: Field): Boolean {
            val value = field.get(this)
            if (value is String) {
                if (value.toString().isNotEmpty()) {
                    return true
                }
            } else {
                return true
            }
            return false
        }

        private fun doNullVerify(field: Field): Boolean {
            if (field.isAnnotationPresent(ParamName::class.java)) {
                return true
            }
            if (field.get(this) != null) {
                return true
            }
            return false
        }

        /**
         * Recurses up the superclass chain and stops at AbsRequestParams, returning null there, so
         * fields declared on AbsRequestParams and its parents are never included. The chain always
         * reaches it because the only caller passes javaClass of an AbsRequestParams instance.
         * Fields of higher classes come before those of lower ones.
         */
        private fun getAllParams(clazz: Class<*>): List<Field>? {
            if (clazz == AbsRequestParams::class.java)  {
                return null
            }
            val fs = ArrayList<Field>()
            val superC = clazz.superclass
            val list = getAllParams(superC)
            if (list != null) {
                fs.addAll(list)
            }
            // Static fields, such as companion references, and synthetic fields are not request
            // data, so they are dropped.
            fs.addAll(clazz.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic })
            return fs
        }

        override fun getUrlParams(): Map<String, String> {
            return formatToMap(true)
        }

        override fun getFormParams(): Map<String, String> {
            return formatToMap()
        }

        override fun getJsonParams(): String {
            return formatToJson()
        }

        override fun getFileParams(): Map<String, File> {
            return formatToFile()
        }
    }

    /**
     * Returns empty results from every shared getter, so a subclass supplies its request body only
     * through getJson.
     */
    abstract class AbsJsonRequestParams : SealedRequestParams() {

        override fun getUrlParams(): Map<String, String> {
            return emptyMap()
        }

        override fun getJsonParams(): String {
            return ""
        }

        override fun getHeaders(): RequestHeaders {
            return RequestHeaders()
        }

        override fun getFormParams(): Map<String, String> {
            return emptyMap()
        }

        override fun getFileParams(): Map<String, File> {
            return emptyMap()
        }

        /**
         * Returns the complete JSON body text for the request.
         */
        abstract fun getJson(): String
    }
}
