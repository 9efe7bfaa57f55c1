/*
 * Abstract base with one static ImageVector field and one abstract List-returning method.
 */
package app.util;

import java.util.List;

public abstract class IconSourceProvider {

    public static androidx.compose.ui.graphics.vector.ImageVector cachedIcon;

    public abstract List resolveIcons(String str, List list);
}
