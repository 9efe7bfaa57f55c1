/*
 * Holds two separate helpers: buildIcon assembles a 24-unit "file-search" vector icon from four
 * stroked paths once and caches it, and getClient lazily creates the shared ContextStore and
 * ClientHandle. getClient builds the ContextStore under a lock on ContextStore.class and assigns
 * it to ClientHandle.store. Only after that does it construct ClientHandle.instance, so the store
 * is already set when the handle is created. Once the handle exists, the context and name passed
 * on later calls have no effect.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import android.content.Context;

import java.util.ArrayList;

import app.client.ClientHandle;
import app.store.ContextStore;

public abstract class FileSearchIcons {
    /**
     * Null until buildIcon first completes; after that it is returned as it is.
     */
    public static ImageVector cachedIcon;

    public static final ImageVector buildIcon() {
        ImageVector cachedIcon = FileSearchIcons.cachedIcon;
        if (cachedIcon != null) {
            return cachedIcon;
        }
        float defaultSize = 24;
        ImageVector.Builder imageVectorKtBuilder = VectorIcons.iconBuilder("file-search", defaultSize, defaultSize, 24.0f, 24.0f);
        long j = ColorKt.Color(0L);
        Brush builder$default = VectorIcons.solidBrush(j);
        Brush builder$default2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        // Page outline with a cut corner: from (6,22) an arc to (4,20), up to (4,4), an arc to
        // (6,2), and across to (14,2). A short arc and a diagonal reach (19.292,6.294), an
        // absolute arc goes to (20,8), the path runs down to (20,20), an arc goes to (18,22), and
        // close returns to (6,22).
        PathBuilder pathBuilder = new PathBuilder().moveTo(6.0f, 22.0f);
        pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, true, -2.0f, -2.0f);
        pathBuilder.verticalLineTo(4.0f);
        pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, true, 2.0f, -2.0f);
        pathBuilder.horizontalLineToRelative(8.0f);
        pathBuilder.arcToRelative(2.4f, 2.4f, 0.0f, false, true, 1.704f, 0.706f);
        pathBuilder.lineToRelative(3.588f, 3.588f);
        pathBuilder.arcTo(2.4f, 2.4f, 0.0f, false, true, 20.0f, 8.0f);
        pathBuilder.verticalLineToRelative(12.0f);
        pathBuilder.arcToRelative(2.0f, 2.0f, 0.0f, false, true, -2.0f, 2.0f);
        pathBuilder.close();
        VectorIcons.addIconPath(imageVectorKtBuilder, pathBuilder.getNodes(), builder$default, builder$default2, 2.0f, 1, 1, 4.0f);
        Brush builder$default3 = VectorIcons.solidBrush(j);
        Brush builder$default4 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList arrayList2 = new ArrayList(32);
        // Folded flap: (14,2) down to (14,7), an arc to (15,8), then across to (20,8).
        arrayList2.add(new PathNode.MoveTo(14.0f, 2.0f));
        arrayList2.add(new PathNode.RelativeVerticalTo(5.0f));
        arrayList2.add(new PathNode.RelativeArcTo(1.0f, 1.0f, 0.0f, false, false, 1.0f, 1.0f));
        arrayList2.add(new PathNode.RelativeHorizontalTo(5.0f));
        VectorIcons.addIconPath(imageVectorKtBuilder, arrayList2, builder$default3, builder$default4, 2.0f, 1, 1, 4.0f);
        Brush builder$default5 = VectorIcons.solidBrush(j);
        Brush builder$default6 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList arrayList3 = new ArrayList(32);
        // Three radius-2.5 arcs through (11.5,17) and (9,14.5) and back to (14,14.5) trace a full
        // circle centred at (11.5,14.5).
        arrayList3.add(new PathNode.MoveTo(14.0f, 14.5f));
        arrayList3.add(new PathNode.ArcTo(2.5f, 2.5f, 0.0f, false, true, 11.5f, 17.0f));
        arrayList3.add(new PathNode.ArcTo(2.5f, 2.5f, 0.0f, false, true, 9.0f, 14.5f));
        arrayList3.add(new PathNode.ArcTo(2.5f, 2.5f, 0.0f, false, true, 14.0f, 14.5f));
        arrayList3.add(PathNode.Close.INSTANCE);
        VectorIcons.addIconPath(imageVectorKtBuilder, arrayList3, builder$default5, builder$default6, 2.0f, 1, 1, 4.0f);
        Brush builder$default7 = VectorIcons.solidBrush(j);
        Brush builder$default8 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList arrayList4 = new ArrayList(32);
        // Short handle from (13.3,16.3) to (15,18), starting just outside the circle.
        arrayList4.add(new PathNode.MoveTo(13.3f, 16.3f));
        arrayList4.add(new PathNode.LineTo(15.0f, 18.0f));
        VectorIcons.addIconPath(imageVectorKtBuilder, arrayList4, builder$default7, builder$default8, 2.0f, 1, 1, 4.0f);
        FileSearchIcons.cachedIcon = imageVectorKtBuilder.build();
        return FileSearchIcons.cachedIcon;
    }

    public static ClientHandle getClient(Context context, String name) {
        // A null context returns null before any shared instance is touched.
        if (context == null) {
            return null;
        }
        if (ClientHandle.instance == null) {
            ContextStore store;
            // Only the ContextStore creation sits inside this lock; the first caller's context and
            // name build it, and later callers reuse that instance.
            synchronized (ContextStore.class) {
                if (ContextStore.instance == null) {
                    ContextStore.instance = new ContextStore(context, name);
                }
                store = ContextStore.instance;
            }
            ClientHandle.store = store;
            ClientHandle.instance = new ClientHandle(8);
        }
        return ClientHandle.instance;
    }
}
