/*
 * Suspension record for ConfigStore.save. Its fields hold the states, context and label that save
 * keeps across a suspension. invokeSuspend stores the resumed value and calls save again with this
 * object as its continuation.
 */
package app.account;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.tools.ConfigStore;

import android.content.Context;

public final class ConfigSaveContinuation extends ContinuationImpl {
    public int label;
    public MutableState firstState;
    public MutableState secondState;
    public MutableState thirdState;
    public MutableState fourthState;
    public MutableState fifthState;
    public Context context;
    public MutableState sixthState;
    /**
     * Set by invokeSuspend to the value the coroutine was resumed with, before save is re-entered.
     */
    public Object result;

    public ConfigSaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.label |= 0x80000000;
        return ConfigStore.save(null, this, null, null, null, null, null, null, null);
    }
}
