// Stand-in for the unserved library TagSphere: a text tag.
package com.magicgoop.tagsphere.item;

public class TextTagItem {

    private final String text;

    public TextTagItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
