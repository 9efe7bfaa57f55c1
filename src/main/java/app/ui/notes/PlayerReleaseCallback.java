/*
 * Cleanup for an audio player effect: dispose saves the local playback values for store and key,
 * releases the player, detaches it from the shared player state and marks playback as stopped. A
 * failure during release is caught, so the state updates after it still run. The player and the
 * states are fixed when the callback is built.
 */
package app.ui.notes;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import player.AudioPlayer;
import player.PlayerHandle;

import app.util.AudioPlayerUi;
import kotlin.ResultKt;

import state.DisposableHandle;
import state.EffectScope;

public final class PlayerReleaseCallback implements DisposableHandle {
    public final PlayerHandle player;
    public final ClassroomStore store;
    public final String key;
    public final MutableIntState firstIntState;
    public final MutableIntState secondIntState;
    public final MutableIntState thirdIntState;
    public final MutableState playerState;
    public final MutableState playingState;

    public PlayerReleaseCallback(EffectScope effectScope, AudioPlayer audioPlayer, ClassroomStore store, String key, MutableIntState firstIntState, MutableIntState secondIntState, MutableIntState thirdIntState, MutableState playerState, MutableState playingState) {
        this.player = audioPlayer;
        this.store = store;
        this.key = key;
        this.firstIntState = firstIntState;
        this.secondIntState = secondIntState;
        this.thirdIntState = thirdIntState;
        this.playerState = playerState;
        this.playingState = playingState;
    }

    @Override
    public final void dispose() {
        PlayerHandle playerHandle = this.player;
        MutableIntState intState = this.secondIntState;
        MutableIntState intState2 = this.thirdIntState;
        // The playback values are saved before the player is released.
        AudioPlayerUi.saveLocalPlayback(this.store, this.key, this.firstIntState, intState, intState2);
        try {
            ((AudioPlayer) playerHandle).release();
        } catch (Throwable th) {
            // Any throwable from release is caught here so the remaining steps of dispose still
            // run.
            ResultKt.createFailure(th);
        }
        MutableState mutableState = this.playerState;
        // Clear the shared player only if it still points at the released one.
        if ((PlayerHandle) mutableState.getValue() == playerHandle) {
            mutableState.setValue(null);
        }
        // Playing is reported false even when release failed.
        AudioPlayerUi.writeBoolean(this.playingState, false);
    }
}
