package app.cache

import app.data.local.OfflineStore

/** The app's file cache as the cache management screen clears it: the offline store's cache files. */
object CacheManager {
    /** Deletes every file in the offline cache folder; the database and settings stay. */
    @JvmStatic
    fun clear() = OfflineStore.clearCacheFiles()
}
