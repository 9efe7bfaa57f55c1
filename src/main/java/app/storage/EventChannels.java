/*
 * Provides a Unit channel with capacity 0, so each send suspends until a receiver takes it, and
 * exposes it as a Flow; receiveAsFlow hands each event to only one of several collectors.
 */
package app.storage;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class EventChannels {
    public static final Channel<Unit> eventChannel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
    public static final Flow<Unit> eventBus = FlowKt.receiveAsFlow(eventChannel);
}
