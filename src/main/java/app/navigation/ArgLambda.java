/*
 * Captures the arguments of one of three composable calls and replays that call when invoked with
 * a Composer. Each constructor fixes kind and stores its parameters in the same shared Object and
 * int fields. invoke then casts every field back to the type that kind's constructor took, so what
 * a field holds depends on kind.
 */
package app.navigation;

import app.legal.AssistantIcon;

import kotlin.Unit;

import app.launch.LaunchPayload;

import app.util.AppNavGraphKt;
import util.SettingsScreens;

import app.util2.NoteComposables;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * 按 kind 分发的 ({@code Composer},{@code Integer}) 重组入口，3 种 kind：
 * <ul>
 *   <li>kind 0 → AppNavGraphKt.AppNavHost</li>
 *   <li>kind 1 → NoteComposables.ToolbarItem</li>
 *   <li>kind 2 → SettingsScreens.SettingsScreen</li>
 * </ul>
 */
public final class ArgLambda implements Function2<Composer, Integer, Unit> {

    /**
     * Holds a LaunchPayload for kind 0, an AssistantIcon for kind 1 and a Function1 for kind 2.
     */
    public final Object navController;
    /**
     * Holds a Function0 for kinds 0 and 1, but the String passed to SettingsScreen for kind 2.
     */
    public final Object onClick;
    /**
     * Holds a Function0 for kind 0, a String for kind 1 and a Modifier for kind 2.
     */
    public final Object onBack;
    public final String route;
    /**
     * For kind 0 this is a plain argument of AppNavHost; for kinds 1 and 2 it becomes, with its
     * lowest bit set, the changed mask of the target call.
     */
    public final int flags;
    /**
     * For kind 0 this is the changed mask, passed with its lowest bit set (6 becomes 7); for kinds
     * 1 and 2 it is forwarded untouched as the trailing int argument.
     */
    public final int changedFlags;
    public final int kind;

    public ArgLambda(String route, LaunchPayload navController, int flags, Function0<Unit> onClick, Function0<Unit> onBack, int changedFlags) {
        this.kind = 0;
        this.route = route;
        this.navController = navController;
        this.flags = flags;
        this.onClick = onClick;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
    }

    public ArgLambda(AssistantIcon navController, String route, String onBack, Function0<Unit> onClick, int flags, int changedFlags) {
        this.kind = 1;
        this.navController = navController;
        this.route = route;
        this.onBack = onBack;
        this.onClick = onClick;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    public ArgLambda(String route, Function1<? super String, Unit> navController, String onClick, Modifier onBack, int flags, int changedFlags) {
        this.kind = 2;
        this.route = route;
        this.navController = navController;
        this.onClick = onClick;
        this.onBack = onBack;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        switch (kind) {
            case 0: {
                changed.intValue();
                AppNavGraphKt.AppNavHost((String) route, (LaunchPayload) navController, flags,
                        (Function0<Unit>) onClick, (Function0<Unit>) onBack, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                NoteComposables.ToolbarItem((AssistantIcon) navController, (String) route, (String) onBack,
                        (Function0<Unit>) onClick, composer,
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1), changedFlags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 and 1 lands here; the constructors only ever set 2.
            default: {
                changed.intValue();
                SettingsScreens.SettingsScreen((String) route, (Function1<? super String, Unit>) navController,
                        (String) onClick, (Modifier) onBack, composer,
                        RecomposeScopeImplKt.updateChangedFlags(flags | 1), changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
