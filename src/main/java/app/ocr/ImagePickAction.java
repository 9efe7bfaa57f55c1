/*
 * Runs when a scan action is triggered and takes one of three paths. When fromCamera is set it
 * launches ScanSaveEffect in the given scope; otherwise, if resultState already holds a File, it
 * launches FileSaveEffect for that file; with neither, it opens the launcher to pick an image.
 * Both effects are launched with an empty extra context and default start, so invoke returns right
 * after scheduling them.
 */
package app.ocr;

import kotlin.Unit;

import app.data.repository.NoteRepository;

import android.content.Context;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;

public final class ImagePickAction implements Function0 {
    public final boolean fromCamera;
    public final CoroutineScope scope;
    public final ActivityResultLauncher<String> launcher;
    public final Context context;
    public final MutableState stateE;
    public final MutableState stateF;
    public final MutableState stateG;
    public final MutableState stateH;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    /**
     * Passed unchanged to whichever effect is launched.
     */
    public final String mimeKey;
    public final NoteRepository repository;
    public final Function1 callback;
    public final MutableState stateQ;
    public final MutableState resultState;

    public ImagePickAction(NoteRepository repository, Context context, ActivityResultLauncher<String> launcher, Function1 callback, String mimeKey, MutableState stateE, MutableState stateF, MutableState stateG, MutableState stateH, MutableState stateA, MutableState stateB, MutableState stateC, MutableState stateQ, MutableState resultState, CoroutineScope scope, boolean fromCamera) {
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
        MutableState stateG = this.stateG;
        MutableState stateH = this.stateH;
        MutableState stateA = this.stateA;
        MutableState stateB = this.stateB;
        String mimeKey = this.mimeKey;
        NoteRepository repository = this.repository;
        MutableState stateQ = this.stateQ;
        // fromCamera takes precedence: a File already in resultState is ignored on this path.
        if (fromCamera) {
            Function1 callback = this.callback;
            MutableState stateC = this.stateC;
            MutableState stateE = this.stateE;
            // Only this path uses callback, stateC and stateE; stateF, stateG, stateH, stateA,
            // stateB and stateQ go to both effects.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScanSaveEffect(context, stateE, this.stateF, stateG, stateH, stateA, stateB, stateC, mimeKey, repository, callback, stateQ));
            return Unit.INSTANCE;
        }
        // resultState is only read here, never cleared, so a second invoke with the same File
        // launches another save.
        File file = (File) this.resultState.getValue();
        if (file != null) {
            // FileSaveEffect receives stateF after stateG and stateH, a different order from
            // ScanSaveEffect's.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FileSaveEffect(repository, context, file, mimeKey, stateG, stateH, this.stateF, stateA, stateB, stateQ));
            return Unit.INSTANCE;
        }
        this.launcher.launch("image/*");
        return Unit.INSTANCE;
    }
}
