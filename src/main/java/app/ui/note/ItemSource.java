/*
 * Contract for items that expose a text label and a content value.
 */
package app.ui.note;

public interface ItemSource {
    k8.d_2 getContent();

    String getLabel();
}
