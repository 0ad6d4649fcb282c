/** Stand-in for the NetEase NIM UIKit (not served here): only the members this app calls. */
package com.netease.nim.uikit.common.ui.barrage;

/**
 * Settings of a {@link BarrageSurfaceView}.
 */
public class BarrageConfig {
    private int duration = 5000;

    /** Milliseconds a text takes to cross the view. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
