package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a CommonDialog around a ready-made view whose buttons are found by their tag (android:tag in
 * the layout): each listener set for a tag answers clicks on that view.
 */
public class CustomDialogBuilder {
    private final Activity activity;
    /**
     * LinkedHashMap keeps the order the listeners were set in. Setting a tag again replaces its
     * listener.
     */
    private final Map<String, DialogButtonListener> buttonListeners = new LinkedHashMap<String, DialogButtonListener>();

    public CustomDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public CustomDialogBuilder setButtonListener(String tag, DialogButtonListener listener) {
        buttonListeners.put(tag, listener);
        return this;
    }

    /**
     * The window is width x height pixels, each at most the size of the display; 0 wraps the
     * content.
     */
    public CommonDialog create(int width, int height, View view) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentView(view);
        for (Map.Entry<String, DialogButtonListener> entry : buttonListeners.entrySet()) {
            // A tag not found in the view is skipped without error.
            View button = view.findViewWithTag(entry.getKey());
            final DialogButtonListener listener = entry.getValue();
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tagged button calls onConfirm, so the listener alone decides what
                        // that button does.
                        listener.onConfirm(dialog);
                    }
                });
            }
        }
        // The size is set on the window's attributes after the content view is in place.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Example: width 2000 on a 1080-pixel display gives 1080, while 0 or less wraps the
        // content.
        attributes.width = width > 0 ? Math.min(width, displayWidth) : ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = height > 0 ? Math.min(height, displayHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }
}
