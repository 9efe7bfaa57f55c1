/*
 * Seek action for a fixed position: invoke stores the position in positionState and, when
 * playerState holds a player, moves that player there too. With no player only the state changes;
 * a resume such as NoteActionTask variant 0 seeks from a position state like this one.
 */
package app.ui.notes;

import androidx.compose.runtime.MutableState;
import playback.PlaybackPosition;

import player.AudioPlayer;
import player.PlayerHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PositionUpdater implements Function0 {
    public final float position;
    public final MutableState positionState;
    public final MutableState playerState;

    public PositionUpdater(float position, MutableState positionState, MutableState playerState) {
        this.position = position;
        this.positionState = positionState;
        this.playerState = playerState;
    }

    @Override
    public final Object invoke() {
        float position = this.position;
        this.positionState.setValue(Float.valueOf(position));
        PlayerHandle playerHandle = (PlayerHandle) this.playerState.getValue();
        if (playerHandle != null) {
            ((AudioPlayer) playerHandle).setPlaybackPosition(new PlaybackPosition(position));
        }
        return Unit.INSTANCE;
    }
}
