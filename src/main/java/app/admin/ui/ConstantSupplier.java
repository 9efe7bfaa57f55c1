/*
 * Returns a value chosen by a fixed variant each time it is invoked with no arguments: Unit for
 * variants 1 and 7, a new MutableState for 2, 21 and 23, and NoteSupportKt.DEFAULT_VALUE for every
 * other value, negative and unlisted ones included. Nothing is cached, so each call to a
 * state-producing variant builds a separate holder.
 */
package app.admin.ui;

import androidx.compose.runtime.SnapshotStateKt;

import app.legal.LegalConsentKt;

import app.storage.NoteSupportKt;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {

    /**
     * Fixed at construction and the only field, so it alone decides what invoke returns.
     */
    public final int variant;

    public ConstantSupplier(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                return NoteSupportKt.DEFAULT_VALUE;
            case 1:
                return unit;
            case 2:
                // Starts at integer 0 under structural equality, so writing a value equal by
                // equals to the current one is not treated as a change; variant 21 builds the same
                // kind of holder.
                return SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return NoteSupportKt.DEFAULT_VALUE;
            case 4:
                return NoteSupportKt.DEFAULT_VALUE;
            case 5:
                return NoteSupportKt.DEFAULT_VALUE;
            case 6:
                return NoteSupportKt.DEFAULT_VALUE;
            case 7:
                {
                    // The value is not used.
                    Set exemptRoutes = LegalConsentKt.EXEMPT_ROUTES;
                    // Returned after the static read above, which makes the JVM initialize
                    // LegalConsentKt if that has not happened yet; otherwise this matches variant
                    // 1.
                    return unit;
                }
            case 8:
                return NoteSupportKt.DEFAULT_VALUE;
            case 9:
                return NoteSupportKt.DEFAULT_VALUE;
            case 10:
                return NoteSupportKt.DEFAULT_VALUE;
            case 11:
                return NoteSupportKt.DEFAULT_VALUE;
            case 12:
                return NoteSupportKt.DEFAULT_VALUE;
            case 13:
                return NoteSupportKt.DEFAULT_VALUE;
            case 14:
                return NoteSupportKt.DEFAULT_VALUE;
            case 15:
                return NoteSupportKt.DEFAULT_VALUE;
            case 16:
                return NoteSupportKt.DEFAULT_VALUE;
            case 17:
                return NoteSupportKt.DEFAULT_VALUE;
            case 18:
                return NoteSupportKt.DEFAULT_VALUE;
            case 19:
                return NoteSupportKt.DEFAULT_VALUE;
            case 20:
                return NoteSupportKt.DEFAULT_VALUE;
            case 21:
                return SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
            case 22:
                return NoteSupportKt.DEFAULT_VALUE;
            case 23:
                // Same policy as variant 2 but holding a String, starting at "Unprocessed".
                return SnapshotStateKt.mutableStateOf("Unprocessed", SnapshotStateKt.structuralEqualityPolicy());
            case 24:
                return NoteSupportKt.DEFAULT_VALUE;
            case 25:
                return NoteSupportKt.DEFAULT_VALUE;
            case 26:
                return NoteSupportKt.DEFAULT_VALUE;
            case 27:
                return NoteSupportKt.DEFAULT_VALUE;
            case 28:
                return NoteSupportKt.DEFAULT_VALUE;
            // Covers 29 and above as well as any negative variant.
            default:
                return NoteSupportKt.DEFAULT_VALUE;
        }
    }
}
