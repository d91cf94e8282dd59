// Stand-in for the unserved library BoomMenu: the button type reported with a picked choice.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.FrameLayout;

public class BoomButton extends FrameLayout {

    public BoomButton(Context context) {
        super(context);
    }
}
