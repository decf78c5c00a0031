/*
 * Stand-in for com.github.jd-alexander:LikeButton (not served): the listener the app sets on a
 * LikeButton, told when a tap turns the button on or off.
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
