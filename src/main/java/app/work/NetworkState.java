/*
 * Immutable snapshot of four network flags, whether the network is connected, validated, metered
 * and not roaming, compared by value.
 */
package app.work;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    /**
     * Stored as a positive 'not roaming' flag, so true means the network is not roaming.
     */
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NetworkState)) return false;
        NetworkState other = (NetworkState)obj;
        return this.isConnected == other.isConnected &&
               this.isValidated == other.isValidated &&
               this.isMetered == other.isMetered &&
               this.isNotRoaming == other.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag contributes 1 or 0 in field order with a 31 multiplier. With all four true the
        // result is ((1*31+1)*31+1)*31+1 = 30784, and with all false it is 0.
        int result = (this.isConnected ? 1 : 0);
        result = result * 31 + (this.isValidated ? 1 : 0);
        result = result * 31 + (this.isMetered ? 1 : 0);
        return result * 31 + (this.isNotRoaming ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ")";
    }
}
