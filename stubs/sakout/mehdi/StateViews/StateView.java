// A small stand-in for the StateViews library's StateView (sakout.mehdi.StateViews), which is not
// available here, with only the members this app calls.
package sakout.mehdi.StateViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a screen's content (the children inflated from XML) and can show a loading spinner or a
 * named message instead of it. The spinner and the message are built here, hidden by default.
 * While a state shows, the visible content children are made INVISIBLE; hideStates() makes those
 * visible again unless the app has changed their visibility in the meantime.
 */
public class StateView extends FrameLayout {

    private static final String ERROR_TEXT = "Could not load. Check your connection.";

    private ProgressBar progressBar;
    private TextView stateText;
    private final List<View> hiddenContent = new ArrayList<View>();

    public StateView(Context context) {
        super(context);
        init(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        stateText.setPadding(pad, pad, pad, pad);
        stateText.setVisibility(GONE);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the indeterminate spinner instead of the content. */
    public void displayLoadingState() {
        hideContent();
        stateText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /** Shows a message instead of the content: a fixed text for "error", otherwise the name. */
    public void displayState(String name) {
        hideContent();
        progressBar.setVisibility(GONE);
        stateText.setText("error".equals(name) ? ERROR_TEXT : name);
        stateText.setVisibility(VISIBLE);
    }

    /** Hides any state and shows the content again. */
    public void hideStates() {
        progressBar.setVisibility(GONE);
        stateText.setVisibility(GONE);
        for (View child : hiddenContent) {
            if (child.getParent() == this && child.getVisibility() == INVISIBLE) {
                child.setVisibility(VISIBLE);
            }
        }
        hiddenContent.clear();
    }

    private void hideContent() {
        bringChildToFront(progressBar);
        bringChildToFront(stateText);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progressBar && child != stateText && child.getVisibility() == VISIBLE) {
                child.setVisibility(INVISIBLE);
                hiddenContent.add(child);
            }
        }
    }
}
