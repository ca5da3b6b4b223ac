package app.core.account.event;

import app.common.livedata.event.LiveEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events, one channel per key of app.event.keys.EventKeys; observers see what is posted
 * after they subscribe.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, LiveEvent<Object>> channels = new HashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> LiveEvent<T> with(String key, Class<T> type) {
        LiveEvent<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new LiveEvent<>();
            channels.put(key, channel);
        }
        return (LiveEvent<T>) (LiveEvent<?>) channel;
    }
}
