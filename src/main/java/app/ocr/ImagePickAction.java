package app.ocr;

import S7.E_2;

import app.data.repository.NoteRepository;

import android.content.Context;

import java.io.File;

import q8.D_2;
import q8.F_2;

import s0.W_2;

public final class ImagePickAction implements f8.a {
    public final boolean fromCamera;
    public final D_2 scope;
    public final d.h_2 launcher;
    public final Context context;
    public final W_2 stateE;
    public final W_2 stateF;
    public final W_2 stateG;
    public final W_2 stateH;
    public final W_2 stateA;
    public final W_2 stateB;
    public final W_2 stateC;
    public final String mimeKey;
    public final NoteRepository repository;
    public final f8.c_2 callback;
    public final W_2 stateQ;
    public final W_2 resultState;

    public ImagePickAction(NoteRepository repository, Context context, d.h_2 launcher, f8.c_2 callback, String mimeKey, W_2 stateE, W_2 stateF, W_2 stateG, W_2 stateH, W_2 stateA, W_2 stateB, W_2 stateC, W_2 stateQ, W_2 resultState, v8.e_2 scope, boolean fromCamera) {
        this.fromCamera = fromCamera;
        this.scope = scope;
        this.launcher = launcher;
        this.context = context;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.mimeKey = mimeKey;
        this.repository = repository;
        this.callback = callback;
        this.stateQ = stateQ;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        boolean fromCamera = this.fromCamera;
        Context context = this.context;
        W_2 stateG = this.stateG;
        W_2 stateH = this.stateH;
        W_2 stateA = this.stateA;
        W_2 stateB = this.stateB;
        String mimeKey = this.mimeKey;
        NoteRepository repository = this.repository;
        W_2 stateQ = this.stateQ;
        // fromCamera is checked first, so in camera mode any file held in resultState is ignored.
        if (fromCamera) {
            f8.c_2 callback = this.callback;
            W_2 stateC = this.stateC;
            W_2 stateE = this.stateE;
            F_2.w(this.scope, null, null, new ScanSaveEffect(context, stateE, this.stateF, stateG, stateH, stateA, stateB, stateC, mimeKey, repository, callback, stateQ, null), 3);
            return E_2.a;
        }
        File file = (File) this.resultState.getValue();
        // A file already in resultState is saved directly instead of opening the picker.
        if (file != null) {
            F_2.w(this.scope, null, null, new FileSaveEffect(repository, null, context, file, mimeKey, stateG, stateH, this.stateF, stateA, stateB, stateQ), 3);
            return E_2.a;
        }
        this.launcher.a("image/*");
        return E_2.a;
    }
}
