/*
 * Carries one comment's data, fixed at construction, plus three flags the UI can change:
 * blinkedEffect, toggle and checked. Because the class is Serializable, every field type must stay
 * serializable.
 */
package com.fennovan.utils.comment;

import java.io.Serializable;

/**
 * One comment or reply row. The blink flag is readable as isBlinkedEffect() from Java and as the
 * property blinkedEffect from Kotlin.
 */
public class CommentListModel implements Serializable {

    private final String id;
    private final String personName;
    private final String comment;
    private final String date;
    private final String picture;
    /**
     * The only constructor argument that can change later, through setBlinkedEffect.
     */
    private boolean blinkedEffect;
    private final boolean mineComment;
    /**
     * The reply count as passed in. Nothing in this class updates it.
     */
    private final int replies_count;
    /**
     * toggle and checked start false; the constructor never sets them.
     */
    private boolean toggle;
    private boolean checked;

    public CommentListModel(String id, String personName, String comment, String date, String picture,
                            boolean blinkedEffect, boolean mineComment, int replies_count) {
        this.id = id;
        this.personName = personName;
        this.comment = comment;
        this.date = date;
        this.picture = picture;
        this.blinkedEffect = blinkedEffect;
        this.mineComment = mineComment;
        this.replies_count = replies_count;
    }

    public String getId() {
        return id;
    }

    public String getPersonName() {
        return personName;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isBlinkedEffect() {
        return blinkedEffect;
    }

    public boolean getBlinkedEffect() {
        return blinkedEffect;
    }

    public void setBlinkedEffect(boolean blinkedEffect) {
        this.blinkedEffect = blinkedEffect;
    }

    public boolean isMineComment() {
        return mineComment;
    }

    public int getReplies_count() {
        return replies_count;
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
