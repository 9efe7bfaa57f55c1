package app.navigation;

/**
 * Wraps each shared ScreenLambda with false and a fixed integer. Key numbers do not follow lambda
 * numbers: key0 uses lambda0, key1 uses lambda11, key2 to key8 use lambda13 to lambda19, key9 to
 * key18 use lambda1 to lambda10, and key19 uses lambda12.
 */
public abstract class LambdaKeys {
    public static final A0.d_2 key0;
    public static final A0.d_2 key1;
    public static final A0.d_2 key2;
    public static final A0.d_2 key3;
    public static final A0.d_2 key4;
    public static final A0.d_2 key5;
    public static final A0.d_2 key6;
    public static final A0.d_2 key7;
    public static final A0.d_2 key8;
    public static final A0.d_2 key9;
    public static final A0.d_2 key10;
    public static final A0.d_2 key11;
    public static final A0.d_2 key12;
    public static final A0.d_2 key13;
    public static final A0.d_2 key14;
    public static final A0.d_2 key15;
    public static final A0.d_2 key16;
    public static final A0.d_2 key17;
    public static final A0.d_2 key18;
    public static final A0.d_2 key19;

    static {
        // Each ScreenLambda instance is used by exactly one key.
        ScreenLambda firstLambda = ScreenLambda.lambda0;
        key0 = new A0.d_2(firstLambda, false, 2109666231);
        key1 = new A0.d_2(ScreenLambda.lambda11, false, -66250090);
        key2 = new A0.d_2(ScreenLambda.lambda13, false, 1313551387);
        key3 = new A0.d_2(ScreenLambda.lambda14, false, -1601614432);
        key4 = new A0.d_2(ScreenLambda.lambda15, false, 460571197);
        key5 = new A0.d_2(ScreenLambda.lambda16, false, -1772210470);
        key6 = new A0.d_2(ScreenLambda.lambda17, false, -1829075816);
        key7 = new A0.d_2(ScreenLambda.lambda18, false, 1840372674);
        key8 = new A0.d_2(ScreenLambda.lambda19, false, -335543647);
        key9 = new A0.d_2(ScreenLambda.lambda1, false, -1188523837);
        key10 = new A0.d_2(ScreenLambda.lambda2, false, -1302254529);
        key11 = new A0.d_2(ScreenLambda.lambda3, false, 816796446);
        key12 = new A0.d_2(ScreenLambda.lambda4, false, -1359119875);
        key13 = new A0.d_2(ScreenLambda.lambda5, false, 759931100);
        key14 = new A0.d_2(ScreenLambda.lambda6, false, -1415985221);
        key15 = new A0.d_2(ScreenLambda.lambda7, false, 703065754);
        key16 = new A0.d_2(ScreenLambda.lambda8, false, 77546948);
        key17 = new A0.d_2(ScreenLambda.lambda9, false, 20681602);
        key18 = new A0.d_2(ScreenLambda.lambda10, false, 2139732577);
        key19 = new A0.d_2(ScreenLambda.lambda12, false, -36183744);
    }
}
