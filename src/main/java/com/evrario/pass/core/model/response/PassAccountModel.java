/*
 * Account data held as a map of String keys to String values, with lookups for phone, uid, token
 * and the first key containing STOKEN. Each Object-typed map method checks that the key is a
 * String, and for the two-argument remove that the value is too, then forwards to a String
 * overload. Otherwise it returns false, null or the given default without touching the map. Size
 * and the key, value and entry views go through getSize, getKeys, getValues and getEntries, which
 * read the underlying HashMap.
 */
package com.evrario.pass.core.model.response;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * put is not overridden, so every stored value must be a String: the String overloads cast what
 * HashMap returns and throw ClassCastException on anything else.
 */
public final class PassAccountModel extends HashMap {

    @Override
    public final boolean containsKey(Object obj) {
        if (obj instanceof String) {
            return containsKey((String) obj);
        }
        return false;
    }

    public boolean containsKey(String str) {
        return super.containsKey(str);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (obj instanceof String) {
            return containsValue((String) obj);
        }
        return false;
    }

    public boolean containsValue(String str) {
        return super.containsValue(str);
    }

    @Override
    public final Set<Map.Entry<String, String>> entrySet() {
        return getEntries();
    }

    @Override
    public final Object get(Object obj) {
        if (obj instanceof String) {
            return get((String) obj);
        }
        return null;
    }

    public String get(String str) {
        return (String) super.get((Object) str);
    }

    public Set getEntries() {
        return super.entrySet();
    }

    public Set getKeys() {
        return super.keySet();
    }

    /**
     * A non-String key returns the passed default without doing a lookup.
     */
    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (obj instanceof String) {
            return getOrDefault((String) obj, (String) obj2);
        }
        return obj2;
    }

    public String getOrDefault(String str, String str2) {
        return (String) super.getOrDefault((Object) str, (Object) str2);
    }

    /**
     * A missing key or a null value gives an empty string, the same rule getUid and
     * getValidateToken follow.
     */
    public final String getPhone() {
        String str = (String) get((Object) "phone");
        return str != null ? str : "";
    }

    public int getSize() {
        return super.size();
    }

    /**
     * Returns the value of the first key containing STOKEN, matched case-sensitively, in HashMap
     * iteration order. When several keys match, which one wins is not fixed. For example, a key
     * ABC_STOKEN matches but stoken does not. No match or a null value gives an empty string.
     */
    public final String getStoken() {
        for (String key : keySet()) {
            String str = "key";
            // A null key in the map makes this check throw before any matching happens.
            Intrinsics.checkNotNullExpressionValue(key, str);
            if (!StringsKt.contains((CharSequence) key, (CharSequence) "STOKEN", false)) {
                key = null;
            }
            if (key != null) {
                String str2 = (String) get((Object) key);
                return str2 != null ? str2 : "";
            }
        }
        return "";
    }

    /**
     * Uses the same case-sensitive match as getStoken but returns the matching key itself, or an
     * empty string when no key matches.
     */
    public final String getStokenKey() {
        for (Map.Entry<String, String> entry : entrySet()) {
            String str = entry.getKey();
            if ((StringsKt.contains((CharSequence) str, (CharSequence) "STOKEN", false) ? str : null) != null) {
                return str;
            }
        }
        return "";
    }

    public final String getUid() {
        String str = (String) get((Object) "uid");
        return str != null ? str : "";
    }

    public final String getValidateToken() {
        String str = (String) get((Object) "token");
        return str != null ? str : "";
    }

    public Collection getValues() {
        return super.values();
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    @Override
    public final Object remove(Object obj) {
        if (obj instanceof String) {
            return remove((String) obj);
        }
        return null;
    }

    public String remove(String str) {
        return (String) super.remove((Object) str);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (obj instanceof String) {
            if (obj2 instanceof String) {
                return remove((String) obj, (String) obj2);
            }
        }
        return false;
    }

    public boolean remove(String str, String str2) {
        return super.remove(str, str2);
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Collection<String> values() {
        return getValues();
    }
}
