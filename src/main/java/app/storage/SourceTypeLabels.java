/*
 * Turns a source-type key into a display label, falling back to a web-page label for null or
 * unknown keys; platformKeys separately lists five of the keys.
 */
package app.storage;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class SourceTypeLabels {
    /**
     * The set omits xiaohongshu and article, although toDisplayLabel gives both their own labels.
     */
    public static final Set platformKeys = SetsKt.setOf(new String[]{"podcast", "video", "xiaoyuzhou", "bilibili", "youtube"});

    public static String toDisplayLabel(String string) {
        // A null key skips the switch, since switching on a null String would throw
        // NullPointerException, and gets the default label like any unknown key.
        if (string != null) {
            switch (string) {
                case "youtube":
                    return "YouTube";
                case "xiaohongshu":
                    return "小红书";
                case "xiaoyuzhou":
                    return "小宇宙播客";
                case "bilibili":
                    return "哔哩哔哩";
                case "video":
                    return "视频";
                case "podcast":
                    return "播客";
                case "article":
                    return "文章";
            }
        }
        return "网页";
    }
}
