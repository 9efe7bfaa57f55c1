/*
 * Handles the result of an image capture or pick for the document scan screen, in one of two modes
 * chosen by which constructor was used. The constructor taking a scope sets tag 0: a non-null Uri
 * result starts an OcrScanTask through F_2.w with that scope. The other sets tag 1: a Boolean
 * result decides whether the file pending in fileState becomes a page through
 * DocumentScanScreen.addPageResult or an error message is shown. Both modes pass the same W_2
 * state holders through unchanged.
 */
package app.ocr;

import S7.E_2;

import app.util2.DocumentScanScreen;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import q8.D_2;
import q8.F_2;

import s0.W_2;

public final class CapturedImageCallback implements f8.c_2 {
    /**
     * Selects the branch of invoke; only the constructors set it, 1 for the Boolean-result form
     * and 0 for the Uri form.
     */
    public final int tag;
    public final Context context;
    public final W_2 fileState;
    public final boolean hasImage;
    public final W_2 cameraState;
    public final W_2 galleryState;
    public final W_2 pdfState;
    public final W_2 documentState;
    public final W_2 selectedState;
    public final W_2 uriState;
    public final W_2 pathState;
    public final W_2 mediaType;
    public final W_2 resultState;
    /**
     * Holds the scope in tag 0 and a W_2 message holder in tag 1, so each branch casts it to its
     * own type.
     */
    public final Object callback;

    public CapturedImageCallback(Context context, W_2 fileState, boolean hasImage, W_2 cameraState, W_2 galleryState, W_2 pdfState, W_2 documentState, W_2 selectedState, W_2 uriState, W_2 pathState, W_2 mediaType, W_2 resultState, W_2 callback) {
        this.tag = 1;
        this.context = context;
        this.fileState = fileState;
        this.hasImage = hasImage;
        this.cameraState = cameraState;
        this.galleryState = galleryState;
        this.pdfState = pdfState;
        this.documentState = documentState;
        this.selectedState = selectedState;
        this.uriState = uriState;
        this.pathState = pathState;
        this.mediaType = mediaType;
        this.resultState = resultState;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean exists;
        switch (this.tag) {
            case 0:
                Uri uri = (Uri) obj;
                // A null Uri ends the call without starting any work.
                if (uri != null) {
                    F_2.w((D_2) this.callback, null, null, new OcrScanTask(this.context, uri, this.hasImage, this.fileState, this.cameraState, this.galleryState, this.pdfState, this.documentState, this.selectedState, this.uriState, this.pathState, this.mediaType, this.resultState, null), 3);
                }
                return E_2.a;
            default:
                Boolean success = (Boolean) obj;
                W_2 fileState = this.fileState;
                File file = (File) fileState.getValue();
                // fileState is cleared before any check, so a later call finds null instead of
                // this file even when this capture failed.
                fileState.setValue(null);
                // exists is true only when success is true, a file was pending and it is present
                // on disk.
                if (success.booleanValue() && file != null) {
                    exists = file.exists();
                } else {
                    exists = false;
                }
                Context context = this.context;
                W_2 mediaType = this.mediaType;
                W_2 resultState = this.resultState;
                boolean hasImage = this.hasImage;
                W_2 documentState = this.documentState;
                // A zero-length file counts as a failure; e.g. success true with an empty file
                // reaches the message branch instead of addPageResult.
                if (exists && file.length() > 0) {
                    DocumentScanScreen.addPageResult(hasImage, context, this.cameraState, this.galleryState, this.pdfState, documentState, this.selectedState, this.uriState, this.pathState, mediaType, resultState, file);
                } else if (success.booleanValue()) {
                    ((W_2) this.callback).setValue(context.getString(2131558666));
                    // When success is false neither the message nor setDone happens; only the
                    // cleared fileState remains as an effect.
                    DocumentScanScreen.setDone(mediaType, true);
                }
                return E_2.a;
        }
    }

    public CapturedImageCallback(v8.e_2 scope, Context context, boolean hasImage, W_2 fileState, W_2 cameraState, W_2 galleryState, W_2 pdfState, W_2 documentState, W_2 selectedState, W_2 uriState, W_2 pathState, W_2 mediaType, W_2 resultState) {
        this.tag = 0;
        this.callback = scope;
        this.context = context;
        this.hasImage = hasImage;
        this.fileState = fileState;
        this.cameraState = cameraState;
        this.galleryState = galleryState;
        this.pdfState = pdfState;
        this.documentState = documentState;
        this.selectedState = selectedState;
        this.uriState = uriState;
        this.pathState = pathState;
        this.mediaType = mediaType;
        this.resultState = resultState;
    }
}
