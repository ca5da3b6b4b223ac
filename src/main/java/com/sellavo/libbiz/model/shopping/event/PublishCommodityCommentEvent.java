/*
 * Holds a single public int product id, set by the constructor and still writable afterwards.
 */
package com.sellavo.libbiz.model.shopping.event;

public class PublishCommodityCommentEvent {
    public PublishCommodityCommentEvent(int commentProductId) {
        this.commentProductId = commentProductId;
    }

    public int commentProductId;
}
