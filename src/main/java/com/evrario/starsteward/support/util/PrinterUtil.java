/*
 * Migrates the printer list stored as JSON in the lib_printer_sp preferences from single-letter
 * field names to descriptive ones, once per install. A version marker in the POS_SP store decides
 * whether to run. Each entry's device.param is a JSON object encoded as a string: it is parsed,
 * its keys are renamed according to the device type, and it is re-serialized into the device. The
 * rewritten list then replaces the old one.
 */
package com.evrario.starsteward.support.util;

import app.ui.PrefStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import kotlin.jvm.internal.Intrinsics;

public final class PrinterUtil {

  private static final String POS_SP = "POS_SP";
  private static final String POS_VERSION = "POS_VERSION";
  public static final PrinterUtil INSTANCE = new PrinterUtil();

  private PrinterUtil() {
  }

  /**
   * 将旧版保存的打印机列表中的字段名转换为新字段名，只执行一次
   */
  public final void printerDataAdaptation() {
    PrefStore posStore = new PrefStore(POS_SP);
    CharSequence posVersion = posStore.getString(POS_VERSION, "");
    // 1 means migrate; it drops to 0 only when a non-empty version marker is already stored.
    int flag = 1;
    if (posVersion != null) {
      if (!(posVersion.length() == 0)) {
        flag = 0;
      }
    }
    if (flag != 0) {
      String printer = "lib_printer_sp";
      PrefStore printerStore = new PrefStore(printer);
      // The marker is written before the list is read, so the migration does not run again even if
      // parsing below throws.
      posStore.putString(POS_VERSION, "5.3.0");
      JsonElement jsonElement = new JsonParser().parse(printerStore.getString("PrinterList"));
      Intrinsics.checkExpressionValueIsNotNull(jsonElement, "JsonParser().parse(print\u2026getString(\"PrinterList\"))");
      JsonArray printList = jsonElement.getAsJsonArray();
      // Presizes the new array to the old list's length; entries are appended in the same order.
      int size = printList != null ? printList.size() : 0;
      JsonArray newJsonArray = new JsonArray(size);
      if (printList != null) {
        for (JsonElement it : printList) {
          Intrinsics.checkExpressionValueIsNotNull(it, "it");
          JsonObject jsonObject = it.getAsJsonObject();
          JsonElement element = jsonObject.get("device");
          JsonObject device = element != null ? element.getAsJsonObject() : null;
          JsonPrimitive value;
          String json = null;
          if (device != null) {
            JsonElement element1 = device.get("param");
            if (element1 != null) {
              value = element1.getAsJsonPrimitive();
            } else {
              value = null;
            }
            if (value != null) {
              json = value.getAsString();
            } else {
              json = null;
            }
          } else {
            json = null;
          }
          // param is itself a JSON string, so it needs a second parse into an object.
          JsonElement ele = new JsonParser().parse(json);
          Intrinsics.checkExpressionValueIsNotNull(ele, "JsonParser().parse(jsonStr2)");
          JsonObject paramObj = ele.getAsJsonObject();
          String type = null;
          if (device != null) {
            JsonElement typeEle = device.get("type");
            if (typeEle != null) {
              JsonPrimitive typePrimitive = typeEle.getAsJsonPrimitive();
              if (typePrimitive != null) {
                type = typePrimitive.getAsString();
              }
            }
          }
          // Bluetooth entries rename param.a to bluetoothDevice and param.b to cachedName; for
          // example, {"a":X,"b":"P1"} becomes {"bluetoothDevice":X,"cachedName":"P1"}.
          if (Intrinsics.areEqual(type, "Bluetooth")) {
            // 如果是蓝牙需要这样处理
            JsonElement btAEle = paramObj != null ? paramObj.get("a") : null;
            JsonElement btBEle = paramObj != null ? paramObj.get("b") : null;
            if (btAEle != null) {
              if (paramObj != null) {
                paramObj.remove("a");
              }
              if (paramObj != null) {
                paramObj.add("bluetoothDevice", btAEle);
              }
            }
            if (btBEle != null) {
              paramObj.remove("b");
              if (paramObj != null) {
                paramObj.add("cachedName", btBEle);
              }
            }
          } else {
            // 如果不是蓝牙需要这样处理
            JsonElement ele2 = paramObj != null ? paramObj.get("a") : null;
            // For other types, param.a is a nested object whose a, b and c become name, ip and
            // port, and that object moves under portDevice; for example, {"a":{"a":N,"b":H,"c":P}}
            // becomes {"portDevice":{"name":N,"ip":H,"port":P}}.
            JsonObject param = ele2 != null ? ele2.getAsJsonObject() : null;
            if (param != null) {
              JsonElement aEle = param.get("a");
              JsonElement bEle = param.get("b");
              JsonElement cEle = param.get("c");
              if (aEle != null) {
                param.remove("a");
                param.add("name", aEle);
              }
              if (bEle != null) {
                param.remove("b");
                param.add("ip", bEle);
              }
              if (cEle != null) {
                param.remove("c");
                param.add("port", cEle);
              }
              if (paramObj != null) {
                paramObj.remove("a");
              }
              if (paramObj != null) {
                paramObj.add("portDevice", param);
              }
            }

            // As in the Bluetooth case, param.b becomes cachedName.
            JsonElement bEle = paramObj != null ? paramObj.get("b") : null;
            if (bEle != null) {
              if (paramObj != null) {
                paramObj.remove("b");
              }
              if (paramObj != null) {
                paramObj.add("cachedName", bEle);
              }
            }
          }
          if (device != null) { device.remove("param"); }
          // Stored back as a string, the same encoded form in which it was read.
          if (device != null) { device.addProperty("param", paramObj.toString()); }
          // Removing and then re-adding moves device to the end of the entry's key order.
          jsonObject.remove("device");
          jsonObject.add("device", device);
          newJsonArray.add(jsonObject);
        }
      }
      // Overwrites the stored list with the rewritten entries.
      printerStore.putString("PrinterList", newJsonArray.toString());
    }
  }
}
