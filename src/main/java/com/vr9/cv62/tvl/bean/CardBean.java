package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * An NFC card saved for one of the three slots on the home screen.
 */
public class CardBean extends LitePalSupport {
    /** The slot, 0 to 2. */
    public int pos;
    /** The tag's id in hex. */
    public String cardId;
}
