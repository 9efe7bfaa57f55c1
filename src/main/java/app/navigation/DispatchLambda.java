package app.navigation;

import androidx.navigation.NavController;

import app.data.repository.NoteRepository;

import app.assistant.AssistantBubble;
import app.assistant.AssistantChatViewModel;
import app.assistant.DailyReviewViewModel;

import app.chat.ChatBubble;

import kotlin.Function;
import kotlin.Unit;

import app.util.AppNavGraphKt;
import app.util.ChatComponentsKt;
import app.util.ChatComposablesKt;
import app.util.AuthScreens;
import app.util.NotesUiKt;
import app.util.SyncScheduler;
import app.util.TodoScreenComposables;

import app.util2.ClassifyScreen;
import app.util2.DocumentComponentsKt;
import app.util2.ImageCropDialogKt;
import app.util2.ImportPickerKt;
import app.util2.LikeContent;
import util2.MemoComposables;
import app.util2.RecordingScreenKt;
import app.util2.AiResultViewKt;
import app.util2.RecordingScreen;
import app.util2.TopicChipsKt;

import app.account.BindChannel;
import app.account.BindViewModel;
import ui.account.bind.AccountBindUi;

import com.altalio.app.data.model.DocumentDto;
import com.altalio.app.data.model.LikeDto;
import com.altalio.app.data.model.MemoDto;
import com.altalio.app.data.model.NoteDto;
import com.altalio.app.data.model.TodoDto;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * 按 kind 分发的 ({@code Composer},{@code Integer}) 重组入口，
 * 以保存的参数与 {@code changedFlags | 1} 重新调用目标 Composable。
 *
 * kind 分发（按目标函数）：
 * <ul>
 *   <li>0 → AppNavGraphKt.ContentScaffold</li>
 *   <li>1 → ChatComponentsKt.ChatScreen</li>
 *   <li>2 → ChatComponentsKt.MessageItem</li>
 *   <li>3 → NotesUiKt.notesScreen</li>
 *   <li>4 → AuthScreens.InitialLoginScreen</li>
 *   <li>5 → ChatComposablesKt.messageBubble</li>
 *   <li>6 → TopicChipsKt.TopicChips</li>
 *   <li>7 → ImageCropDialogKt.showFileConfirmation</li>
 *   <li>8 → ImportPickerKt.MixedItemsSection</li>
 *   <li>9 → ClassifyScreen.NoteCard</li>
 *   <li>10 → MemoComposables.MemoCard</li>
 *   <li>11 → MemoComposables.MemoActions</li>
 *   <li>12 → LikeContent.LikeCard</li>
 *   <li>13 → DocumentComponentsKt.DocumentRow</li>
 *   <li>14 → RecordingScreenKt.StyledPillButton</li>
 *   <li>15 → AiResultViewKt.TodoSelector</li>
 *   <li>16 → RecordingScreen.StatusText</li>
 *   <li>17 → AccountBindUi.BindAccountContent</li>
 *   <li>18 → SyncScheduler.SyncStatusBanner</li>
 *   <li>其他 → TodoScreenComposables.TodoItem</li>
 * </ul>
 */
public final class DispatchLambda implements Function2<Composer, Integer, Unit> {

    /**
     * Meaning depends on kind: for example, a String title in kind 0, a callback in kind 1 and a
     * MemoDto in kind 10.
     */
    public final Object f0;
    public final Object f1;
    public final Object f2;
    /**
     * Forwarded to the target as changedFlags | 1 through updateChangedFlags; for example, 4 is
     * sent as 5.
     */
    public final int changedFlags;
    public final int kind;

    /**
     * Stores the arguments positionally. invoke then passes f0, f1 and f2 in that order for every
     * kind except 6, 9 and 14.
     */
    public DispatchLambda(Object f0, Object f1, Object f2, int changedFlags, int kind) {
        this.kind = kind;
        this.f0 = f0;
        this.f1 = f1;
        this.f2 = f2;
        this.changedFlags = changedFlags;
    }

    /**
     * The first parameter goes to f1 and the second to f0. A call given (object, text, function)
     * is restored to that order by kinds 6 and 9, which pass f1 before f0.
     */
    public DispatchLambda(Object f1, String f0, Function f2, int changedFlags, int kind) {
        this.kind = kind;
        this.f1 = f1;
        this.f0 = f0;
        this.f2 = f2;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind at 14 and keeps the parameter order (text, content, click) by storing the content
     * lambda in f2 and the click action in f1; case 14 reads them back as f0, f2, f1.
     */
    public DispatchLambda(String f0, Function2<? super Composer, ? super Integer, Unit> f2, Function0<Unit> f1, int changedFlags) {
        this.kind = 14;
        this.f0 = f0;
        this.f2 = f2;
        this.f1 = f1;
        this.changedFlags = changedFlags;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Each case ends with a return, so no case falls through into the next.
        switch (kind) {

            case 0: {
                changed.intValue();
                AppNavGraphKt.ContentScaffold(
                        (String) f0, (NavController) f1, (Function2<? super Composer, ? super Integer, Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 1: {
                changed.intValue();
                // As in every case, a non-null field of the wrong type fails here with
                // ClassCastException rather than at construction, since the fields are Object.
                ChatComponentsKt.ChatScreen(
                        (Function0<Unit>) f0, (Function1<? super String, Unit>) f1, (AssistantChatViewModel) f2,
                        composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 2: {
                changed.intValue();
                ChatComponentsKt.MessageItem((AssistantBubble) f0,
                        (Function0<Unit>) f1, (Function1<? super AssistantBubble, Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 3: {
                changed.intValue();
                NotesUiKt.notesScreen(
                        (Function0<Unit>) f0, (Function1<? super String, Unit>) f1, (DailyReviewViewModel) f2,
                        composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 4: {
                changed.intValue();
                AuthScreens.InitialLoginScreen(
                        (Function0<Unit>) f0, (Function0<Unit>) f1, (Modifier) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 5: {
                changed.intValue();
                // Kinds 0, 5, 10 and 15 carry a Function2 of Composer and Integer in f2, a nested
                // composable lambda passed straight through.
                ChatComposablesKt.messageBubble((ChatBubble) f0,
                        (Function0<Unit>) f1, (Function2<? super Composer, ? super Integer, Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 6: {
                changed.intValue();
                // Passes f1 before f0 because the (Object, String, Function) constructor stores
                // its first argument in f1; here that is the List of strings, and f0 is the
                // String.
                TopicChipsKt.TopicChips(
                        (List<String>) f1, (String) f0, (Function1<? super String, Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 7: {
                changed.intValue();
                ImageCropDialogKt.showFileConfirmation(
                        (File) f0, (Function1<? super String, Unit>) f1, (Function0<Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 8: {
                changed.intValue();
                ImportPickerKt.MixedItemsSection(
                        (List) f0, (Function1<? super String, Unit>) f1, (Function1<? super String, Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 9: {
                changed.intValue();
                // Uses the same swap as kind 6: the NoteDto arrives in f1 and the String in f0.
                ClassifyScreen.NoteCard(
                        (NoteDto) f1, (String) f0, (Function0<Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 10: {
                changed.intValue();
                MemoComposables.MemoCard((MemoDto) f0,
                        (Function0<Unit>) f1, (Function2<? super Composer, ? super Integer, Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 11: {
                changed.intValue();
                MemoComposables.MemoActions((MemoDto) f0,
                        (Function0<Unit>) f1, (Function0<Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 12: {
                changed.intValue();
                LikeContent.LikeCard((LikeDto) f0,
                        (Function0<Unit>) f1, (Function0<Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 13: {
                changed.intValue();
                DocumentComponentsKt.DocumentRow(
                        (DocumentDto) f0, (Function0<Unit>) f1, (Function0<Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 14: {
                changed.intValue();
                // Receives the content lambda second and the click action third, matching the
                // parameter order of the kind-14 constructor.
                RecordingScreenKt.StyledPillButton(
                        (String) f0, (Function2<? super Composer, ? super Integer, Unit>) f2, (Function0<Unit>) f1, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 15: {
                changed.intValue();
                AiResultViewKt.TodoSelector(
                        (List) f0, (Set) f1, (Function2<? super Composer, ? super Integer, Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 16: {
                changed.intValue();
                RecordingScreen.StatusText(
                        (String) f0, (String) f1, (String) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 17: {
                changed.intValue();
                // f2 holds a BindViewModel, kept by this object for as long as the lambda is
                // retained.
                AccountBindUi.BindAccountContent(
                        (BindChannel) f0, (Function0<Unit>) f1, (BindViewModel) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            case 18: {
                changed.intValue();
                // Besides the text and callback, this case hands a NoteRepository through the
                // lambda, so the captured repository is the one used on every replay.
                SyncScheduler.SyncStatusBanner(
                        (String) f0, (Function0<Unit>) f1, (NoteRepository) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }

            default: {
                changed.intValue();
                TodoScreenComposables.TodoItem(
                        (TodoDto) f0, (Function0<Unit>) f1, (Function0<Unit>) f2, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
