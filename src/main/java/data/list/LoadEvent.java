/*
 * Kinds of list-loading request; the constants carry no data or behavior.
 */
package data.list;

public enum LoadEvent {
    EVENT_DEFAULT,
    EVENT_LOAD_INIT_OR_RETRY,
    EVENT_PULL_TO_REFRESH,
    EVENT_LOAD_MORE;

    private LoadEvent() {
    }
}
