/*
 * Holds the counts from one audio retention run, stamped with its run time in milliseconds, as an
 * immutable kotlinx-serializable value. The serializer builds instances through the seven-argument
 * constructor, which checks a presence mask first, while other callers use the six-argument one.
 * equals, hashCode and toString all cover the same six fields in the order the six-argument
 * constructor takes them.
 */
package app.storage;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class AudioRetentionRunRecord {
    /**
     * Serializer lookup point; Companion.serializer() returns
     * AudioRetentionRunRecordSerializer.INSTANCE.
     */
    public static final AudioRetentionRunRecordCompanion Companion = new AudioRetentionRunRecordCompanion();
    public final int archivedNotes;
    public final int deletedFiles;
    public final int missingFiles;
    public final long runAtMillis;
    public final int scannedNotes;
    public final int skippedExternalFiles;

    /**
     * Deserialization entry point: the first argument is a bit mask with one bit per field that
     * was present in the input.
     */
    public AudioRetentionRunRecord(int i, long j, int i2, int i3, int i4, int i5, int i6) {
        // 63 has the six low bits set, so every field is required; a mask such as 61, with bit 1
        // clear, makes the plugin helper throw a missing-field exception built from the
        // descriptor.
        if (63 != (i & 63)) {
            PluginExceptionsKt.throwMissingFieldException(i, 63, AudioRetentionRunRecordSerializer.INSTANCE.getDescriptor());
        }
        this.runAtMillis = j;
        this.scannedNotes = i2;
        this.archivedNotes = i3;
        this.deletedFiles = i4;
        this.missingFiles = i5;
        this.skippedExternalFiles = i6;
    }

    public AudioRetentionRunRecord(long j, int i, int i2, int i3, int i4, int i5) {
        this.runAtMillis = j;
        this.scannedNotes = i;
        this.archivedNotes = i2;
        this.deletedFiles = i3;
        this.missingFiles = i4;
        this.skippedExternalFiles = i5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioRetentionRunRecord)) {
            return false;
        }
        AudioRetentionRunRecord audioRetentionRunRecord = (AudioRetentionRunRecord) obj;
        // All six fields are compared by value, so two records with the same runAtMillis but
        // different counts are not equal.
        if (this.runAtMillis != audioRetentionRunRecord.runAtMillis || this.scannedNotes != audioRetentionRunRecord.scannedNotes || this.archivedNotes != audioRetentionRunRecord.archivedNotes || this.deletedFiles != audioRetentionRunRecord.deletedFiles || this.missingFiles != audioRetentionRunRecord.missingFiles || this.skippedExternalFiles != audioRetentionRunRecord.skippedExternalFiles) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from runAtMillis and repeatedly multiplies the running value by 31 before adding
        // the next field; e.g. runAtMillis 1 with every count 0 gives 31^5 = 28629151.
        return Integer.hashCode(this.skippedExternalFiles) + (Integer.hashCode(this.missingFiles) + (Integer.hashCode(this.deletedFiles) + (Integer.hashCode(this.archivedNotes) + (Integer.hashCode(this.scannedNotes) + Long.hashCode(this.runAtMillis) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // Prints name=value pairs in the same order the six-argument constructor takes them.
        StringBuilder sb = new StringBuilder("AudioRetentionRunRecord(runAtMillis=");
        sb.append(this.runAtMillis);
        sb.append(", scannedNotes=");
        sb.append(this.scannedNotes);
        sb.append(", archivedNotes=");
        sb.append(this.archivedNotes);
        sb.append(", deletedFiles=");
        sb.append(this.deletedFiles);
        sb.append(", missingFiles=");
        sb.append(this.missingFiles);
        sb.append(", skippedExternalFiles=");
        sb.append(this.skippedExternalFiles);
        sb.append(")");
        return sb.toString();
    }
}
