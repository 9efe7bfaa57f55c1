/*
 * Maps an integer kind to a value built on each invoke call, so one Function0 class can serve as
 * many small factories. Kind 0 builds a fresh t_2, kind 3 yields null, kind 6 calls s0.e_2.T with
 * 0 and Q_2.f, and kinds 9 to 13 return the results of JsonElementSerializer's b to f methods.
 * Every other kind, including values outside 0 to 28, returns NoteSupportKt.DEFAULT_VALUE.
 */
package app.session;

import app.storage.NoteSupportKt;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementSerializer;

import s0.Q_2;

import z8.t_2;

/**
 * Value factories; {@link #kind} selects which value {@link #invoke()} produces.
 */
public final class LazyValueProvider implements Function0 {
    /**
     * Fixed at construction, so a given provider always takes the same branch on every invoke.
     */
    public final int kind;

    public LazyValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Creates a new instance on each call, unlike the branches that return the shared
                // DEFAULT_VALUE.
                return new t_2();
            case 1:
                return NoteSupportKt.DEFAULT_VALUE;
            case 2:
                return NoteSupportKt.DEFAULT_VALUE;
            case 3:
                // Kind 3 is the only branch that yields null, so callers that use it must accept a
                // null value.
                return null;
            case 4:
                return NoteSupportKt.DEFAULT_VALUE;
            case 5:
                return NoteSupportKt.DEFAULT_VALUE;
            case 6:
                return s0.e_2.T(0, Q_2.f);
            case 7:
                return NoteSupportKt.DEFAULT_VALUE;
            case 8:
                return NoteSupportKt.DEFAULT_VALUE;
            case 9:
                return JsonElementSerializer.b();
            case 10:
                return JsonElementSerializer.c();
            case 11:
                return JsonElementSerializer.d();
            case 12:
                return JsonElementSerializer.e();
            case 13:
                return JsonElementSerializer.f();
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
                return NoteSupportKt.DEFAULT_VALUE;
            case 22:
                return NoteSupportKt.DEFAULT_VALUE;
            case 23:
                return NoteSupportKt.DEFAULT_VALUE;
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
            // Any kind not listed, for example 29 or -1, lands here instead of throwing.
            default:
                return NoteSupportKt.DEFAULT_VALUE;
        }
    }
}
