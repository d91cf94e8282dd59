// Stand-in for the unserved library BoomMenu: describes one choice of the menu by its text.
package com.nightonke.boommenu.BoomButtons;

import android.graphics.Rect;

public class TextInsideCircleButton {

    /** Only the text is shown by the stand-in menu; the styling options are accepted and ignored. */
    public static class Builder {

        private String normalText = "";

        public Builder normalImageRes(int normalImageRes) {
            return this;
        }

        public Builder imagePadding(Rect imagePadding) {
            return this;
        }

        public Builder textPadding(Rect textPadding) {
            return this;
        }

        public Builder shadowEffect(boolean shadowEffect) {
            return this;
        }

        public Builder rippleEffect(boolean rippleEffect) {
            return this;
        }

        public Builder normalColor(int normalColor) {
            return this;
        }

        public Builder normalText(String normalText) {
            this.normalText = normalText;
            return this;
        }

        public String getNormalText() {
            return normalText;
        }
    }
}
