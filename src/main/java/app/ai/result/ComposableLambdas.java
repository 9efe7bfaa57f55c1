/*
 * Provides seven stateless composable bodies for menu and dialog labels. The int given to the
 * constructor selects the body, and each body is exposed as a static singleton. Six bodies pass a
 * two-language label through localizedString and then hand it to q3_2.b. The 'more' body instead
 * shows a vertical three-dot icon: it builds the vector on first use, caches it in
 * CursorXorKt.moreVert and reuses it on later calls. Every body runs the same skip check before
 * emitting anything.
 */
package app.ai.result;

import androidx.compose.ui.graphics.vector.ImageVector;
import L0.J_2;
import L0.Q_2;
import L0.s_2;

import Q0.G_2;

import app.storage.NoteSupportKt;

import app.util.CursorXorKt;

import java.util.ArrayList;

import o0.q3_2;
import o0.x0_2;

public final class ComposableLambdas implements f8.Function2 {
    /**
     * Each constant's code is the number of the case it runs: 0 is moveBackward, 1 is delete and
     * so on up to 6 for moveForward.
     */
    public static final ComposableLambdas moveBackward = new ComposableLambdas(0);
    public static final ComposableLambdas delete = new ComposableLambdas(1);
    public static final ComposableLambdas deleteImage = new ComposableLambdas(2);
    public static final ComposableLambdas confirmDelete = new ComposableLambdas(3);
    public static final ComposableLambdas more = new ComposableLambdas(4);
    public static final ComposableLambdas preview = new ComposableLambdas(5);
    public static final ComposableLambdas moveForward = new ComposableLambdas(6);
    /**
     * Despite its name, this value only chooses the body invoke() runs. Values 0 to 5 match a
     * case, and 6 or any other value falls to the 'Move forward' default.
     */
    public final int arity;

    public ComposableLambdas(int arity) {
        this.arity = arity;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        S7.Unit unit = S7.Unit.INSTANCE;
        switch (arity) {
            case 0: {
                s0.Composer composer = (s0.Composer)p1;
                int flags = ((Number)p2).intValue();
                // Content is emitted unless the low two bits of flags equal 2 and composer.getSkipping()
                // returns true. In that case only composer.skipToGroupEnd() runs. Every branch uses this same
                // check.
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    // localizedString receives both language variants and the composer. The same
                    // trailing 54 is passed in every case.
                    String text = NoteSupportKt.localizedString("\u540e\u79fb", "Move backward", composer, 54);
                    // Every text case passes these same trailing arguments and differs only in the
                    // string it shows.
                    q3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                s0.Composer composer = (s0.Composer)p1;
                int flags = ((Number)p2).intValue();
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    // Same pattern as case 0, with only the label changed.
                    String text = NoteSupportKt.localizedString("\u5220\u9664", "Delete", composer, 54);
                    q3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                s0.Composer composer = (s0.Composer)p1;
                int flags = ((Number)p2).intValue();
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    String text = NoteSupportKt.localizedString("\u5220\u9664\u56fe\u7247", "Delete image", composer, 54);
                    q3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                s0.Composer composer = (s0.Composer)p1;
                int flags = ((Number)p2).intValue();
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    // The confirmation text is the longest label here but is emitted the same way
                    // as the short ones.
                    String text = NoteSupportKt.localizedString("\u786e\u5b9a\u5220\u9664\u8fd9\u5f20\u56fe\u7247\u5417?\u6b64\u64cd\u4f5c\u4e0d\u53ef\u64a4\u9500\u3002", "Delete this image? This cannot be undone.", composer, 54);
                    q3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                s0.Composer composer = (s0.Composer)p1;
                int flags = ((Number)p2).intValue();
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    // moreVert is a static cache shared by every composition. Null means the icon
                    // has not been built yet, so the first composition that reaches this point
                    // builds it and later ones reuse the stored value.
                    ImageVector icon = CursorXorKt.moreVert;
                    if (icon == null) {
                        // Build the three-dot vertical icon once and cache it.
                        Q0.d_2 builder = new Q0.d_2("ellipsis-vertical", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                        long fillColor = s_2.g;
                        Q_2 middleFill = new Q_2(fillColor);
                        Q_2 middleStroke = new Q_2(J_2.d(4278190080L));
                        int defaultFillType = G_2.a;
                        // The three dot paths differ only in their y coordinates: the middle dot
                        // is anchored at y=12, the top at y=5 and the bottom at y=19, so the
                        // centres are 7 units apart along x=12.
                        ArrayList middleDot = new ArrayList<>(32);
                        middleDot.add(new Q0.m_2(13.0f, 12.0f));
                        middleDot.add(new Q0.h_2(1.0f, 1.0f, 0.0f, false, true, 12.0f, 13.0f));
                        middleDot.add(new Q0.h_2(1.0f, 1.0f, 0.0f, false, true, 11.0f, 12.0f));
                        middleDot.add(new Q0.h_2(1.0f, 1.0f, 0.0f, false, true, 13.0f, 12.0f));
                        // The same close element is appended to all three paths.
                        Q0.i close = Q0.i.c;
                        middleDot.add(close);
                        // Each path gets its own fill and stroke objects, but they use the same
                        // colour values and the same numeric arguments, so the three dots look
                        // identical.
                        Q0.d_2.a(builder, middleDot, middleFill, middleStroke, 2.0f, 1, 1, 4.0f);
                        Q_2 topFill = new Q_2(fillColor);
                        Q_2 topStroke = new Q_2(J_2.d(4278190080L));
                        ArrayList topDot = new ArrayList<>(32);
                        topDot.add(new Q0.m_2(13.0f, 5.0f));
                        topDot.add(new Q0.h_2(1.0f, 1.0f, 0.0f, false, true, 12.0f, 6.0f));
                        topDot.add(new Q0.h_2(1.0f, 1.0f, 0.0f, false, true, 11.0f, 5.0f));
                        topDot.add(new Q0.h_2(1.0f, 1.0f, 0.0f, false, true, 13.0f, 5.0f));
                        topDot.add(close);
                        Q0.d_2.a(builder, topDot, topFill, topStroke, 2.0f, 1, 1, 4.0f);
                        Q_2 bottomFill = new Q_2(fillColor);
                        Q_2 bottomStroke = new Q_2(J_2.d(4278190080L));
                        ArrayList bottomDot = new ArrayList<>(32);
                        bottomDot.add(new Q0.m_2(13.0f, 19.0f));
                        bottomDot.add(new Q0.h_2(1.0f, 1.0f, 0.0f, false, true, 12.0f, 20.0f));
                        bottomDot.add(new Q0.h_2(1.0f, 1.0f, 0.0f, false, true, 11.0f, 19.0f));
                        bottomDot.add(new Q0.h_2(1.0f, 1.0f, 0.0f, false, true, 13.0f, 19.0f));
                        bottomDot.add(close);
                        Q0.d_2.a(builder, bottomDot, bottomFill, bottomStroke, 2.0f, 1, 1, 4.0f);
                        // The result of builder.b() is stored in the static cache and the local in
                        // one assignment, so the build runs only while the cache is still null.
                        icon = CursorXorKt.moreVert = builder.b();
                    }
                    // The icon's content description is localized the same way as the text labels,
                    // and it is passed to x0_2.a together with the icon.
                    String contentDescription = NoteSupportKt.localizedString("\u66f4\u591a", "More", composer, 54);
                    x0_2.a(icon, contentDescription, null, s_2.d, composer, 3072, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                s0.Composer composer = (s0.Composer)p1;
                int flags = ((Number)p2).intValue();
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    // Same text pattern as case 0, used for the preview label.
                    String text = NoteSupportKt.localizedString("\u9884\u89c8", "Preview", composer, 54);
                    q3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Reached for code 6, the moveForward constant, and for any code not listed above.
            default: {
                s0.Composer composer = (s0.Composer)p1;
                int flags = ((Number)p2).intValue();
                if ((flags & 3) != 2 || !composer.getSkipping()) {
                    String text = NoteSupportKt.localizedString("\u524d\u79fb", "Move forward", composer, 54);
                    q3_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
