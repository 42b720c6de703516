/*
 * Stand-in for the HeaderView library's view (rebus.header.view), which no registry reachable
 * here serves: a drawer header that is one ImageView, as wide as the drawer. The library's own
 * resources (rebus/header/view/R.java) are not in the app's, so none are used.
 */
package rebus.header.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class HeaderView extends FrameLayout {
    private final ImageView background;

    /**
     * compact asks for the library's smaller header; this stand-in has one size only.
     */
    public HeaderView(Context context, boolean compact) {
        super(context);
        background = new ImageView(context);
        background.setAdjustViewBounds(true);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView background() {
        return background;
    }
}
