package com.evrario.upgrade.network.model;

import app.upgrade.core.network.json.GsonProvider;

import c.x.d.c_2;
import c.x.d.d0;
import c.x.d.i;
import c.x.d.j;
import c.x.d.q;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class BaseRequestModel {
   public final Map<String, String> formatToMap() throws IllegalAccessException {
      HashMap map = new HashMap();
      Field[] fields = this.getClass().getDeclaredFields();
      int count = fields.length;

      for(int index = 0; index < count; ++index) {
         Field field = fields[index];
         field.setAccessible(true);
         String name = field.getName();
         Class type = field.getType();
         Object value = field.get(this);
         Object data;
         // Integers and booleans become text, strings and chars are kept as text, anything else is serialized with Gson
         if(!(value instanceof Integer) && !Intrinsics.areEqual(value, d0.a) && !Intrinsics.areEqual(value, q.a) && !Intrinsics.areEqual(value, j.a) && !Intrinsics.areEqual(value, i.a) && !Intrinsics.areEqual(value, c_2.a) && !(value instanceof Boolean)) {
            if(value instanceof String) {
               data = value;
            } else if(value instanceof Character) {
               data = value.toString();
            } else {
               data = GsonProvider.getGson().toJson(value, type);
            }
         } else {
            data = value.toString();
         }

         map.put(name, data);
      }

      return (Map)map;
   }
}
