/*
 * A no-argument callback that starts an ExportAudioAction coroutine in a note session scope for
 * one audio source and returns Unit. Variant 0 passes false as the action's boolean; any other
 * variant passes true.
 */
package app.audio;

import core.Unit;

import android.content.Context;

import coroutines.CoroutineScope;
import coroutines.CoroutineLauncher;

import state.MutableState;

import functions.Function0;

import scope.NoteSessionHandle;

public final class WorkLauncher implements Function0 {
  public final int variant;
  public final ExportAudioSource source;
  public final CoroutineScope scope;
  public final Context context;
  public final MutableState state;

  /**
   * Only a NoteSessionHandle is accepted here, which keeps the cast in invoke valid.
   */
  public WorkLauncher(ExportAudioSource source, NoteSessionHandle scope, Context context, MutableState state, int variant) {
    this.variant = variant;
    this.source = source;
    this.scope = scope;
    this.context = context;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0:
        CoroutineLauncher.launch((NoteSessionHandle) this.scope, null, null, new ExportAudioAction(this.context, this.state, this.source, false, null), 3);
        return Unit.INSTANCE;
      default:
        CoroutineLauncher.launch((NoteSessionHandle) this.scope, null, null, new ExportAudioAction(this.context, this.state, this.source, true, null), 3);
        return Unit.INSTANCE;
    }
  }
}
