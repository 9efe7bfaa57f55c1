/*
 * Compares two items by a field chosen by the sortKey given at construction, casting both
 * arguments to the type that key expects. Keys 1 and 2 both order AudioRetentionRunRecord by
 * runAtMillis, 4 and 5 both order FusedSearchHit by final score, and any key outside 0 to 5 falls
 * to the pinned flag of SmartCardAction.
 */
package app.storage;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders items descending by the key that sortKey selects.
public final class SortComparator implements Comparator {
    public final int sortKey;

    public SortComparator(int i) {
        this.sortKey = i;
    }

    /**
     * Items of the wrong type for the chosen key throw ClassCastException at the cast.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortKey) {
            case 0:
                // obj2 is compared to obj, reversing natural order; e.g. createdAt 5 and 9 give a
                // positive result for (5, 9), placing 9 first. If the values can be null,
                // compareValues ranks null lowest, so nulls sort last.
                return ComparisonsKt.compareValues(((AccountHistoryEntry) obj2).getCreatedAt(), ((AccountHistoryEntry) obj).getCreatedAt());
            case 1:
                return ComparisonsKt.compareValues(((AudioRetentionRunRecord) obj2).runAtMillis, ((AudioRetentionRunRecord) obj).runAtMillis);
            case 2:
                return ComparisonsKt.compareValues(((AudioRetentionRunRecord) obj2).runAtMillis, ((AudioRetentionRunRecord) obj).runAtMillis);
            case 3:
                return ComparisonsKt.compareValues(((LocalMeshPeerSession) obj2).getLastSeenAtMillis(), ((LocalMeshPeerSession) obj).getLastSeenAtMillis());
            case 4:
                return ComparisonsKt.compareValues(((FusedSearchHit) obj2).getFinalScore(), ((FusedSearchHit) obj).getFinalScore());
            case 5:
                return ComparisonsKt.compareValues(((FusedSearchHit) obj2).getFinalScore(), ((FusedSearchHit) obj).getFinalScore());
            default:
                // false ranks below true, so the reversed comparison puts pinned actions before
                // unpinned ones.
                return ComparisonsKt.compareValues(((SmartCardAction) obj2).isPinned(), ((SmartCardAction) obj).isPinned());
        }
    }
}
