/*
 * Feeds items to a handler one at a time. enqueue and insert hand an item over at once when the
 * queue is idle; otherwise it waits in the list. The handler's return value becomes the busy flag.
 * A handler that returns true must later cause dispatch to be called, which pulls the next item,
 * or clears busy when none is left.
 */
package gift.canvas;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class TaskQueue<T> {

    public List<QueueItem<T>> items = new ArrayList<>();

    /**
     * Held softly. If the handler is reclaimed, dispatch still removes the item but handles
     * nothing and leaves busy unchanged.
     */
    public SoftReference<MessageHandler<T>> handlerRef;

    public boolean busy;

    public TaskQueue(MessageHandler<T> handler ) {
        this.handlerRef = new SoftReference<>(handler);
    }

    private void drainIfIdle() {
        if (!busy) {
            dispatch();
        }
    }

    private QueueItem<T> poll() {
        if (items != null && items.size() > 0) {
            return items.remove(0);
        }

        return null;
    }

    public void enqueue(QueueItem<T> message) {
        if (items != null && message != null) {
            this.items.add(message);
            drainIfIdle();
        }
    }

    public QueueItem<T> peekLast() {
        if (items != null && items.size() > 0) {
            return items.get(items.size() - 1);
        }
        return null;
    }

    public int size() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public QueueItem<T> peekFirst() {
        if (items != null && items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    public void dispatch() {
        QueueItem<T> message = poll();
        if (message != null) {
            if (handlerRef != null && handlerRef.get() != null) {
                // An item that is rejected sets busy to false but does not pull the next item.
                this.busy = handlerRef.get().handleMessage(message);
            }

        } else {
            this.busy = false;
        }
    }

    public void removeFirst() {
        if (items != null && items.size() > 0) {
            items.remove(0);
        }
    }

    /**
     * index must lie in 0..size, otherwise List.add throws.
     */
    public void insert(QueueItem<T> message, int index) {
        if (items != null && message != null) {
            this.items.add(index, message);
            drainIfIdle();
        }
    }

    /**
     * busy is left unchanged; only a dispatch on an empty list clears it.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }
}
