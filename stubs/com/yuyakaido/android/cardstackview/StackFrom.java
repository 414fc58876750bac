/*
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview), not served by any registry
 * here: the side the cards behind the top one peek out.
 */
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    /**
     * Only Top; the library has more, such as None and Bottom.
     */
    Top
}
