package com.gallavan.tamilbible.model;

/**
 * A main menu tile. Type 0 is a menu entry with an icon glyph; type 1 is the quote tile, whose
 * icon carries the quote text.
 */
public class MainMenu {

    private String icon, text;
    private int type;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
