/*
 * Exposes one shared instance of a ScanListener that adds no members of its own.
 */
package app.scan;

public final class ScanActionProvider implements ScanListener {
    public static final ScanActionProvider INSTANCE = new ScanActionProvider();
}
