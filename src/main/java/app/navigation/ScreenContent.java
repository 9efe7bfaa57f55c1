/*
 * Renders the inner body of two scaffolded routes from a shared MutableState and NavController.
 * Kind 0 reads the state as a LaunchPayload and shows AttachmentsContent with three remembered
 * callbacks. Any other kind reads it as a LocalMeshScanPayload and shows DevicePairingContent with
 * a remembered back action. Each remembered callback is rebuilt only when the controller instance
 * changes or its slot is empty.
 */
package app.navigation;

import androidx.navigation.NavController;

import kotlin.Unit;

import app.launch.LaunchPayload;
import app.scan.LocalMeshScanPayload;

import app.devices.ui.DevicePairingScreenKt;

import app.util2.ImportPickerKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分发的 ({@code Composer},{@code Integer}) 内容 lambda：
 * <ul>
 *   <li>0 → ImportPickerKt.AttachmentsContent</li>
 *   <li>1 → DevicePairingScreenKt.DevicePairingContent</li>
 * </ul>
 */
public final class ScreenContent implements Function2<Composer, Integer, Unit> {

    public final NavController navController;
    /**
     * Holds a LaunchPayload for kind 0 and a LocalMeshScanPayload otherwise; a non-null value of
     * another type fails at the cast in invoke.
     */
    public final MutableState userState;
    public final int kind;

    public ScreenContent(NavController navController, MutableState userState, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.userState = userState;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        switch (kind) {

            case 0: {
                // With the low two bits of changed equal to 2 and skipping allowed, the body,
                // including the state read, is skipped and the earlier output kept.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Reading the state inside composition records the read, so a new value makes
                    // this body recompose; a null value passes the cast.
                    LaunchPayload lp = (LaunchPayload) userState.getValue();
                    composer.startReplaceableGroup(-1142299303);
                    NavController nav = navController;
                    boolean invalid = composer.changedInstance(nav);
                    Object remembered = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (invalid || remembered == empty) {
                        remembered = new NoteRouteHandler(nav, 6);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1<String, Unit> onShare = (Function1<String, Unit>) remembered;
                    composer.endReplaceableGroup();
                    // Separate groups with their own changedInstance checks keep each remembered
                    // callback in its own slot, and each group is closed before the next opens.
                    composer.startReplaceableGroup(-1142297025);
                    boolean invalid2 = composer.changedInstance(nav);
                    Object remembered2 = composer.rememberedValue();
                    if (invalid2 || remembered2 == empty) {
                        remembered2 = new NoteRouteHandler(nav, 7);
                        composer.updateRememberedValue(remembered2);
                    }
                    Function1<String, Unit> onOpen = (Function1<String, Unit>) remembered2;
                    composer.endReplaceableGroup();
                    composer.startReplaceableGroup(-1142294373);
                    boolean invalid3 = composer.changedInstance(nav);
                    Object remembered3 = composer.rememberedValue();
                    if (invalid3 || remembered3 == empty) {
                        remembered3 = new NoteRouteHandler(nav, 8);
                        composer.updateRememberedValue(remembered3);
                    }
                    Function1<String, Unit> onDelete = (Function1<String, Unit>) remembered3;
                    composer.endReplaceableGroup();
                    // The payload leads, then the three callbacks in the order they were
                    // remembered; 0 is the changed mask.
                    ImportPickerKt.AttachmentsContent(lp, onShare, onOpen, onDelete, composer, 0);
                }
                return Unit.INSTANCE;
            }

            default: {
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    LocalMeshScanPayload state = (LocalMeshScanPayload) userState.getValue();
                    composer.startReplaceableGroup(-1141720550);
                    NavController osp = navController;
                    boolean invalid4 = composer.changedInstance(osp);
                    Object remembered4 = composer.rememberedValue();
                    if (invalid4 || remembered4 == Composer.Companion.getEmpty()) {
                        // The back action is a SettingsNavigator, unlike the NoteRouteHandler
                        // callbacks of kind 0.
                        remembered4 = new SettingsNavigator(osp, 22);
                        composer.updateRememberedValue(remembered4);
                    }
                    Function0<Unit> onBack = (Function0<Unit>) remembered4;
                    composer.endReplaceableGroup();
                    DevicePairingScreenKt.DevicePairingContent(state, onBack, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
