/*
 * Turns the fields declared by the request object's runtime class into a map from field name to
 * string.
 */
package com.evrario.upgrade.network.model;

import com.google.gson.Gson;

import kotlin.jvm.internal.ByteCompanionObject;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.ShortCompanionObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class BaseRequestModel {
   public final Map<String, String> formatToMap() throws IllegalAccessException {
      HashMap map = new HashMap();
      // Only fields declared by the concrete class are read, not those it inherits.
      Field[] fields = this.getClass().getDeclaredFields();
      int count = fields.length;

      for(int index = 0; index < count; ++index) {
         Field field = fields[index];
         // Lets private fields be read through reflection.
         field.setAccessible(true);
         String name = field.getName();
         Class type = field.getType();
         Object value = field.get(this);
         Object data;
         // Integers and booleans become text, strings and chars are kept as text, anything else is serialized with Gson
         if(!(value instanceof Integer) && !Intrinsics.areEqual(value, LongCompanionObject.INSTANCE) && !Intrinsics.areEqual(value, ShortCompanionObject.INSTANCE) && !Intrinsics.areEqual(value, FloatCompanionObject.INSTANCE) && !Intrinsics.areEqual(value, DoubleCompanionObject.INSTANCE) && !Intrinsics.areEqual(value, ByteCompanionObject.INSTANCE) && !(value instanceof Boolean)) {
            if(value instanceof String) {
               data = value;
            } else if(value instanceof Character) {
               data = value.toString();
            } else {
               // Other values go through Gson with the field's declared type. A Long 5 becomes the
               // text 5, and a list becomes JSON array text.
               data = new Gson().toJson(value, type);
            }
         } else {
            data = value.toString();
         }

         // Keys are field names, so one class gives one entry per declared field.
         map.put(name, data);
      }

      return (Map)map;
   }
}
