/*
 * An empty marker interface that declares no members, so implementing it adds nothing.
 */
package app.ui.note;

public interface SlotMarker {}
