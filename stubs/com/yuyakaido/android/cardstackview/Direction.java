/*
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview), not served by any registry
 * here: the way a card leaves the stack.
 */
package com.yuyakaido.android.cardstackview;

public enum Direction {
    /**
     * Only Left; the library also has Right, Top and Bottom.
     */
    Left
}
