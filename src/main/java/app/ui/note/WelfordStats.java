/*
 * An immutable holder for a count, a mean and an m2 value, with value-based equality, hashing and
 * a readable string. It performs no arithmetic on these values itself.
 */
package app.ui.note;

public final class WelfordStats {
    public final int count;
    public final double mean;
    public final double m2;

    public WelfordStats(int count, double mean, double m2) {
        this.count = count;
        this.mean = mean;
        this.m2 = m2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WelfordStats)) {
            return false;
        }
        WelfordStats value = (WelfordStats) other;
        if (this.count != value.count) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Double.hashCode, so equals and hashCode stay consistent.
        if (Double.compare(this.mean, value.mean) != 0) {
            return false;
        }
        return Double.compare(this.m2, value.m2) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.count);
        int hash2 = Double.hashCode(this.mean);
        // For example, count 1, mean 0.0 and m2 0.0 give (1 * 31 + 0) * 31 + 0 = 961.
        int i = ((hash * 31) + hash2) * 31;
        int hash3 = Double.hashCode(this.m2);
        return i + hash3;
    }

    @Override
    public final String toString() {
        return "ChildClassroomWelfordStats(count=" + this.count + ", mean=" + this.mean + ", m2=" + this.m2 + ")";
    }
}
