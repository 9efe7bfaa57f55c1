/*
 * Groups a work scheduler, a settings object and a work store, along with a logging tag and an
 * entries map. The constructor only stores these values and leaves the map empty.
 */
package app.tracker;

import app.ui2.ChatUiState;

import work.TagFactory;
import work.WorkStore;

import app.ui3.WorkScheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {
  public static final String TAG = TagFactory.createTag("DelayedWorkTracker");
  public final HashMap entries = new HashMap<>();
  public final WorkScheduler scheduler;
  public final ChatUiState settings;
  public final WorkStore store;

  public DelayedWorkTracker(WorkScheduler scheduler, ChatUiState settings, WorkStore store) {
    this.scheduler = scheduler;
    this.settings = settings;
    this.store = store;
  }
}
