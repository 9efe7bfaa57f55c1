/*
 * Wraps a call to DocumentScanScreen.launchCamera as a no-argument action, with the context, two
 * launchers and three state holders captured at construction. Every kind runs the same call with
 * the same arguments, so kind does not change behaviour.
 */
package app.ocr;

import S7.E_2;

import app.util2.DocumentScanScreen;

import android.content.Context;

import s0.W_2;

public final class LauncherAction implements f8.a {
    /**
     * Switched on in invoke, but every value reaches the same launchCamera call.
     */
    public final int kind;
    public final Context context;
    public final d.h_2 launcherA;
    public final d.h_2 launcherB;
    public final W_2 stateE;
    public final W_2 stateF;
    public final W_2 stateG;

    public LauncherAction(Context context, d.h_2 launcherA, d.h_2 launcherB, W_2 stateE, W_2 stateF, W_2 stateG, int kind) {
        this.kind = kind;
        this.context = context;
        this.launcherA = launcherA;
        this.launcherB = launcherB;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DocumentScanScreen.launchCamera(this.context, this.launcherA, this.launcherB, this.stateE, this.stateF, this.stateG);
                return E_2.a;
            default:
                DocumentScanScreen.launchCamera(this.context, this.launcherA, this.launcherB, this.stateE, this.stateF, this.stateG);
                return E_2.a;
        }
    }
}
