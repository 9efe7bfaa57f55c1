package app.util;

import graphics.ColorConversions;
import graphics.ColorValues;
import graphics.SolidColorBrush;
import java.util.ArrayList;
import java.util.Collections;
import vector.CloseNode;
import vector.CurveNode;
import vector.FillTypes;
import vector.MoveToNode;
import vector.RelativeArcNode;
import vector.RelativeCurveNode;
import vector.RelativeLineNode;
import vector.VectorIcon;
import vector.VectorIconBuilder;
import vector.VerticalLineNode;
import work.WorkOperation;
import work.WorkRequest;
import worker.WorkChain;
import app.ui3.WorkManagerProvider;

public abstract class ShieldCheckIcon {
    public static VectorIcon icon;

    /**
     * Built on the first call, then served from the static icon field.
     */
    public static final VectorIcon getShieldCheckIcon() {
        VectorIcon cached = icon;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("shield-check", 24, 24, 24, 24, 0, 0, false, 224);
        SolidColorBrush brush = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        int fillType = FillTypes.defaultFillType;
        // 32 is only the starting capacity; the list grows past it.
        ArrayList outline = new ArrayList(32);
        // Relative nodes are offsets from the previous end point. (20, 13) curves to (12.34,
        // 21.95), and the last arc lands on (20, 6) before close returns to (20, 13). Reordering
        // the adds changes the shape.
        MoveToNode start = new MoveToNode(20, 13);
        RelativeCurveNode curve1 = new RelativeCurveNode(0.0f, 5.0f, -3.5f, 7.5f, -7.66f, 8.95f);
        RelativeArcNode arc1 = new RelativeArcNode(1, 1, 0.0f, false, true, -0.67f, -0.01f);
        CurveNode curve2 = new CurveNode(7.5f, 20.5f, 4.0f, 18.0f, 4.0f, 13.0f);
        VerticalLineNode line = new VerticalLineNode(6.0f);
        RelativeArcNode arc2 = new RelativeArcNode(1, 1, 0.0f, false, true, 1.0f, -1.0f);
        RelativeCurveNode curve3 = new RelativeCurveNode(2.0f, 0.0f, 4.5f, -1.2f, 6.24f, -2.72f);
        RelativeArcNode arc3 = new RelativeArcNode(1.17f, 1.17f, 0.0f, false, true, 1.52f, 0.0f);
        CurveNode curve4 = new CurveNode(14.51f, 3.81f, 17.0f, 5.0f, 19.0f, 5.0f);
        RelativeArcNode arc4 = new RelativeArcNode(1, 1, 0.0f, false, true, 1.0f, 1.0f);
        CloseNode close = CloseNode.INSTANCE;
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
        VectorIconBuilder.addPath(builder, outline, brush, blackBrush, 2.0f, 1, 1, 4.0f);
        SolidColorBrush brush2 = new SolidColorBrush(ColorValues.fillColor);
        SolidColorBrush blackBrush2 = new SolidColorBrush(ColorConversions.fromArgb(4278190080L));
        ArrayList check = new ArrayList(32);
        // This path is never closed, so the check is stroked as the polyline (9, 12), (11, 14),
        // (15, 10).
        MoveToNode checkStart = new MoveToNode(9.0f, 12.0f);
        RelativeLineNode checkLine1 = new RelativeLineNode(2.0f, 2.0f);
        RelativeLineNode checkLine2 = new RelativeLineNode(4.0f, -4.0f);
        check.add(checkStart);
        check.add(checkLine1);
        check.add(checkLine2);
        VectorIconBuilder.addPath(builder, check, brush2, blackBrush2, 2.0f, 1, 1, 4.0f);
        VectorIcon image = builder.build();
        icon = image;
        return image;
    }

    // Only valid on instances that are a WorkManagerProvider.
    public WorkOperation createRequest(String name, int mode, WorkRequest request) {
        // A subclass that is not a WorkManagerProvider throws ClassCastException on this cast. The
        // single request is wrapped in an immutable one-element list.
        return new WorkChain((WorkManagerProvider) this, name, mode, Collections.singletonList(request)).submit();
    }
}
