package app.util;

public abstract class IconHolder {

	/**
	 * Static, so one value is shared; null until something assigns it.
	 */
	public static Q0.e_2 icon;
}
