/*
 * Holds one static ImageVector, null until other code assigns it.
 */
package app.util;

public abstract class IconHolder {

	public static androidx.compose.ui.graphics.vector.ImageVector icon;
}
