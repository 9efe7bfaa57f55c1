package app.storage;

import app.queue.ChannelFactory;
import app.queue.EventBus;
import app.queue.EventChannel;

public abstract class EventChannels {
    /**
     * One shared channel backs eventBus. Both are created once, when this class loads.
     */
    public static final EventChannel eventChannel = ChannelFactory.createChannel(0, 1, null, 5);
    public static final EventBus eventBus = new EventBus(eventChannel);
}
