package app.scan;

import app.util.ResultUnwrapper;

import runtime.MutableState;

import suspending.SuspendLambda;

import functions.Function2;

import continuation.Continuation;

import scope.CoroutineScope;

import core.Unit;

import intrinsics.CoroutineSingletons;

import shared.TorchController;

import camera.TorchHolder;

/**
 * Coroutine body that pushes the flash switch value to the torch of the current holder. It never
 * suspends and finishes in one call.
 */
public final class TorchSyncJob extends SuspendLambda implements Function2 {
    public final MutableState torchState;
    public final MutableState flashEnabled;

    public TorchSyncJob(MutableState torchState, MutableState flashEnabled, Continuation continuation) {
        super(2, continuation);
        this.torchState = torchState;
        this.flashEnabled = flashEnabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TorchSyncJob(this.torchState, this.flashEnabled, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TorchSyncJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before either state is read.
        ResultUnwrapper.throwIfFailure(result);
        // The holder is read when the job runs. A null holder or a null controller makes the run
        // do nothing instead of throwing.
        TorchHolder torchHolder = (TorchHolder) this.torchState.getValue();


                if (torchHolder != null) {
            TorchController torchController = torchHolder.getController();


                        if (torchController != null) {
                // Apply the current flash switch state to the camera torch
                torchController.setTorch((Boolean) this.flashEnabled.getValue());
            }
        }
        return Unit.INSTANCE;
    }
}
