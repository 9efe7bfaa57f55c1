/*
 * Lazily builds and caches a 24-by-24 "shield-check" ImageVector from a closed shield outline and
 * a check mark. The instance method createRequest wraps one WorkRequest in a WorkChain with the
 * given name and mode and returns what submit yields.
 */
package app.util;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;
import java.util.Collections;
import work.WorkOperation;
import work.WorkRequest;
import worker.WorkChain;
import app.ui3.WorkManagerProvider;

public abstract class ShieldCheckIcon {
    public static ImageVector icon;

    public static final ImageVector getShieldCheckIcon() {
        ImageVector cached = icon;
        if (cached != null) {
            return cached;
        }
        ImageVector.Builder builder = VectorIcons.iconBuilder("shield-check", 24, 24, 24, 24);
        Brush brush = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        int fillType = 0;
        ArrayList outline = new ArrayList(32);
        // Outline trace: (20,13) curves to (12.34,21.95), arcs to (11.67,21.94), curves to (4,13),
        // rises to y=6, arcs to (5,5), curves to (11.24,2.28), arcs across 1.52 to (12.76,2.28),
        // curves to (19,5), arcs to (20,6); Close then returns to (20,13).
        PathNode start = new PathNode.MoveTo(20, 13);
        PathNode curve1 = new PathNode.RelativeCurveTo(0.0f, 5.0f, -3.5f, 7.5f, -7.66f, 8.95f);
        PathNode arc1 = new PathNode.RelativeArcTo(1, 1, 0.0f, false, true, -0.67f, -0.01f);
        PathNode curve2 = new PathNode.CurveTo(7.5f, 20.5f, 4.0f, 18.0f, 4.0f, 13.0f);
        PathNode line = new PathNode.VerticalTo(6.0f);
        PathNode arc2 = new PathNode.RelativeArcTo(1, 1, 0.0f, false, true, 1.0f, -1.0f);
        PathNode curve3 = new PathNode.RelativeCurveTo(2.0f, 0.0f, 4.5f, -1.2f, 6.24f, -2.72f);
        PathNode arc3 = new PathNode.RelativeArcTo(1.17f, 1.17f, 0.0f, false, true, 1.52f, 0.0f);
        PathNode curve4 = new PathNode.CurveTo(14.51f, 3.81f, 17.0f, 5.0f, 19.0f, 5.0f);
        PathNode arc4 = new PathNode.RelativeArcTo(1, 1, 0.0f, false, true, 1.0f, 1.0f);
        PathNode close = PathNode.Close.INSTANCE;
        outline.add(start);
        outline.add(curve1);
        outline.add(arc1);
        outline.add(curve2);
        outline.add(line);
        outline.add(arc2);
        outline.add(curve3);
        outline.add(arc3);
        outline.add(curve4);
        outline.add(arc4);
        outline.add(close);
        // The outline is added first, so the check mark added after it draws on top.
        VectorIcons.addIconPath(builder, outline, brush, blackBrush, 2.0f, 1, 1, 4.0f);
        Brush brush2 = VectorIcons.solidBrush(ColorKt.Color(0L));
        Brush blackBrush2 = VectorIcons.solidBrush(ColorKt.Color(4278190080L));
        ArrayList check = new ArrayList(32);
        // Check mark goes from (9,12) to (11,14), then up to (15,10).
        PathNode checkStart = new PathNode.MoveTo(9.0f, 12.0f);
        PathNode checkLine1 = new PathNode.RelativeLineTo(2.0f, 2.0f);
        PathNode checkLine2 = new PathNode.RelativeLineTo(4.0f, -4.0f);
        check.add(checkStart);
        check.add(checkLine1);
        check.add(checkLine2);
        VectorIcons.addIconPath(builder, check, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        ImageVector image = builder.build();
        icon = image;
        return image;
    }

    // Only valid on instances that are a WorkManagerProvider.
    public WorkOperation createRequest(String name, int mode, WorkRequest request) {
        // Collections.singletonList gives an immutable one-element list, so the chain holds
        // exactly this request.
        return new WorkChain((WorkManagerProvider) this, name, mode, Collections.singletonList(request)).submit();
    }
}
