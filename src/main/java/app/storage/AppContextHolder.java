/*
 * Keeps a process-wide Context in a static field and routes the notes and file-sync cursor getters
 * and setters through two private helpers that differ only in the preferences key they pass.
 */
package app.storage;

import android.content.Context;

public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public static Context appContext;

    /**
     * The delta cursors that SyncOpsWorker pages from live in "sync_cursor"; without a context
     * they read as null and are not saved.
     */
    public static String getNotesCursor() {
        return readCursor("notes_cursor");
    }

    public static void setNotesCursor(String cursor) {
        saveCursor("notes_cursor", cursor);
    }

    public static String getFileSyncCursor() {
        return readCursor("file_sync_cursor");
    }

    public static void setFileSyncCursor(String cursor) {
        saveCursor("file_sync_cursor", cursor);
    }

    private static String readCursor(String key) {
        // The static field is copied to a local once, so the null check and the later use see the
        // same value even if another thread reassigns it.
        Context context = appContext;
        return context == null ? null : context.getSharedPreferences("sync_cursor", Context.MODE_PRIVATE).getString(key, null);
    }

    private static void saveCursor(String key, String cursor) {
        Context context = appContext;
        if (context != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background; a null cursor removes the key.
            context.getSharedPreferences("sync_cursor", Context.MODE_PRIVATE).edit().putString(key, cursor).apply();
        }
    }
}
