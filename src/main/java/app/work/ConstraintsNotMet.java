/*
 * Subtype of AdvancedSection carrying one integer reason code, with equality and hashing based on
 * that code alone.
 */
package app.work;

import R.HashCombiner;

public final class ConstraintsNotMet extends AdvancedSection {
    /**
     * Stored as given: the constructor does no range check, so any int is accepted, including zero
     * and negative values.
     */
    public final int reason;
    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ConstraintsNotMet)) return false;
        return this.reason == ((ConstraintsNotMet)obj).reason;
    }

    @Override
    public final int hashCode() {
        // Hashes only the reason, so two instances with the same code hash alike, matching equals.
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ConstraintsNotMet(reason=");
        return HashCombiner.j(sb, this.reason, ')');
    }
}
