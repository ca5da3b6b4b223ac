/*
 * Wraps one value so it can be queued and handed over.
 */
package gift.canvas;

public class QueueItem<T> {

    public T value;

    public QueueItem(T value) {
        this.value = value;
    }
}
