/*
 * Runs as a coroutine body that copies the image at a Uri into the app cache and adds it as a
 * scanned page. create clones the job with a new continuation, and invoke builds that clone and
 * runs invokeSuspend on it directly. The body returns without effect when the Uri is null or the
 * copy throws.
 */
package app.ocr;

import S7.E_2;

import Z6.t4_2;

import app.storage.MediaHelper;

import app.util2.DocumentScanScreen;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import q8.D_2;

import s0.W_2;

public final class ImageCaptureJob extends Y7.i implements f8.e_2 {
    public final Context context;
    public final Uri imageUri;
    public final W_2 stateA;
    public final W_2 stateB;
    public final W_2 stateC;
    public final boolean stateE;
    public final W_2 stateF;
    public final W_2 stateG;
    public final W_2 stateH;
    public final W_2 stateH2;
    public final W_2 stateL;
    public final W_2 resultState;

    /**
     * stateF, stateG, stateH, stateA, stateB, stateC, stateH2 and stateL fill, in that order, the
     * eight state slots that follow context in addPageResult, ahead of resultState.
     */
    public ImageCaptureJob(Uri uri, Context context, boolean hasImage, W_2 stateF, W_2 stateG, W_2 stateH, W_2 stateA, W_2 stateB, W_2 stateC, W_2 stateH2, W_2 stateL, W_2 resultState, W7.d_2 continuation) {
        super(2, continuation);
        this.imageUri = uri;
        this.context = context;
        this.stateE = hasImage;
        this.stateF = stateF;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateH2 = stateH2;
        this.stateL = stateL;
        this.resultState = resultState;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        // Arguments follow the constructor's parameter order, not field order, so each state lands
        // back in the same slot of the clone.
        return new ImageCaptureJob(this.imageUri, this.context, this.stateE, this.stateF, this.stateG, this.stateH, this.stateA, this.stateB, this.stateC, this.stateH2, this.stateL, this.resultState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W7.d_2 continuation = (W7.d_2) obj2;
        ImageCaptureJob job = (ImageCaptureJob) create((D_2) obj, continuation);
        E_2 unit = E_2.a;
        // The body runs synchronously and unit is returned regardless, since every path of
        // invokeSuspend yields E_2.a.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a suspended = X7.a.COROUTINE_SUSPENDED;
        t4_2.c(obj);
        Uri uri = this.imageUri;
        if (uri != null) {
            File imageFile;
            try {
                // Copies with "ocr" and "jpg" as arguments; any exception abandons the page
                // without reporting it.
                imageFile = MediaHelper.copyUriToCache(this.context, uri, "ocr", "jpg");
            } catch (Exception e) {
                return E_2.a;
            }
            DocumentScanScreen.addPageResult(this.stateE, this.context, this.stateF, this.stateG, this.stateH, this.stateA, this.stateB, this.stateC, this.stateH2, this.stateL, this.resultState, imageFile);
            return E_2.a;
        }
        return E_2.a;
    }
}
