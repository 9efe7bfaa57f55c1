/*
 * Converts a ByteBuffer plus V3_2 metadata into an f5_2 from the buffer's backing array,
 * metadata.e times 1000, a U1_2 built from metadata.b and c, and an orientation code from
 * metadata.d.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.U1_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.V3_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.f5_2;
import java.nio.ByteBuffer;

public abstract class InputImageFactory {
    public static f5_2 create(ByteBuffer byteBuffer, V3_2 metadata) {
        int orientation = 1;
        // array() needs an accessible backing array, so direct or read-only buffers throw;
        // position and limit are ignored.
        byte[] bytes = byteBuffer.array();
        int rotationDegrees = metadata.d;
        // Rotation codes 1, 2 and 3 map to 4, 3 and 2; anything else maps to 1.
        if (rotationDegrees != 1) {
            if (rotationDegrees != 2) {
                if (rotationDegrees == 3) {
                    orientation = 2;
                }
            } else {
                orientation = 3;
            }
        } else {
            orientation = 4;
        }
        U1_2 size = new U1_2(metadata.b, metadata.c);
        long timestamp = metadata.e;
        // e.g. e = 42 gives 42000; values above Long.MAX_VALUE / 1000 wrap around.
        long scaledTimestamp = 1000 * timestamp;
        return new f5_2(bytes, scaledTimestamp, size, orientation);
    }
}
