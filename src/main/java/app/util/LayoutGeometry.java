/*
 * Sums dimension resources in dp, and tests whether a point lies inside a node's rectangle in root
 * coordinates, edges included.
 */
package app.util;

import android.content.res.Resources;

import java.util.List;

import app.geometry.PackedOffset;
import app.layout.LayoutCoordinator;
import app.layout.NodeLookup;
import app.modifier.ModifierNode;
import app.node.NodeHandle;

public abstract class LayoutGeometry {
    /**
     * Each element must be a Number holding a dimension resource id. Its pixel value divided by
     * the display density gives dp, so 48px at density 2.0 adds 24. An empty list returns 0.
     */
    public static final float sumDimensionsInDp(List list, Resources resources) {
        float totalHeightInDp = 0;

        for (Object dimenResId : list) {
            float heightInPx = resources.getDimension(((Number) dimenResId).intValue());
            totalHeightInDp += (heightInPx / resources.getDisplayMetrics().density);
        }

        return totalHeightInDp;
    }

    public static final boolean containsPoint(NodeHandle node, long position) {
        if (!((ModifierNode) node).node.attached) return false;
        LayoutCoordinator coordinator = (LayoutCoordinator) NodeLookup.requireLayoutNode(node).nodes.outerCoordinator;
        if (!coordinator.getTail().attached) return false;
        // Size packs the width in the high 32 bits and the height in the low 32. With a root
        // origin of (10,20) and a size of 100x50, points with x in 10..110 and y in 20..70 return
        // true.
        long size = coordinator.size;
        long rootPosition = coordinator.localToRoot(0L);
        float positionAlpha = PackedOffset.x(rootPosition);
        float positionBeta = PackedOffset.y(rootPosition);
        float bottom = (int) (size & 0xffffffffL) + positionBeta;
        float pointX = PackedOffset.x(position);
        if (positionAlpha <= pointX && pointX <= (int) (size >> 32) + positionAlpha) {
            float pointY = PackedOffset.y(position);
            if (positionBeta <= pointY && pointY <= bottom) {
                return true;
            }
        }
        return false;
    }
}
