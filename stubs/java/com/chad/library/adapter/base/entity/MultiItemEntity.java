/** Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/**
 * An item of a multi-layout list: its type picks the row layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
