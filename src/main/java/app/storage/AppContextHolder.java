package app.storage;

import android.content.Context;

public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    /**
     * Stays null until something assigns it, so readers must handle null.
     */
    public static Context appContext;
}
