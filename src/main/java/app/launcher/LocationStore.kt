/*
 * Persists a single Location as Gson JSON, and each save replaces the last one. Reads return null
 * when nothing is stored or when the stored text no longer parses.
 */
package app.launcher

import android.content.Context
import com.evrario.locating.model.Location
import com.google.gson.Gson

/**
 * Keeps the last good location fix in the app's preferences (file "locating", key "last_location").
 */
class LocationStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("locating", Context.MODE_PRIVATE)

    /**
     * apply writes to disk later, but a read made right afterwards already sees the new value.
     */
    fun saveLocation(location: Location) {
        prefs.edit().putString(KEY, Gson().toJson(location)).apply()
    }

    fun getLocation(): Location? {
        val json = prefs.getString(KEY, null) ?: return null
        return try {
            Gson().fromJson(json, Location::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private companion object {
        const val KEY = "last_location"
    }
}
