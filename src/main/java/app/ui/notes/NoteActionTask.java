/*
 * Packs twelve different screen actions into one Function0 so a single class can serve as the
 * click or callback handler for each of them. Every constructor fixes variant to its own number
 * from 0 to 11 and stores its nine arguments in the shared capture fields, with a slot layout that
 * differs per constructor. invoke switches on variant, casts each slot back to the type its
 * constructor stored, and either updates Compose states directly or starts a coroutine job on the
 * captured scope with EmptyCoroutineContext and CoroutineStart.DEFAULT. Every branch returns
 * Unit.INSTANCE, so callers get no result back.
 */
package app.ui.notes;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import playback.PlaybackPosition;

import snapshot.MutableList;

import player.AudioPlayer;
import player.PlayerHandle;

import app.audio.NotionSyncAction;
import app.audio.ShareTarget;

import app.auth.SendVerificationCode;

import app.data.repository.AuthRepository;
import app.data.repository.NoteRepository;

import app.devices.ui.DisconnectDeviceContinuation;

import app.ai.result.SaveAttachmentAction;

import app.ocr.DocumentScanPage;
import app.ocr.SaveNoteJob;

import app.storage.NoteSupportKt;

import app.ui.note.AiChatReplyJob;
import app.ui.note.AiResultSaveJob;
import app.ui.note.NoteDetailUiState;
import app.ui.note.NoteDetailViewModel;
import app.ui.note.SaveNoteAction2;

import app.util.AudioPlayerUi;
import app.util.RegisterScreen;

import app.util2.DocumentScanScreen;
import app.util2.ExportShareUtils;
import app.util2.SearchScreenKt;

import com.altalio.app.data.model.AiActionResultDto;
import com.altalio.app.data.model.AiResultVersionDto;
import com.altalio.app.data.model.DeviceDto;
import com.altalio.app.data.model.NoteDto;

import query.SearchQuery;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import results.SearchResults;

import text.StringUtils;

import format.StringFormat;

import kotlin.Unit;

import collections.Collections2;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import state.NoteState;

import scope.NoteSessionHandle;

public final class NoteActionTask implements Function0 {
    // Selects which of the captured actions invoke() runs.
    public final int variant;
    /**
     * Capture slots have no fixed meaning: the same field holds a list in one variant and a scope
     * or context in another, so each is read only inside the invoke branch matching the
     * constructor that filled it; reading it under another variant can throw ClassCastException.
     */
    public final Object fourthCapture;
    public final Object fifthCapture;
    public final Object sixthCapture;
    /**
     * firstState and secondState are the two slots typed as MutableState, so invoke reads and
     * writes them without a cast.
     */
    public final MutableState firstState;
    public final MutableState secondState;
    public final Object seventhCapture;
    public final Object thirdCapture;
    public final Object eighthCapture;
    public final Object ninthCapture;

    /**
     * Variant 7, note save: invoke does nothing while savingState is true, finishes through
     * onFinished with null when the text is blank and attachments is empty, and otherwise starts a
     * save job.
     */
    public NoteActionTask(MutableList attachments, Function1 onFinished, NoteSessionHandle scope, MutableState savingState, MutableState textState, Context context, MutableState statusState, MutableList pendingAttachments, NoteRepository repository) {
        this.variant = 7;
        this.fourthCapture = attachments;
        this.fifthCapture = onFinished;
        this.sixthCapture = scope;
        this.firstState = savingState;
        this.secondState = textState;
        this.seventhCapture = context;
        this.thirdCapture = statusState;
        this.eighthCapture = pendingAttachments;
        this.ninthCapture = repository;
    }

    /**
     * Variant 3, share: targets other than Notion go to the export helper, while Notion needs a
     * loaded note in noteState and runs a sync job that is given key.
     */
    public NoteActionTask(ShareTarget target, Context context, NoteSessionHandle scope, MutableState noteState, MutableState loadingState, MutableState messageState, NoteRepository repository, String key, MutableState resultState) {
        this.variant = 3;
        this.fifthCapture = target;
        this.seventhCapture = context;
        this.eighthCapture = scope;
        this.firstState = noteState;
        this.secondState = loadingState;
        this.thirdCapture = messageState;
        this.ninthCapture = repository;
        this.sixthCapture = key;
        this.fourthCapture = resultState;
    }

    /**
     * Variant 9, remove the selected scan page: invoke drops it from pagesState, selects the first
     * remaining page and reports how many pages are left.
     */
    public NoteActionTask(Context context, MutableState selectedPageState, MutableState pagesState, MutableState fileState, MutableState firstCaptureState, MutableState secondCaptureState, MutableState thirdCaptureState, MutableState doneState, MutableState messageState) {
        this.variant = 9;
        this.fifthCapture = context;
        this.firstState = selectedPageState;
        this.secondState = pagesState;
        this.thirdCapture = fileState;
        this.fourthCapture = firstCaptureState;
        this.sixthCapture = secondCaptureState;
        this.seventhCapture = thirdCaptureState;
        this.eighthCapture = doneState;
        this.ninthCapture = messageState;
    }

    /**
     * Variant 2, device disconnect: invoke starts the disconnect job with the device, repository,
     * context and all five UI states, without checking any state first.
     */
    public NoteActionTask(DeviceDto device, CoroutineScope scope, MutableState firstUiState, NoteRepository repository, Context context, MutableState secondUiState, MutableState thirdUiState, MutableState fourthUiState, MutableState fifthUiState) {
        this.variant = 2;
        this.fifthCapture = device;
        this.sixthCapture = scope;
        this.firstState = firstUiState;
        this.seventhCapture = repository;
        this.eighthCapture = context;
        this.secondState = secondUiState;
        this.thirdCapture = thirdUiState;
        this.fourthCapture = fourthUiState;
        this.ninthCapture = fifthUiState;
    }

    /**
     * Variant 11, search: handled by the default branch, which calls SearchScreenKt.runSearch with
     * the query, results, context, session scope, repository and four UI states.
     */
    public NoteActionTask(SearchQuery query, SearchResults results, Context context, NoteSessionHandle scope, MutableState firstUiState, MutableState secondUiState, MutableState thirdUiState, MutableState fourthUiState, NoteRepository repository) {
        this.variant = 11;
        this.fifthCapture = query;
        this.sixthCapture = results;
        this.seventhCapture = context;
        this.eighthCapture = scope;
        this.firstState = firstUiState;
        this.secondState = secondUiState;
        this.thirdCapture = thirdUiState;
        this.fourthCapture = fourthUiState;
        this.ninthCapture = repository;
    }

    /**
     * Variant 8, preview one scan page: invoke selects the page, shows its file and OCR text, and
     * writes a message with its 1-based page number.
     */
    public NoteActionTask(DocumentScanPage page, Context context, MutableState pagesState, MutableState selectedPageState, MutableState fileState, MutableState textState, MutableState hasTextState, MutableState doneState, MutableState messageState) {
        this.variant = 8;
        this.fifthCapture = page;
        this.sixthCapture = context;
        this.firstState = pagesState;
        this.secondState = selectedPageState;
        this.thirdCapture = fileState;
        this.fourthCapture = textState;
        this.seventhCapture = hasTextState;
        this.eighthCapture = doneState;
        this.ninthCapture = messageState;
    }

    /**
     * Variant 6, AI chat send: invoke sends the trimmed input with a snapshot of the note, title
     * and body from uiState, unless the input is blank or sendingState is already true.
     */
    public NoteActionTask(CoroutineScope scope, MutableState inputState, MutableState sendingState, MutableState uiState, String key, Context context, NoteDetailViewModel viewModel, MutableState firstUiState, NoteRepository repository) {
        this.variant = 6;
        this.fourthCapture = scope;
        this.firstState = inputState;
        this.secondState = sendingState;
        this.fifthCapture = uiState;
        this.sixthCapture = key;
        this.seventhCapture = context;
        this.eighthCapture = viewModel;
        this.thirdCapture = firstUiState;
        this.ninthCapture = repository;
    }

    /**
     * Variant 0, play/pause toggle for the player in playerState, active only when a player exists
     * and readyState is true; positionState supplies the start position when resuming.
     */
    public NoteActionTask(MutableState playerState, MutableState readyState, MutableState playingState, ClassroomStore store, String key, MutableIntState firstIntState, MutableIntState secondIntState, MutableIntState thirdIntState, MutableState positionState) {
        this.variant = 0;
        this.firstState = playerState;
        this.secondState = readyState;
        this.thirdCapture = playingState;
        this.fifthCapture = store;
        this.sixthCapture = key;
        this.seventhCapture = firstIntState;
        this.eighthCapture = secondIntState;
        this.ninthCapture = thirdIntState;
        this.fourthCapture = positionState;
    }

    /**
     * Variant 5, AI result save: invoke launches the save job on the session scope with the
     * version, result, key, both callbacks and the two UI states.
     */
    public NoteActionTask(NoteSessionHandle scope, AiResultVersionDto version, NoteRepository repository, String key, AiActionResultDto result, Function1 callback, Function0 onDone, MutableState firstUiState, MutableState secondUiState) {
        this.variant = 5;
        this.thirdCapture = scope;
        this.fourthCapture = version;
        this.fifthCapture = repository;
        this.sixthCapture = key;
        this.seventhCapture = result;
        this.eighthCapture = callback;
        this.ninthCapture = onDone;
        this.firstState = firstUiState;
        this.secondState = secondUiState;
    }

    /**
     * Variant 10, note save job: invoke launches it on the session scope with no guard of its own.
     */
    public NoteActionTask(NoteSessionHandle scope, MutableState firstUiState, NoteRepository repository, Context context, MutableState secondUiState, Function1 callback, MutableState thirdUiState, MutableState fourthUiState, MutableState fifthUiState) {
        this.variant = 10;
        this.fifthCapture = scope;
        this.firstState = firstUiState;
        this.sixthCapture = repository;
        this.seventhCapture = context;
        this.secondState = secondUiState;
        this.eighthCapture = callback;
        this.thirdCapture = thirdUiState;
        this.fourthCapture = fourthUiState;
        this.ninthCapture = fifthUiState;
    }

    /**
     * Variant 4, bitmap attachment save: invoke needs a bitmap in bitmapState and savingState
     * false, and raises savingState itself before starting the job.
     */
    public NoteActionTask(NoteSessionHandle scope, MutableState bitmapState, MutableState savingState, Function1 callback, Context context, MutableState firstUiState, MutableState secondUiState, MutableState thirdUiState, MutableState fourthUiState) {
        this.variant = 4;
        this.fifthCapture = scope;
        this.firstState = bitmapState;
        this.secondState = savingState;
        this.sixthCapture = callback;
        this.seventhCapture = context;
        this.thirdCapture = firstUiState;
        this.fourthCapture = secondUiState;
        this.eighthCapture = thirdUiState;
        this.ninthCapture = fourthUiState;
    }

    /**
     * Variant 1, send verification code: needs an email in emailState, a countdown of zero or less
     * and sendingState false.
     */
    public NoteActionTask(NoteSessionHandle scope, MutableState emailState, MutableState countdownState, MutableState sendingState, AuthRepository repository, Context context, MutableState firstUiState, MutableState secondUiState, MutableState thirdUiState) {
        this.variant = 1;
        this.fifthCapture = scope;
        this.firstState = emailState;
        this.secondState = countdownState;
        this.thirdCapture = sendingState;
        this.sixthCapture = repository;
        this.seventhCapture = context;
        this.fourthCapture = firstUiState;
        this.eighthCapture = secondUiState;
        this.ninthCapture = thirdUiState;
    }

    @Override
    public final Object invoke() {
        // Every constructor sets a distinct value from 0 to 11, so only variant 11 reaches the
        // default branch.
        switch (this.variant) {
            case 0: {
                // A null player or a false ready flag makes the call a no-op.
                PlayerHandle playerHandle = (PlayerHandle) this.firstState.getValue();
                if (playerHandle != null && AudioPlayerUi.readBoolean(this.secondState)) {
                    MutableState mutableState4 = (MutableState) this.thirdCapture;
                    // thirdCapture holds the playing flag, so this branch pauses when playback is
                    // already on.
                    if (((Boolean) mutableState4.getValue()).booleanValue()) {
                        // Stop playback (play-when-ready off), then persist the position.
                        AudioPlayer audioPlayer = (AudioPlayer) playerHandle;
                        audioPlayer.verifyThread();
                        audioPlayer.verifyThread();
                        int playbackState = audioPlayer.playbackInfo.playbackState;
                        // The current playback state and the requested play flag go to the focus
                        // manager, and its result is passed on to updatePlayWhenReady.
                        int focusResult = audioPlayer.audioFocus.update(playbackState, false);
                        audioPlayer.updatePlayWhenReady(focusResult, focusResult != -1 ? 1 : 2, false);
                        mutableState4.setValue(Boolean.FALSE);
                        // The playback values are saved only on pause; the resume branch persists
                        // nothing.
                        AudioPlayerUi.saveLocalPlayback((ClassroomStore) this.fifthCapture, (String) this.sixthCapture, (MutableIntState) this.seventhCapture, (MutableIntState) this.eighthCapture, (MutableIntState) this.ninthCapture);
                    } else {
                        // Resume path: the stored slider position is applied before the play
                        // request, so playback starts from that position.
                        float floatValue = ((Number) ((MutableState) this.fourthCapture).getValue()).floatValue();
                        AudioPlayer audioPlayer = (AudioPlayer) playerHandle;
                        audioPlayer.setPlaybackPosition(new PlaybackPosition(floatValue));
                        audioPlayer.verifyThread();
                        audioPlayer.verifyThread();
                        int playbackState = audioPlayer.playbackInfo.playbackState;
                        int focusResult = audioPlayer.audioFocus.update(playbackState, true);
                        audioPlayer.updatePlayWhenReady(focusResult, focusResult != -1 ? 1 : 2, true);
                        // The playing flag turns true at once, on the same call, without waiting
                        // for the player.
                        mutableState4.setValue(Boolean.TRUE);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Without an email there is nowhere to send the code, so nothing happens.
                String str = (String) this.firstState.getValue();
                if (str != null) {
                    MutableState mutableState5 = this.secondState;
                    // A positive countdown blocks resending; with 30 left the call is ignored, at
                    // 0 it goes on.
                    if (RegisterScreen.readInt(mutableState5) <= 0) {
                        MutableState mutableState6 = (MutableState) this.thirdCapture;
                        // Unlike variant 4, this branch does not raise the sending flag itself; it
                        // hands that state, together with the countdown state, to the job.
                        if (!RegisterScreen.readBoolean(mutableState6)) {
                            BuildersKt.launch((CoroutineScope) this.fifthCapture, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendVerificationCode((AuthRepository) this.sixthCapture, str, (Context) this.seventhCapture, mutableState6, (MutableState) this.fourthCapture, (MutableState) this.eighthCapture, (MutableState) this.ninthCapture, mutableState5, null));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Starts the disconnect job on every call, with no check of any state first.
                BuildersKt.launch((CoroutineScope) this.sixthCapture, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DisconnectDeviceContinuation((DeviceDto) this.fifthCapture, this.firstState, (NoteRepository) this.seventhCapture, (Context) this.eighthCapture, this.secondState, (MutableState) this.thirdCapture, (MutableState) this.fourthCapture, (MutableState) this.ninthCapture, null));
                return Unit.INSTANCE;
            }
            case 3: {
                // Only the Notion target goes through the sync job; every other target is passed
                // to ExportShareUtils.shareNote on the calling thread.
                ShareTarget shareTarget = ShareTarget.Notion;
                ShareTarget target = (ShareTarget) this.fifthCapture;
                Context context = (Context) this.seventhCapture;
                MutableState noteState = this.firstState;
                MutableState loadingState = this.secondState;
                MutableState messageState = (MutableState) this.thirdCapture;
                MutableState resultState = (MutableState) this.fourthCapture;
                if (target != shareTarget) {
                    ExportShareUtils.shareNote(context, noteState, loadingState, messageState, resultState, target);
                } else if (((NoteDto) noteState.getValue()) == null) {
                    messageState.setValue(((Boolean) loadingState.getValue()).booleanValue() ? NoteSupportKt.pickLocalizedText(context, "\u7b14\u8bb0\u8fd8\u5728\u52a0\u8f7d\u4e2d", "The note is still loading") : NoteSupportKt.pickLocalizedText(context, "\u7b14\u8bb0\u52a0\u8f7d\u5931\u8d25\uff0c\u65e0\u6cd5\u540c\u6b65", "The note failed to load and cannot be synced"));
                } else {
                    // The note is loaded, so the sync job starts with the repository, context, key
                    // and the four states it reports into.
                    BuildersKt.launch((CoroutineScope) this.eighthCapture, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NotionSyncAction((NoteRepository) this.ninthCapture, null, context, (String) this.sixthCapture, messageState, noteState, loadingState, resultState));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Nothing is saved without a bitmap, and a save already in flight makes the call a
                // no-op.
                Bitmap bitmap = (Bitmap) this.firstState.getValue();
                if (bitmap != null && !((Boolean) this.secondState.getValue()).booleanValue()) {
                    // Raising savingState before launching makes a second call return early even
                    // if the coroutine has not started yet; the job receives the same state.
                    this.secondState.setValue(Boolean.TRUE);
                    BuildersKt.launch((CoroutineScope) this.fifthCapture, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveAttachmentAction((Function1) this.sixthCapture, (Context) this.seventhCapture, (MutableState) this.thirdCapture, (MutableState) this.fourthCapture, (MutableState) this.eighthCapture, (MutableState) this.ninthCapture, this.secondState, null));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // Always launches; this branch checks no condition and changes no state itself.
                BuildersKt.launch((CoroutineScope) this.thirdCapture, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AiResultSaveJob((AiResultVersionDto) this.fourthCapture, (NoteRepository) this.fifthCapture, (String) this.sixthCapture, (AiActionResultDto) this.seventhCapture, (Function1) this.eighthCapture, (Function0) this.ninthCapture, this.firstState, this.secondState, null));
                return Unit.INSTANCE;
            }
            case 6: {
                // The trimmed text is what gets sent; input made only of whitespace counts as
                // blank and is ignored.
                String obj4 = StringUtils.trim((String) this.firstState.getValue()).toString();
                if (!StringUtils.isBlank(obj4) && !((Boolean) this.secondState.getValue()).booleanValue()) {
                    MutableState noteState = (MutableState) this.fifthCapture;
                    // Note, title and body are read into locals now, so the job works with the
                    // values from the moment of sending even if the UI state changes later.
                    NoteDto note = ((NoteDetailUiState) noteState.getValue()).note;
                    String title = ((NoteDetailUiState) noteState.getValue()).title;
                    String body = ((NoteDetailUiState) noteState.getValue()).body;
                    // The text is already held in a local, so clearing the input does not affect
                    // what is sent; sendingState turns true before launch so a repeat call is
                    // ignored.
                    this.firstState.setValue("");
                    this.secondState.setValue(Boolean.TRUE);
                    BuildersKt.launch((CoroutineScope) this.fourthCapture, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AiChatReplyJob((String) this.sixthCapture, (Context) this.seventhCapture, obj4, (NoteDetailViewModel) this.eighthCapture, note, title, body, (MutableState) this.thirdCapture, (NoteRepository) this.ninthCapture, this.secondState, null));
                }
                return Unit.INSTANCE;
            }
            case 7: {
                MutableState mutableState9 = this.firstState;
                // A save already in progress makes the call a no-op.
                if (!((Boolean) mutableState9.getValue()).booleanValue()) {
                    String obj5 = StringUtils.trim((String) this.secondState.getValue()).toString();
                    boolean isBlank = StringUtils.isBlank(obj5);
                    MutableList mutableList = (MutableList) this.fourthCapture;
                    Function1 onFinished = (Function1) this.fifthCapture;
                    // Blank text and no attachments means nothing to save, so onFinished gets null
                    // and no job starts; text without attachments, or attachments with blank text,
                    // still saves.
                    if (isBlank && mutableList.isEmpty()) {
                        onFinished.invoke(null);
                    } else {
                        // The job receives the trimmed text rather than the raw state, plus both
                        // attachment lists and the saving and status states.
                        BuildersKt.launch((CoroutineScope) this.sixthCapture, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveNoteAction2((Context) this.seventhCapture, mutableState9, (MutableState) this.thirdCapture, obj5, (MutableList) this.eighthCapture, mutableList, (NoteRepository) this.ninthCapture, onFinished, null));
                    }
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // Pages are matched by pageId, not by object identity.
                Iterator it = ((List) this.firstState.getValue()).iterator();
                DocumentScanPage page = (DocumentScanPage) this.fifthCapture;
                int i = 0;
                // Position of the previewed page in the list, or -1 if it is missing.
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    } else if (((DocumentScanPage) it.next()).pageId != page.pageId) {
                        i++;
                    } else {
                        break;
                    }
                }
                // The index becomes a 1-based page number: index 2 gives page 3, and a missing
                // page gives 0, which the clamp raises to 1.
                int i2 = i + 1;
                if (i2 < 1) {
                    i2 = 1;
                }
                // The selection is stored as a pageId, the same form variant 9 reads back when
                // removing a page.
                this.secondState.setValue(Integer.valueOf(page.pageId));
                File file = page.file;
                ((MutableState) this.thirdCapture).setValue(file);
                String ocrText = page.ocrText;
                // A page without OCR text shows an empty string, and the has-text flag below is
                // false for it.
                if (ocrText == null) {
                    ocrText = "";
                }
                ((MutableState) this.fourthCapture).setValue(ocrText);
                ((MutableState) this.seventhCapture).setValue(Boolean.valueOf((ocrText == null || StringUtils.isBlank(ocrText)) ? false : true));
                // Previewing any page clears the done flag.
                DocumentScanScreen.setDone((MutableState) this.eighthCapture, false);
                ((MutableState) this.ninthCapture).setValue(NoteSupportKt.pickLocalizedText((Context) this.sixthCapture, "\u6b63\u5728\u9884\u89c8\u7b2c " + i2 + " \u9875", StringFormat.formatPageLabel(i2, "Previewing page ")));
                return Unit.INSTANCE;
            }
            case 9: {
                Integer num = (Integer) this.firstState.getValue();
                // No selected page means nothing to remove.
                if (num == null) {
                    return Unit.INSTANCE;
                }
                int intValue = num.intValue();
                MutableState mutableState12 = this.secondState;
                Iterable iterable = (List) mutableState12.getValue();
                // The list is rebuilt without every page carrying the selected id, then stored as
                // a new list instead of editing the old one.
                ArrayList arrayList = new ArrayList();
                for (Object obj7 : iterable) {
                    if (((DocumentScanPage) obj7).pageId != intValue) {
                        arrayList.add(obj7);
                    }
                }
                mutableState12.setValue(arrayList);
                // The first remaining page becomes the selection, not the neighbour of the removed
                // one: removing the second of three pages selects the old first page. An empty
                // list clears both the selection and the file.
                DocumentScanPage documentScanPage = (DocumentScanPage) Collections2.firstOrNull((List) arrayList);
                this.firstState.setValue(documentScanPage != null ? Integer.valueOf(documentScanPage.pageId) : null);
                MutableState mutableState13 = (MutableState) this.thirdCapture;
                File file = documentScanPage != null ? documentScanPage.file : null;
                mutableState13.setValue(file);
                // The three capture states are reset and the done flag cleared after every
                // removal.
                DocumentScanScreen.resetCaptureState((MutableState) this.fourthCapture, (MutableState) this.sixthCapture, (MutableState) this.seventhCapture);
                DocumentScanScreen.setDone((MutableState) this.eighthCapture, false);
                ((MutableState) this.ninthCapture).setValue(arrayList.isEmpty() ? NoteSupportKt.pickLocalizedText((Context) this.fifthCapture, "\u5df2\u79fb\u9664\u5f53\u524d\u9875\uff0c\u53ef\u4ee5\u91cd\u65b0\u62cd\u6444\u7b2c\u4e00\u9875", "Removed the current page. Capture the first page again") : NoteSupportKt.pickLocalizedText((Context) this.fifthCapture, StringFormat.formatRemaining(arrayList.size(), "\u5df2\u79fb\u9664\u5f53\u524d\u9875\uff0c\u5269\u4f59 ", " \u9875"), "Removed the current page. " + arrayList.size() + " page(s) remain"));
                return Unit.INSTANCE;
            }
            case 10: {
                // Always launches the save job on the session scope; no state is checked first.
                BuildersKt.launch((CoroutineScope) this.fifthCapture, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveNoteJob(this.firstState, (NoteRepository) this.sixthCapture, (Context) this.seventhCapture, this.secondState, (Function1) this.eighthCapture, (MutableState) this.thirdCapture, (MutableState) this.fourthCapture, (MutableState) this.ninthCapture, null));
                return Unit.INSTANCE;
            }
            default: {
                // Calls runSearch directly instead of wrapping it in a launch here.
                SearchScreenKt.runSearch((SearchQuery) this.fifthCapture, (SearchResults) this.sixthCapture, (Context) this.seventhCapture, (NoteSessionHandle) this.eighthCapture, this.firstState, this.secondState, (MutableState) this.thirdCapture, (MutableState) this.fourthCapture, (NoteRepository) this.ninthCapture);
                return Unit.INSTANCE;
            }
        }
    }
}
