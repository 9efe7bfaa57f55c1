package app.storage;

// Maps TitleMode ordinals to the case numbers of a switch over TitleMode.
public abstract class TitleModeSwitchMap {
    public static final int[] $SwitchMap$app$storage$TitleMode;

    static {
        // Indexed by TitleMode ordinal. Slots never assigned stay 0, which no case label matches.
        int[] mapping = new int[TitleMode.values().length];
        // A NoSuchFieldError leaves that slot at 0 instead of failing class loading.
        try {
            TitleMode mode = TitleMode.Title;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TitleMode mode = TitleMode.Title;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$storage$TitleMode = mapping;
    }
}
