/*
 * Checks that an EventBus channel keyed by FOLLOW_ANCHOR gives an observer only values set after
 * it subscribes.
 */
package app.core.account.event;

import static org.junit.Assert.assertEquals;

import app.event.keys.EventKeys;

import com.sellavo.libbiz.model.follow.event.FollowEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void postedEventsReachLaterPostsOnlyObservers() {
        EventBus.getInstance().with(EventKeys.FOLLOW_ANCHOR, FollowEvent.class).setValue(new FollowEvent("1", true));
        List<String> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner and keeps the observer active, so each later
        // setValue reaches it synchronously.
        EventBus.getInstance().with(EventKeys.FOLLOW_ANCHOR, FollowEvent.class).observeForever(e -> seen.add(e.anchorId));
        // A value posted before subscribing is not replayed (a new pay screen must not see an old payment).
        assertEquals(0, seen.size());
        EventBus.getInstance().with(EventKeys.FOLLOW_ANCHOR, FollowEvent.class).setValue(new FollowEvent("2", false));
        // Equality with the ArrayList needs exactly one element, "2".
        assertEquals(List.of("2"), seen);
    }
}
