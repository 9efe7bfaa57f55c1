/*
 * Cuts text from fieldValue.a_3 at bounds that l1.G_2.e and l1.G_2.d take from the long
 * fieldValue.b: the span between the bounds, up to count chars after d, or up to count chars
 * before e.
 */
package app.util;

/** TextSelectionUtil's selection members, moved out of it. */
public abstract class TextSelectionUtilCopy {
    public static final l1.f_2 getSelectedText(r1.z_2 fieldValue) {
        l1.f_2 text = fieldValue.a_3;
        text.getClass();
        long selection = fieldValue.b;
        return text.subSequence(l1.G_2.e(selection), l1.G_2.d(selection));
    }

    public static final l1.f_2 getNextChars(r1.z_2 fieldValue, int count) {
        l1.f_2 text = fieldValue.a_3;
        long selection = fieldValue.b;
        // The end stops at the text length: d 8, count 5, length 10 gives chars 8 to 10.
        return text.subSequence(l1.G_2.d(selection), Math.min(l1.G_2.d(selection) + count, fieldValue.a_3.a.length()));
    }

    public static final l1.f_2 getPrecedingChars(r1.z_2 fieldValue, int count) {
        l1.f_2 text = fieldValue.a_3;
        long selection = fieldValue.b;
        // The start stops at 0: e 2, count 5 gives 0 to 2.
        return text.subSequence(Math.max(0, l1.G_2.e(selection) - count), l1.G_2.e(selection));
    }
}
