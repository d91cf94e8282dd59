// Stand-in for the unserved library MaterialShowcaseView: mask colour and delay shared by a sequence.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    private int maskColor = MaterialShowcaseView.DEFAULT_MASK_COLOR;
    private int delay;

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
