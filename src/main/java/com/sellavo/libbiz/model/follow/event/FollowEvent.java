/*
 * An event that pairs a user id string with a follow or unfollow flag.
 */
package com.sellavo.libbiz.model.follow.event;

public class FollowEvent {
    public String anchorId = "";
    public boolean isFollow;

    public FollowEvent(String anchorId, boolean isFollow) {
        this.anchorId = anchorId;
        this.isFollow = isFollow;
    }
}
