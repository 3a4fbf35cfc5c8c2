/*
 * Stand-in for the design library's FloatingActionButton (not served by any registry here): an
 * ImageButton.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    /**
     * Only a Context constructor, so layout XML cannot inflate this stub, unlike the library's.
     */
    public FloatingActionButton(Context context) {
        super(context);
    }
}
