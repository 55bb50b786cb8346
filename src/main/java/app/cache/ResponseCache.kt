/*
 * Keeps request headers per URL in memory, newest first; @Synchronized on get and put keeps list
 * changes from overlapping threads. put skips null or all-empty headers and stays within config's
 * maxEntries, 50 when unset.
 */
package app.cache

import app.ImageLoader
import app.model.CacheEntry

internal object ResponseCache {

    private val entries = mutableListOf<CacheEntry>()

    @Synchronized
    fun get(id: String): CacheEntry? {
        val entry = entries.find { it.id == id } ?: return null
        if (entry.isExpired) {
            entries.remove(entry)
            return null
        }
        return entry
    }

    @Synchronized
    fun put(id: String, headers: Map<String, String>?, time: Long?) {
        if (headers == null || time == null) return
        if (headers.values.all { it.isEmpty() }) return

        val maxEntries = ImageLoader.instance.config?.maxEntries ?: 50

        // When full, drop expired entries first, then the oldest one
        if (maxEntries <= entries.size) {
            entries.removeAll { it.isExpired }
        }

        if (maxEntries <= entries.size) {
            entries.remove(entries.last())
        }

        // Inserting at index 0 makes last() the oldest entry; the stored time is 300 below the
        // given one, so 1000 becomes 700.
        entries.add(0, CacheEntry(id, headers, time - 300))
    }
}
