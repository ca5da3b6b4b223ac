/*
 * Receives queued items; returning true keeps the queue busy.
 */
package gift.canvas;

public interface MessageHandler<T> {
    boolean handleMessage(QueueItem<T> message);
}
