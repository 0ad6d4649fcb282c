/*
 * Callback for a clicked list item, given the clicked view and its position.
 */
package com.galladex.smarterlayer.utils;

import android.view.View;

public interface RvOnItemClickListener {
    void onItemClick(View view, int position);
}
