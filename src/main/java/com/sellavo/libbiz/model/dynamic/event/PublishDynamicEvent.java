/*
 * An event that carries one success flag, fixed at construction and public to readers.
 */
package com.sellavo.libbiz.model.dynamic.event;

public class PublishDynamicEvent {
    public boolean publishDynamicSuccess;

    public PublishDynamicEvent(boolean publishDynamicSuccess) {
        this.publishDynamicSuccess = publishDynamicSuccess;
    }
}
