package app.navigation;

import androidx.navigation.NavController;

import kotlin.Unit;

import app.util.AppNavGraphKt;

import app.storage.NoteSupportKt;

import app.launch.LaunchPayload;


import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/**
 * kind 0/1：登录令牌非空白且 user 非空时调用 openImportKind，否则导航到 "home"（登录令牌非空白）或 "login"；
 * kind 2/3：user 非空时调用 openImportKind，否则导航到 "home"。
 */
public final class NavigateAction implements Function0<Unit> {
    public final NavController navController;
    public final MutableState session;
    public final LaunchPayload user;
    public final Function0<Unit> onDone;
    public final int kind;

    public NavigateAction(int kind, NavController navController, Function0<Unit> onDone, MutableState session, LaunchPayload user) {
        this.kind = kind;
        this.user = user;
        this.onDone = onDone;
        this.navController = navController;
        this.session = session;
    }

    /**
     * Kinds 0 and 1 differ only in the NavOptionsLambda argument (1 versus 7), as do kind 2 and the
     * default (15 versus 17). Any kind above 2 takes the default branch.
     */
    @Override
    public Unit invoke() {
        switch (kind) {
            case 0: {
                String authToken = NoteSupportKt.getAuthToken();
                // Outcomes: with a token and a payload, openImportKind then onDone; with a token
                // but no payload, "home"; with no token, "login" even when a user is present.
                boolean hasNote = authToken != null && !kotlin.text.StringsKt.isBlank(authToken);
                LaunchPayload lp = this.user;
                if (hasNote && lp != null) {
                    AppNavGraphKt.openImportKind(this.navController, this.session, lp);
                    // onDone runs only on the openImportKind path, never after a plain route
                    // change.
                    this.onDone.invoke();
                } else {
                    String route = hasNote ? "home" : "login";
                    this.navController.navigate(route, new NavOptionsLambda(1));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String authToken2 = NoteSupportKt.getAuthToken();
                boolean hasNote2 = authToken2 != null && !kotlin.text.StringsKt.isBlank(authToken2);
                LaunchPayload lp = this.user;
                if (hasNote2 && lp != null) {
                    AppNavGraphKt.openImportKind(this.navController, this.session, lp);
                    this.onDone.invoke();
                } else {
                    String route2 = hasNote2 ? "home" : "login";
                    this.navController.navigate(route2, new NavOptionsLambda(7));
                }
                return Unit.INSTANCE;
            }
            // Kinds 2 and up ignore the auth token, and a missing user always leads to "home", never
            // "login".
            case 2: {
                LaunchPayload lp2 = this.user;
                if (lp2 != null) {
                    AppNavGraphKt.openImportKind(this.navController, this.session, lp2);
                    this.onDone.invoke();
                } else {
                    this.navController.navigate("home", new NavOptionsLambda(15));
                }
                return Unit.INSTANCE;
            }
            default: {
                LaunchPayload lp3 = this.user;
                if (lp3 != null) {
                    AppNavGraphKt.openImportKind(this.navController, this.session, lp3);
                    this.onDone.invoke();
                } else {
                    this.navController.navigate("home", new NavOptionsLambda(17));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
