/*
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview), not served by any registry
 * here: how a card may be swiped (Automatic: only by CardStackView.swipe()).
 */
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    /**
     * Only Automatic; the library also has Manual, AutomaticAndManual and None.
     */
    Automatic
}
