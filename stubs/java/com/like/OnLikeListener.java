/** Stand-in for the LikeButton library (com.like, not served here): only the members this app calls. */
package com.like;

/**
 * Told of each tap on a {@link LikeButton}, after its state has flipped.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
