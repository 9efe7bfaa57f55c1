/*
 * Bundles five UI callbacks into one no-argument function object. Each constructor stores a fixed
 * kind code and puts its inputs into the shared generic fields, and invoke() switches on that
 * code, casts the fields back and runs the matching action. Kind 0 applies a scale mode and refits
 * the crop rectangle. Kind 1 inserts a new paragraph block, kind 2 checks a redeem code and
 * launches a redemption coroutine, and kind 3 launches a legal-document load. The default branch,
 * kind 4, switches the launcher icon. Each field means something different per kind, so a
 * constructor and its switch case must be changed together.
 */
package app.ai.result;

import androidx.compose.runtime.MutableIntState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;

import app.account.LegalDocLoader;
import app.account.RedeemCodeContinuation;
import app.account.RedeemScreen;
import app.api.service.ApiService;
import app.data.repository.OrderRepository;
import app.legal.ShellSnackbarBus;
import app.storage.LauncherIconOption;
import app.storage.LauncherIconSwitcher;
import app.storage.NoteSupportKt;
import app.storage.NormalizedCropRect;
import app.util2.BlockListEdits;
import app.util2.ImageCropDialogKt;
import app.util2.MarkdownEditor;

import blockeditor.EditorBlock;

import com.altalio.app.data.model.LegalDocResult;

import java.util.List;

import kotlinx.serialization.json.Json;

import androidx.compose.runtime.MutableState;

public final class ActionRunner implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke(). Only the constructors set it, always to a value from 0 to 4,
     * and 4 is handled by the default branch.
     */
    public final int kind;
    /**
     * The five slots from here on hold different types per kind. Each constructor decides which
     * argument lands in which slot, and the matching case in invoke() casts it back with the same
     * mapping.
     */
    public final Object source;
    public final MutableState state;
    public final Object stateFlag;
    public final Object stateRef;
    public final Object stateOther;

    /**
     * Kind 0: invoke() writes scaleMode into modeState and refits the rectangle held in cropState
     * using the readings of refState and otherState.
     */
    public ActionRunner(ScaleMode scaleMode, MutableState modeState, MutableState cropState, MutableState refState, MutableState otherState) {
        this.kind = 0;
        this.source = scaleMode;
        this.state = modeState;
        this.stateFlag = cropState;
        this.stateRef = refState;
        this.stateOther = otherState;
    }

    /**
     * Kind 4: option goes into stateOther. selectedState receives the switch result on success,
     * messageState receives the user-facing message, and busyState is reset to false after the
     * attempt.
     */
    public ActionRunner(Context context, LauncherIconOption option, MutableState selectedState, MutableState messageState, MutableState busyState) {
        this.kind = 4;
        this.source = context;
        this.stateOther = option;
        this.state = selectedState;
        this.stateFlag = messageState;
        this.stateRef = busyState;
    }

    /**
     * Kind 2: the scope is stored in stateRef and is used to launch the redemption. loadingState
     * blocks a second launch while its value is true.
     */
    public ActionRunner(Context context, CoroutineScope scope, MutableState inputState, MutableState loadingState, OrderRepository orderRepository) {
        this.kind = 2;
        this.source = context;
        this.stateRef = scope;
        this.state = inputState;
        this.stateFlag = loadingState;
        this.stateOther = orderRepository;
    }

    /**
     * Kind 1: block is the anchor after which the new paragraph is inserted, and idCounter is
     * handed to newParagraphBlock when the block is created.
     */
    public ActionRunner(EditorBlock block, MutableState blocksState, MutableIntState idCounter, Function1 onChange, MutableState focusState) {
        this.kind = 1;
        this.source = block;
        this.state = blocksState;
        this.stateRef = idCounter;
        this.stateOther = onChange;
        this.stateFlag = focusState;
    }

    /**
     * Kind 3 maps its slots differently from the others: the scope goes into source and the
     * context into stateOther, and invoke() casts them that way.
     */
    public ActionRunner(CoroutineScope scope, ApiService api, LegalDocResult docResult, Context context, MutableState docState) {
        this.kind = 3;
        this.source = scope;
        this.stateFlag = api;
        this.stateRef = docResult;
        this.stateOther = context;
        this.state = docState;
    }

    @Override
    public final Object invoke() {
        // Each field is read into a local once, and every case casts only the locals its
        // constructor filled.
        MutableState mainState = this.state;
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        Object refValue = this.stateRef;
        Object flagValue = this.stateFlag;
        Object sourceValue = this.source;
        Object otherValue = this.stateOther;
        switch (this.kind) {
            case 0: {
                // The mode is written before computeScaleFactor reads mainState, so the refit uses
                // the newly chosen mode rather than the previous one.
                mainState.setValue(sourceValue);
                MutableState cropState = (MutableState) flagValue;
                MutableState refState = (MutableState) refValue;
                MutableState otherState = (MutableState) otherValue;
                // The current crop rectangle, the computed scale factor and the int readings of
                // otherState and refState are passed to fitRectToAspect, and the returned
                // rectangle replaces the old one in cropState.
                NormalizedCropRect fittedRect = NoteSupportKt.fitRectToAspect((NormalizedCropRect) cropState.getValue(), ImageCropDialogKt.computeScaleFactor(mainState, refState, otherState), ImageCropDialogKt.readIntStateOther(otherState), ImageCropDialogKt.readIntState(refState));
                cropState.setValue(fittedRect);
                return result;
            }
            case 1: {
                // A paragraph block is built through newParagraphBlock and inserted after the
                // block whose id matches the stored anchor. The resulting list then goes to
                // applyBlocks together with the change callback and the focus state.
                List newBlocks = BlockListEdits.insertBlockAfter((List) mainState.getValue(), ((EditorBlock) sourceValue).getId(), MarkdownEditor.newParagraphBlock((MutableIntState) refValue));
                MarkdownEditor.applyBlocks((Function1) otherValue, mainState, (MutableState) flagValue, newBlocks);
                return result;
            }
            case 2: {
                Json json = RedeemScreen.json;
                MutableState inputState = this.state;
                // The input is trimmed before the blank check, so a code made only of spaces
                // counts as empty and surrounding spaces never reach the repository.
                String input = StringsKt.trim((CharSequence) (String) inputState.getValue()).toString();
                if (StringsKt.isBlank(input)) {
                    kotlinx.coroutines.channels.Channel messages = ShellSnackbarBus.messages;
                    // For empty input only a localized prompt is sent through the snackbar bus,
                    // and no coroutine is launched.
                    ShellSnackbarBus.showMessage(NoteSupportKt.pickLocalizedText((Context) sourceValue, "\u8bf7\u8f93\u5165\u5151\u6362\u7801", "Please enter a code"));
                } else {
                    MutableState loadingState = (MutableState) flagValue;
                    // The loading flag is set to true before the launch, so taps that arrive while
                    // it is true start nothing. This branch never clears the flag itself; the
                    // continuation receives loadingState along with inputState.
                    if (!((Boolean) loadingState.getValue())) {
                        loadingState.setValue(Boolean.TRUE);
                        OrderRepository orderRepository = (OrderRepository) otherValue;
                        RedeemCodeContinuation telos = new RedeemCodeContinuation(orderRepository, input, (Context) sourceValue, inputState, loadingState, null);
                        BuildersKt.launch((CoroutineScope) refValue, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, telos);
                    }
                }
                return result;
            }
            case 3: {
                Context context = (Context) otherValue;
                MutableState docState = this.state;
                ApiService api = (ApiService) flagValue;
                LegalDocResult docResult = (LegalDocResult) refValue;
                // The loader receives the API, the document result, the context and docState.
                // invoke() returns as soon as the loader is launched and does not wait for it to
                // finish.
                LegalDocLoader loader = new LegalDocLoader(api, docResult, context, docState, null);
                BuildersKt.launch((CoroutineScope) sourceValue, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
                return result;
            }
            default: {
                Context context = (Context) sourceValue;
                List options = LauncherIconSwitcher.launcherIconOptions;
                LauncherIconOption option = (LauncherIconOption) otherValue;
                // setActiveIcon returns a Kotlin Result boxed as Object. It is either the success
                // value itself or a Result.Failure wrapper, and the instanceof checks below tell
                // the two apart.
                Object iconResult = LauncherIconSwitcher.setActiveIcon(context, option.getKey());
                if (!(iconResult instanceof kotlin.Result.Failure)) {
                    // Only on success is the returned value written into the selected state and
                    // the refresh notice shown. A failure leaves the selection as it was.
                    mainState.setValue(iconResult);
                }
                MutableState messageState = (MutableState) flagValue;
                if (!(iconResult instanceof kotlin.Result.Failure)) {
                    messageState.setValue(NoteSupportKt.pickLocalizedText(context, "启动图标已切换，桌面可能需要几秒刷新", "Launcher icon updated. The home screen may take a few seconds to refresh."));
                }
                // The failure's exception is extracted, or null on success, so the
                // unsupported-icon message replaces the notice only when switching failed. The
                // busy flag after this is cleared on both outcomes.
                Throwable error = iconResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) iconResult).exception : null;
                if (error != null) {
                    messageState.setValue(NoteSupportKt.pickLocalizedText(context, "当前系统不支持切换这个启动图标，已保持原图标", "This system does not support switching to that launcher icon. The current icon was kept."));
                }
                ((MutableState) refValue).setValue(Boolean.FALSE);
                return result;
            }
        }
    }
}
