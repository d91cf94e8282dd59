// Stand-in for the unserved library material-activity-chooser: opens the system chooser for an intent.
package com.github.zawadz88.activitychooser;

import android.content.Context;
import android.content.Intent;

/** Shows Intent.createChooser for the given intent and title. */
public class MaterialActivityChooserBuilder {

    private final Context context;
    private Intent intent;
    private String title;

    public MaterialActivityChooserBuilder(Context context) {
        this.context = context;
    }

    public MaterialActivityChooserBuilder withIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public MaterialActivityChooserBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        context.startActivity(Intent.createChooser(intent, title));
    }
}
