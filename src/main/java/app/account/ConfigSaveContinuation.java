package app.account;

import app.tools.ConfigStore;

import android.content.Context;

/**
 * This continuation serves ConfigStore.save, and its fields carry that call's state across
 * suspension.
 */
public final class ConfigSaveContinuation extends Y7.c_2 {
    public int label;
    public s0.W_2 firstState;
    public s0.W_2 secondState;
    public s0.W_2 thirdState;
    public s0.W_2 fourthState;
    public s0.W_2 fifthState;
    public Context context;
    public s0.W_2 sixthState;
    public Object result;

    public ConfigSaveContinuation(W7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.label |= 0x80000000;
        // Resuming calls ConfigStore.save again with this object. Every other argument is passed
        // as null.
        return ConfigStore.save(null, this, null, null, null, null, null, null, null);
    }
}
