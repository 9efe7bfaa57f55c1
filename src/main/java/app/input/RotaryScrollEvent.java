/*
 * Immutable value for one rotary scroll input. It holds the vertical and horizontal pixel deltas,
 * the event's uptime in milliseconds and the id of the source device, and it has value-based
 * equality, hashing and a readable string form.
 */
package app.input;

import A.ComposeHelpers;

import R.HashCombiner;

public final class RotaryScrollEvent {
    public final float verticalScrollPixels;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;
    public final int deviceId;

    /**
     * The constructor takes deviceId before uptimeMillis, unlike the field order, so callers must
     * pass the two in the constructor's order.
     */
    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, int deviceId, long uptimeMillis) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RotaryScrollEvent)) {
            return false;
        }
        RotaryScrollEvent other = (RotaryScrollEvent)obj;
        // Primitive == on the floats means a NaN delta never compares equal, while 0.0f and -0.0f
        // do.
        return other.verticalScrollPixels == this.verticalScrollPixels &&
               other.horizontalScrollPixels == this.horizontalScrollPixels &&
               other.uptimeMillis == this.uptimeMillis &&
               other.deviceId == this.deviceId;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.verticalScrollPixels) * 31;
        // Starts from the vertical delta's hash times 31, passes it with the horizontal delta and
        // the uptime through the two helper calls, and then adds the device id's hash.
        result = HashCombiner.c(ComposeHelpers.d(this.horizontalScrollPixels, result, 31), 31, this.uptimeMillis);
        return Integer.hashCode(this.deviceId) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields after the first are separated by a comma with no following space.
        sb.append("RotaryScrollEvent(verticalScrollPixels=");
        sb.append(this.verticalScrollPixels);
        sb.append(",horizontalScrollPixels=");
        sb.append(this.horizontalScrollPixels);
        sb.append(",uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append(",deviceId=");
        return HashCombiner.j(sb, this.deviceId, ')');
    }
}
