/*
 * Builds twenty ComposableLambda constants once, at class initialization, and each one wraps one
 * of the shared ScreenLambda instances under its own integer key. Every key is created with the
 * tracked flag false. The class is abstract and has only static members, so its fields are read
 * directly and no instance is made.
 */
package app.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LambdaKeys {
    /**
     * Each keyN field is assigned exactly once in the static block below, and N is not the
     * ScreenLambda id that the field wraps.
     */
    public static final ComposableLambda key0;
    public static final ComposableLambda key1;
    public static final ComposableLambda key2;
    public static final ComposableLambda key3;
    public static final ComposableLambda key4;
    public static final ComposableLambda key5;
    public static final ComposableLambda key6;
    public static final ComposableLambda key7;
    public static final ComposableLambda key8;
    public static final ComposableLambda key9;
    public static final ComposableLambda key10;
    public static final ComposableLambda key11;
    public static final ComposableLambda key12;
    public static final ComposableLambda key13;
    public static final ComposableLambda key14;
    public static final ComposableLambda key15;
    public static final ComposableLambda key16;
    public static final ComposableLambda key17;
    public static final ComposableLambda key18;
    public static final ComposableLambda key19;

    static {
        // Fields are not paired with ScreenLambda ids in order. key0 takes lambda0, key1 through
        // key8 take lambdas 11 and 13 to 19, key9 through key18 take lambdas 1 to 10, and key19
        // takes lambda12, so every id from 0 to 19 is wrapped once.
        ScreenLambda firstLambda = ScreenLambda.lambda0;
        // Each call pairs a literal key with one block, and these pairs stay fixed, so any edit
        // should move a key together with its lambda.
        key0 = ComposableLambdaKt.composableLambdaInstance(2109666231, false, firstLambda);
        key1 = ComposableLambdaKt.composableLambdaInstance(-66250090, false, ScreenLambda.lambda11);
        key2 = ComposableLambdaKt.composableLambdaInstance(1313551387, false, ScreenLambda.lambda13);
        key3 = ComposableLambdaKt.composableLambdaInstance(-1601614432, false, ScreenLambda.lambda14);
        key4 = ComposableLambdaKt.composableLambdaInstance(460571197, false, ScreenLambda.lambda15);
        key5 = ComposableLambdaKt.composableLambdaInstance(-1772210470, false, ScreenLambda.lambda16);
        key6 = ComposableLambdaKt.composableLambdaInstance(-1829075816, false, ScreenLambda.lambda17);
        key7 = ComposableLambdaKt.composableLambdaInstance(1840372674, false, ScreenLambda.lambda18);
        key8 = ComposableLambdaKt.composableLambdaInstance(-335543647, false, ScreenLambda.lambda19);
        key9 = ComposableLambdaKt.composableLambdaInstance(-1188523837, false, ScreenLambda.lambda1);
        key10 = ComposableLambdaKt.composableLambdaInstance(-1302254529, false, ScreenLambda.lambda2);
        key11 = ComposableLambdaKt.composableLambdaInstance(816796446, false, ScreenLambda.lambda3);
        key12 = ComposableLambdaKt.composableLambdaInstance(-1359119875, false, ScreenLambda.lambda4);
        key13 = ComposableLambdaKt.composableLambdaInstance(759931100, false, ScreenLambda.lambda5);
        key14 = ComposableLambdaKt.composableLambdaInstance(-1415985221, false, ScreenLambda.lambda6);
        key15 = ComposableLambdaKt.composableLambdaInstance(703065754, false, ScreenLambda.lambda7);
        key16 = ComposableLambdaKt.composableLambdaInstance(77546948, false, ScreenLambda.lambda8);
        key17 = ComposableLambdaKt.composableLambdaInstance(20681602, false, ScreenLambda.lambda9);
        key18 = ComposableLambdaKt.composableLambdaInstance(2139732577, false, ScreenLambda.lambda10);
        key19 = ComposableLambdaKt.composableLambdaInstance(-36183744, false, ScreenLambda.lambda12);
    }
}
