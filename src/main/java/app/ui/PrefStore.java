/*
 * Reads and writes string and boolean preferences in one named SharedPreferences file opened in
 * private mode. A single Editor is created at construction and reused by every write. Each put or
 * remove calls apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a read right after a write sees the new value.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.BaseApplication;

/**
 * 保存偏好设置值
 */
public final class PrefStore {
    /**
     * All reads go through this instance.
     */
    private final SharedPreferences prefs;

    /**
     * Shared by every write method, so one apply() also commits anything else still pending on
     * this editor.
     */
    private final SharedPreferences.Editor editor;

    /**
     * @param context 上下文 建议使用applicationContext
     * @param spName  保存偏好设置的文件名称
     */
    public PrefStore(Context context, String spName) {
        SharedPreferences sp = context.getSharedPreferences(
                spName, Context.MODE_PRIVATE);
        prefs = sp;
        SharedPreferences.Editor edit = prefs.edit();
        editor = edit;
        editor.apply();
    }

    /**
     * 使用应用上下文
     */
    public PrefStore(String spName) {
        // Uses the instance returned by BaseApplication.getInstance() as the Context.
        this(BaseApplication.getInstance(), spName);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String getString(String key) {
        // A missing key yields null.
        return getString(key, null);
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }
}
