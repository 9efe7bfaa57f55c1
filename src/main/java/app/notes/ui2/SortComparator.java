/*
 * Orders items by one of four rules picked by kind. Kinds 0 and 1 compare AiActionResultDto
 * objects by updatedAt, falling back to createdAt and then an empty string, with the arguments
 * reversed so that larger strings come first. Kind 2 orders AudioMarkerRequest objects by
 * getTimeMs ascending. Any other kind orders PendingAudioUploadEntity objects ascending by
 * UploadStatus.statusCode of their status. Each cast assumes the items are of the type that
 * matches kind.
 */
package app.notes.ui2;

import app.data.local.PendingAudioUploadEntity;
import kotlin.comparisons.ComparisonsKt;
import app.util2.UploadStatus;

import com.altalio.app.data.model.AiActionResultDto;
import com.altalio.app.data.model.AudioMarkerRequest;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;
    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object t, Object t2) {
        // Holds the first argument's key in kinds 0 and 1; the other kinds leave it null.
        String updatedAt = null;
        switch (kind) {
            case 0:
                // Newest first: the second item's timestamp is compared with the first's
                AiActionResultDto it = (AiActionResultDto) t2;
                // Example: t has updatedAt null and createdAt "b", and t2 has updatedAt "a", so
                // compareValues("a", "b") is negative and t comes before t2. Keys are compared as
                // plain strings, so they follow time order only when every value uses the same
                // format.
                String str = it.getUpdatedAt();
                if (str == null) {
                    String created = it.getCreatedAt();
                    if (created == null) {
                        // An item with neither timestamp gets "", which is lower than any
                        // non-empty key, so it sorts after all dated items.
                        created = "";
                    }
                    str = created;
                }
                AiActionResultDto it2 = (AiActionResultDto) t;
                String str2 = it2.getUpdatedAt();
                if (str2 == null) {
                    updatedAt = it2.getCreatedAt();
                    if (updatedAt == null) {
                        updatedAt = "";
                    }
                } else {
                    updatedAt = str2;
                }
                return ComparisonsKt.compareValues(str, updatedAt);
            // Same rule as kind 0, step for step.
            case 1:
                AiActionResultDto it3 = (AiActionResultDto) t2;
                String str3 = it3.getUpdatedAt();
                if (str3 == null) {
                    String created2 = it3.getCreatedAt();
                    if (created2 == null) {
                        created2 = "";
                    }
                    str3 = created2;
                }
                AiActionResultDto it4 = (AiActionResultDto) t;
                String str4 = it4.getUpdatedAt();
                if (str4 == null) {
                    updatedAt = it4.getCreatedAt();
                    if (updatedAt == null) {
                        updatedAt = "";
                    }
                } else {
                    updatedAt = str4;
                }
                return ComparisonsKt.compareValues(str3, updatedAt);
            case 2:
                // Ascending order, so smaller time values come first.
                return ComparisonsKt.compareValues(((AudioMarkerRequest) t).getTimeMs(), ((AudioMarkerRequest) t2).getTimeMs());
            default:
                // Items whose statuses map to the same code compare as equal, so a stable sort
                // keeps their input order.
                return ComparisonsKt.compareValues(UploadStatus.statusCode(((PendingAudioUploadEntity) t).getStatus()), UploadStatus.statusCode(((PendingAudioUploadEntity) t2).getStatus()));
        }
    }
}
