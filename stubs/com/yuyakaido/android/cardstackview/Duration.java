/*
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview): swipe durations.
 */
package com.yuyakaido.android.cardstackview;

public enum Duration {
    /**
     * Only Slow; the library also has Fast and Normal.
     */
    Slow(500);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
