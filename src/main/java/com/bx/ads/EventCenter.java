package com.bx.ads;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: greenrobot's default EventBus, the same one EventBusManager,
 * EventDispatcher and EventCenter hand out.
 */
public class EventCenter {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
