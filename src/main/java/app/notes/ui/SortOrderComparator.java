/*
 * Comparator whose rule is chosen by kind. Kinds 0 and 1 order TopicDto values by getSortOrder,
 * ascending. Kind 2 orders NoteDto values newest first by update time, or by creation time when
 * there is no update time. Any other kind orders NoteDto values newest first by creation time.
 * Elements must be of the type their kind expects, or the casts throw ClassCastException.
 */
package app.notes.ui;

import com.altalio.app.data.model.NoteDto;
import com.altalio.app.data.model.TopicDto;

import java.util.Comparator;

public final class SortOrderComparator implements java.util.Comparator {
    public final int kind;

    public SortOrderComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // compareValues orders a null sort order before any non-null one.
                return kotlin.comparisons.ComparisonsKt.compareValues(((TopicDto) obj).getSortOrder(), ((TopicDto) obj2).getSortOrder());
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((TopicDto) obj).getSortOrder(), ((TopicDto) obj2).getSortOrder());
            case 2: {
                // Descending by last update, falling back to creation time
                NoteDto noteDto = (NoteDto) obj2;
                String updatedAt = noteDto.getUpdatedAt();
                String otherTime = "";
                if (updatedAt == null) {
                    updatedAt = noteDto.getCreatedAt();
                    if (updatedAt == null) {
                        updatedAt = "";
                    }
                }
                NoteDto noteDtoCandidate = (NoteDto) obj;
                String updatedAt2 = noteDtoCandidate.getUpdatedAt();
                if (updatedAt2 == null) {
                    String createdAt = noteDtoCandidate.getCreatedAt();
                    if (createdAt != null) {
                        otherTime = createdAt;
                    }
                } else {
                    otherTime = updatedAt2;
                }
                // The arguments are reversed to sort newest first. If obj has time B and obj2 has
                // only a creation time A, compareValues(A, B) is negative and obj comes first. A
                // note with neither time gets the empty string and sorts last. Strings compare
                // character by character, so the times must share one fixed format to order
                // correctly.
                return kotlin.comparisons.ComparisonsKt.compareValues(updatedAt, otherTime);
            }
            default: {
                // Descending by creation time
                String createdAt = ((NoteDto) obj2).getCreatedAt();
                String first = createdAt == null ? "" : createdAt;
                String createdAt2 = ((NoteDto) obj).getCreatedAt();
                return kotlin.comparisons.ComparisonsKt.compareValues(first, createdAt2 != null ? createdAt2 : "");
            }
        }
    }
}
