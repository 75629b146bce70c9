/*
 * Collects a dialog's parts through chained setters and turns them into a CommonDialog in
 * create(), which build() simply forwards to. When no title, message, button listener or padding
 * is set, the stored view alone becomes the content. Otherwise the egame_dialog_common layout is
 * inflated, each text and button slot is filled or hidden, and the view goes into the content
 * container. A button appears only when it has a listener, and a press hands the dialog to that
 * listener.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Builds a CommonDialog. With only a view set, the view is the whole dialog. With a title, a message
 * or buttons, the egame_dialog_common box holds them, the view going between the message and the
 * buttons: the negative button on the left, the positive one on the right.
 */
public class DialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private View view;
    private Rect padding;
    /**
     * A string resource id, read only when negativeListener is set; it is 0 until
     * setNegativeButton is called.
     */
    private int negativeText;
    private DialogButtonListener negativeListener;
    /**
     * A string resource id, read only when positiveListener is set; it is 0 until
     * setPositiveButton is called.
     */
    private int positiveText;
    private DialogButtonListener positiveListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The same padding on all four sides of the view, in pixels.
     */
    public static Rect getPadding(int padding) {
        return new Rect(padding, padding, padding, padding);
    }

    public DialogBuilder setTitle(int resId) {
        this.title = context.getString(resId);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * The padding replaces the view's own padding in create(). It also forces the boxed layout,
     * even when there is no title, message or button.
     */
    public DialogBuilder setView(View view, Rect padding) {
        this.view = view;
        this.padding = padding;
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogButtonListener listener) {
        this.negativeText = textId;
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogButtonListener listener) {
        this.positiveText = textId;
        this.positiveListener = listener;
        return this;
    }

    public CommonDialog build() {
        return create();
    }

    public CommonDialog create() {
        CommonDialog dialog = new CommonDialog(context);
        // Padding alone is enough to choose the box: a padded view with nothing else gets the
        // common layout with its title, message and button row all hidden.
        if (title == null && message == null && negativeListener == null && positiveListener == null && padding == null) {
            dialog.setContentView(view);
            return dialog;
        }
        // Inflated without a parent, so the layout's root parameters take effect only once it is
        // set as the dialog content.
        View box = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("egame_dialog_common", context), null);
        showText((TextView) box.findViewById(ResourceUtils.getIdId("egame_dialog_common_title", context)), title);
        showText((TextView) box.findViewById(ResourceUtils.getIdId("egame_dialog_common_msg", context)), message);
        ViewGroup container = (ViewGroup) box.findViewById(ResourceUtils.getIdId("egame_dialog_common_content_container", context));
        if (view != null) {
            if (padding != null) {
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
            container.addView(view);
        } else {
            // GONE rather than INVISIBLE, so the empty container takes no space between the
            // message and the buttons.
            container.setVisibility(View.GONE);
        }
        setButton(dialog, (Button) box.findViewById(ResourceUtils.getIdId("egame_dialog_common_left_btn", context)), negativeText, negativeListener);
        setButton(dialog, (Button) box.findViewById(ResourceUtils.getIdId("egame_dialog_common_right_btn", context)), positiveText, positiveListener);
        // With neither listener, the whole bottom row is hidden, not only the two buttons.
        if (negativeListener == null && positiveListener == null) {
            box.findViewById(ResourceUtils.getIdId("egame_dialog_common_bottom", context)).setVisibility(View.GONE);
        }
        dialog.setContentView(box);
        return dialog;
    }

    private static void showText(TextView textView, CharSequence text) {
        if (text == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    private static void setButton(final CommonDialog dialog, Button button, int textId, final DialogButtonListener listener) {
        if (listener == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so closing it is up to the listener.
                listener.onConfirm(dialog);
            }
        });
    }
}
