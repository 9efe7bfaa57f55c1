/*
 * Immutable value of three floats with value-based equals, hashCode and toString. The no-argument
 * constructor sets all three to 0.
 */
package app.notes.ui2;

public final class WaveTick {
    public final float level;
    public final float peak;
    public final float phase;

    public WaveTick() {
        this(0.0F, 0.0F, 0.0F);
    }

    public WaveTick(float level, float peak, float phase) {
        this.level = level;
        this.peak = peak;
        this.phase = phase;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WaveTick)) {
            return false;
        }
        WaveTick other = (WaveTick) o;
        float level = other.level;
        // Float.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
        // which matches what Float.hashCode produces.
        if (Float.compare(this.level, level) != 0) {
            return false;
        }
        if (Float.compare(peak, other.peak) != 0) {
            return false;
        }
        return Float.compare(phase, other.phase) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from level's hash times 31, adds peak's hash and multiplies by 31, then adds phase's hash.
        int i = Float.hashCode(level) * 31;
        int combined = (Float.hashCode(peak) + i) * 31;
        return Float.hashCode(phase) + combined;
    }

    @Override
    public final String toString() {
        return "WaveTick(level=" + level + ", peak=" + peak + ", phase=" + phase + ")";
    }
}
