/*
 * A no-argument callback that starts a ScopeAction coroutine in a note session scope and returns
 * Unit. It passes along the repository, text, label, context and shared state captured at
 * construction. Variant 0 passes false as the action's boolean, and every other variant passes
 * true, so one class serves both buttons.
 */
package app.audio;

import app.data.repository.NoteRepository;

import core.Unit;

import android.content.Context;

import coroutines.CoroutineScope;
import coroutines.CoroutineLauncher;

import state.MutableState;

import functions.Function0;

import scope.NoteSessionHandle;

public final class ScopeLauncher implements Function0 {
  public final int variant;
  public final String label;
  public final CoroutineScope scope;
  public final NoteRepository repository;
  public final String text;
  public final Context context;
  public final MutableState state;

  /**
   * The constructor only accepts a NoteSessionHandle, so the cast back from the CoroutineScope
   * field in invoke always holds.
   */
  public ScopeLauncher(String label, NoteSessionHandle scope, NoteRepository repository, String text, Context context, MutableState state, int variant) {
    this.variant = variant;
    this.label = label;
    this.scope = scope;
    this.repository = repository;
    this.text = text;
    this.context = context;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0:
        CoroutineLauncher.launch((NoteSessionHandle) this.scope, null, null, new ScopeAction(this.repository, this.text, this.label, this.context, this.state, false, null), 3);
        return Unit.INSTANCE;
      default:
        CoroutineLauncher.launch((NoteSessionHandle) this.scope, null, null, new ScopeAction(this.repository, this.text, this.label, this.context, this.state, true, null), 3);
        return Unit.INSTANCE;
    }
  }
}
