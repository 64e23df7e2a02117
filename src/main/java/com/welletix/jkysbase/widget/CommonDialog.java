/*
 * Builds the confirm dialog entirely in code. The Builder only collects settings, and build()
 * hands them to the private constructor. The constructor lays out a white vertical panel holding a
 * hidden icon, an optional title, an optional message and a 48dp row of two equal-width buttons.
 * After build, setTitle, setOnclickListenRight and the icon getter change what was built, and show
 * or showintargetWidth display it. Any button without its own listener closes the dialog.
 */
package com.welletix.jkysbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;

/**
 * The app's confirm dialog: an optional icon and title, a message, and one or two buttons (texts and listeners
 * from the Builder; the important one is drawn in the brand colour). "checkable" lets a tap outside close it.
 */
public class CommonDialog {

    /**
     * Fill of the important button when no app colour is set; the other button always gets a light
     * grey fill and dark text.
     */
    private static final int BRAND = Color.parseColor("#4991FD");
    private static final int TEXT = Color.parseColor("#333333");

    /** The colour an app gives the important button; 0 keeps the brand colour. */
    public static int importabtTextColor;

    private final Dialog dialog;
    private final ImageView dialogIcon;
    private final Context mContext;
    /**
     * Stays null when the Builder turned the title off, so later setTitle calls do nothing.
     */
    private TextView titleView;
    private TextView secondButton;
    /**
     * Kept as a field so setOnclickListenRight can swap the right button's action after build; the
     * click handler reads it at click time, not at build time.
     */
    private View.OnClickListener secondListener;

    private CommonDialog(Context context, Builder b) {
        mContext = context;
        dialog = new Dialog(context);
        // This must come before setContentView, because a window feature can only be requested
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(b.checkable);
        // Side and top padding of the title and message: 20dp turned into pixels for this screen.
        int pad = DeviceUtil.dp2px(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Zero, the default, lets the panel wrap its content; a positive value is a least height
        // in pixels.
        if (b.ly > 0) {
            root.setMinimumHeight(b.ly);
        }

        dialogIcon = new ImageView(context);
        dialogIcon.setVisibility(View.GONE);
        root.addView(dialogIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (b.hasTitle) {
            titleView = new TextView(context);
            titleView.setTextColor(TEXT);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextSize(b.titleTextSize);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
            // Goes through setTitle so an empty or null title hides the view instead of leaving a
            // blank gap.
            setTitle(b.title);
        }
        // An empty or null message adds no view at all, so the buttons sit right under the title.
        if (!TextUtils.isEmpty(b.des)) {
            TextView des = new TextView(context);
            des.setText(b.des);
            des.setTextColor(TEXT);
            des.setTextSize(b.desTextSize);
            des.setGravity(Gravity.CENTER);
            des.setPadding(pad, pad, pad, pad);
            root.addView(des);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int height = DeviceUtil.dp2px(context, 48);
        // With one button, the lone first button is always drawn as important; with two,
        // importantLeft picks which one. For example, setTwobutton(true) with
        // setImportantPosLeftOrRight(false) gives a grey left button and a coloured right one.
        TextView first = button(context, b.firstText, b.twoButton ? b.importantLeft : true, b.firstListener);
        // Zero width with weight 1 splits the row evenly; when the second button is gone, the
        // first takes the whole width.
        buttons.addView(first, new LinearLayout.LayoutParams(0, height, 1));
        secondListener = b.secondListener;
        // button() wraps this lambda in its own click handler, which always sees a non-null
        // listener, so this dismiss fallback is the only one that applies to the right button.
        secondButton = button(context, b.secondText, !b.importantLeft, v -> {
            if (secondListener != null) {
                secondListener.onClick(v);
            } else {
                dissmiss();
            }
        });
        // A hidden button stays in the layout, so setOnclickListenRight can show it later.
        secondButton.setVisibility(b.twoButton ? View.VISIBLE : View.GONE);
        buttons.addView(secondButton, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        dialog.setContentView(root);
    }

    /** The context (screen) the dialog was built for. */
    public Context getmContext() {
        return mContext;
    }

    private TextView button(Context context, String text, boolean important, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        // An empty or null text falls back to a fixed default label.
        button.setText(TextUtils.isEmpty(text) ? "确定" : text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(important ? Color.WHITE : TEXT);
        // importabtTextColor is read here at build time, so changing it later does not recolour
        // dialogs already built.
        button.setBackgroundColor(important ? (importabtTextColor != 0 ? importabtTextColor : BRAND) : Color.parseColor("#F0F0F0"));
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                dissmiss();
            }
        });
        return button;
    }

    /** Shows title above the text; an empty one hides the title. */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /** What the right (second) button does; the button shows from now on. */
    public void setOnclickListenRight(View.OnClickListener listener) {
        secondListener = listener;
        // The button shows whatever setTwobutton said; its fill was fixed at build time by
        // importantLeft.
        secondButton.setVisibility(View.VISIBLE);
    }

    public ImageView getDialog_icon() {
        return dialogIcon;
    }

    public void show() {
        dialog.show();
    }

    /** Shows the dialog widthDp wide. */
    public void showintargetWidth(int widthDp) {
        // The window is sized only after show(), with widthDp turned into pixels; a null window
        // keeps its default size.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(DeviceUtil.dp2px(dialog.getContext(), widthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dissmiss() {
        // Checking first makes a repeated dismiss, or one before show, do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        dissmiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public static class Builder {
        private String title;
        private String des;
        /**
         * Defaults are a title row shown, one button, closing on an outside tap, the left button
         * important, and text sizes of 18 for the title and 15 for the message.
         */
        private boolean hasTitle = true;
        private boolean twoButton;
        private boolean checkable = true;
        private boolean importantLeft = true;
        private String firstText;
        private String secondText;
        private View.OnClickListener firstListener;
        private View.OnClickListener secondListener;
        private float titleTextSize = 18;
        private float desTextSize = 15;
        private int ly;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        public Builder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        public Builder setTwobutton(boolean twoButton) {
            this.twoButton = twoButton;
            return this;
        }

        public Builder setCheckable(boolean checkable) {
            this.checkable = checkable;
            return this;
        }

        /** true: the left (first) button is the important one; false: the right one. */
        public Builder setImportantPosLeftOrRight(boolean left) {
            this.importantLeft = left;
            return this;
        }

        public Builder setButtonText(String first, String second) {
            this.firstText = first;
            this.secondText = second;
            return this;
        }

        public Builder setClickListenerfirtst(View.OnClickListener listener) {
            this.firstListener = listener;
            return this;
        }

        public Builder setClickListenersecond(View.OnClickListener listener) {
            this.secondListener = listener;
            return this;
        }

        public Builder setTitleTextSize(float size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setDesTextSize(float size) {
            this.desTextSize = size;
            return this;
        }

        /** The least height of the dialog, in pixels. */
        public Builder setLy(int ly) {
            this.ly = ly;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings, so one Builder can make
         * several.
         */
        public CommonDialog build(Context context) {
            return new CommonDialog(context, this);
        }
    }
}
