/*
 * Collects title, content and button settings for a simple dialog, and on build turns them into
 * layout choices on an internal CustomDialogBuilder. A title string or resource id selects the
 * title layout. Content text selects the stock content layout, or else the caller's layout or view
 * is used. Any added button selects the button-group layout. An inflate listener then fills the
 * inflated views with text and TextStyle, creates one button view per ButtonHolder in call order,
 * and only afterwards forwards each callback to the caller's own listener. Wrapping and signing
 * hand this builder to a SimpleDialogWrapperBuilder, while the shorter overloads go through
 * SimpleDialogBuilderKt helpers.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.welvedex.databinding.utils.ThemeHelper;
import com.welvedex.doctor.uiframework.R;
import com.welvedex.doctor.uiframework.dialogmanager.api.DialogBuilderExtensions;
import com.welvedex.doctor.uiframework.dialogmanager.api.ICustomDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.ISimpleDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.OnDialogViewClickListener;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.SimpleDialogBuilderKt;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle;


import java.util.ArrayList;
import java.util.List;

// 普通简单弹框
@SuppressWarnings("rawtypes")
public class SimpleDialogBuilder implements ISimpleDialogBuilder {

    /**
     * Literal title text; when non-null it wins over titleStrResId.
     */
    private CharSequence title;
    private CharSequence contentStr;
    private TextStyle titleTextStyle;
    private TextStyle contentTextStyle;
    /**
     * Caller-supplied content layout, used only when neither content text nor a content view is
     * set; it is passed on as is, null included.
     */
    private Integer contentViewLayoutId;
    /**
     * Content view set by contentView(); when non-null it replaces any content layout, including
     * the stock text layout, so tv_content is then looked up inside this view.
     */
    private View vContent;
    /**
     * Created by the first addButton call; while it stays null, build requests no button layout.
     */
    private List<ButtonHolder> buttonHolders;
    /**
     * One CustomDialogBuilder is kept for this builder's lifetime, so build listeners added to it
     * persist and each build() reconfigures its layouts.
     */
    private CustomDialogBuilder dialogBuilder = new CustomDialogBuilder();
    private ICustomDialogBuilder.OnInflateListener onInflateListener;
    /**
     * Resource ids default to 0, and build treats only values above 0 as set.
     */
    private int titleStrResId;
    private int contentStrResId;

    /**
     * Both full addButton variants append to the list, so buttons appear in call order.
     */
    @Override
    public ISimpleDialogBuilder addButton(CharSequence text, TextStyle style, OnDialogViewClickListener onClickListener) {
        if (buttonHolders == null) {
            buttonHolders = new ArrayList<>();
        }
        buttonHolders.add(new ButtonHolder(text, style, onClickListener));
        return this;
    }



    @Override
    public IDialog build(Context context) {
        return build(context, onInflateListener);
    }

    @Override
    public ISimpleDialogBuilder content(CharSequence content, TextStyle style) {
        this.contentStr = content;
        contentTextStyle = style;
        return this;
    }

    @Override
    public ISimpleDialogBuilder contentView(View view) {
        vContent = view;
        // Clears any earlier contentLayout id; at build, vContent is preferred over any layout
        // regardless.
        contentViewLayoutId = 0;
        return this;
    }

    @Override
    public ISimpleDialogBuilder setOnInflateListener(ICustomDialogBuilder.OnInflateListener listener) {
        onInflateListener = listener;
        return this;
    }

    @Override
    public IDialogBuilder sign(Class clazz) {
        // Signing by class is the same as wrapWithClass: the result is a new wrapper around this
        // builder.
        return wrapWithClass(clazz);
    }

    // ISimpleDialogBuilder
    @Override
    public ISimpleDialogBuilder title(CharSequence title, TextStyle style) {
        this.title = title;
        this.titleTextStyle = style;
        return this;
    }

    @Override
    public ISimpleDialogBuilder addOnBuildListener(IDialogBuilder.OnDialogBuildListener listener) {
        dialogBuilder.addOnBuildListener(listener);
        return this;
    }

    @Override
    public ISimpleDialogBuilder removeOnBuildListener(IDialogBuilder.OnDialogBuildListener listener) {
        dialogBuilder.removeOnBuildListener(listener);
        return this;
    }

    @Override
    public ISimpleDialogBuilder wrapWithClass(Class<? extends DialogWrapper> clazz) {
        // The wrapper keeps this instance as its inner builder, so setters called on the wrapper
        // keep updating this object's fields.
        return new SimpleDialogWrapperBuilder(clazz, this);
    }

    // ISimpleDialogBuilder
    @Override
    public ISimpleDialogBuilder content(CharSequence content) {
        return SimpleDialogBuilderKt.content(this, content);
    }

    @Override
    public ISimpleDialogBuilder wrapWithClassAndStrategy(Class clazz, Strategy showStrategy) {
        return SimpleDialogBuilderKt.wrapWithClassAndStrategy(this, clazz, showStrategy);
    }

    /**
     * A resource id set here is used only while the CharSequence content is null: content("x", s)
     * followed by content(R.string.y, s) still shows "x".
     */
    @Override
    public ISimpleDialogBuilder content(int content, TextStyle style) {
        this.contentStrResId = content;
        contentTextStyle = style;
        return this;
    }

    @Override
    public ISimpleDialogBuilder title(int title, TextStyle style) {
        titleStrResId = title;
        this.titleTextStyle = style;
        return this;
    }

    @Override
    public ISimpleDialogBuilder addButton(int id, TextStyle style, OnDialogViewClickListener onClickListener) {
        if (buttonHolders == null) {
            buttonHolders = new ArrayList<>();
        }
        buttonHolders.add(new ButtonHolder(id, style, onClickListener));
        return this;
    }

    @Override
    public SimpleDialogBuilder contentLayout(Integer layoutId) {
        this.contentViewLayoutId = layoutId;
        return this;
    }

    /**
     * Turns the stored state into layout choices on dialogBuilder, then builds with a listener
     * that fills text and styles before forwarding each callback to the given onInflateListener,
     * so the caller sees populated views. This parameter shadows the field of the same name;
     * build(Context) passes the field in.
     */
    @Override
    public IDialog build(final Context context, final ICustomDialogBuilder.OnInflateListener onInflateListener) {
        ContextThemeWrapper targetContext = ContextThemeScopeHelper.getValidContextScope(context);
        Integer titleLayout = null;
        // Example: title(null, s) with titleStrResId 0 skips the title layout, while
        // title(R.string.t, s) leaves title null but the id above 0, so the title layout is used.
        if (title == null && titleStrResId <= 0) {
            // 不支持标题
            titleLayout = null;
        } else {
            // 支持标题
            titleLayout = R.layout.zy_style_simple_dialog_title;
        }

        Integer contentLayout = null;
        // Content text selects the stock layout that holds tv_content; otherwise
        // contentViewLayoutId is used unchanged.
        if (contentStr != null || contentStrResId > 0) {
            // 支持内容
            contentLayout = R.layout.zy_style_simple_dialog_content;
        } else {
            // 不支持内容
            contentLayout = contentViewLayoutId;
        }

        Integer buttonsLayout = null;
        if (buttonHolders != null) {
            buttonsLayout = R.layout.zy_style_simple_dialog_buttons;
        }

        // Title and button layouts are passed on every build, null included, while content goes
        // through exactly one of the two calls below.
        dialogBuilder.titleLayout(titleLayout).buttonGroupLayout(buttonsLayout);

        // A content view takes precedence over any content layout, including the stock text layout
        // chosen above.
        if (vContent != null) {
            dialogBuilder.contentView(vContent);
        } else {
            dialogBuilder.contentLayout(contentLayout);
        }

        return dialogBuilder.build(targetContext, new ICustomDialogBuilder.OnInflateListener() {
            @Override
            public void onTitleInflated(final View vTitle, IDialog dialog) {
                TextView tvTitle = (TextView) vTitle.findViewById(R.id.tv_title);
                // A literal title wins; otherwise the string resource is loaded through the
                // inflated view's resources.
                tvTitle.setText(title == null ? vTitle.getResources().getString(titleStrResId) : title);
                // A null style falls back to TextStyle.TEXT_TITLE.
                initTextStyle(dialog, tvTitle, titleTextStyle == null ? TextStyle.TEXT_TITLE : titleTextStyle);
                if (onInflateListener != null) {
                    onInflateListener.onTitleInflated(vTitle, dialog);
                }
            }

            @Override
            public void onContentInflated(final View vContent, IDialog dialog) {
                TextView tvContent = (TextView) vContent.findViewById(R.id.tv_content);
                // The null check lets caller layouts or views without tv_content pass through
                // untouched.
                if (tvContent != null) {
                    if (contentStr != null || contentStrResId > 0) {// 支持内容
                        tvContent.setText(contentStr == null ? vContent.getResources().getString(contentStrResId) : contentStr);
                        // A null content style falls back to TextStyle.TEXT_CONTENT.
                        initTextStyle(dialog, tvContent, contentTextStyle == null ? TextStyle.TEXT_CONTENT : contentTextStyle);
                    }
                }
                if (onInflateListener != null) {
                    onInflateListener.onContentInflated(vContent, dialog);
                }
            }

            @Override
            public void onButtonsLayoutInflated(View vButtons, IDialog dialog) {
                LinearLayout llButtons = (LinearLayout) vButtons.findViewById(R.id.ll_buttons);
                // The buttonHolders field is read when this callback runs, not when build() was
                // called.
                initButtons(llButtons, buttonHolders, dialog);
                if (onInflateListener != null) {
                    onInflateListener.onButtonsLayoutInflated(vButtons, dialog);
                }
            }
        });
    }

    /**
     * The shorter overloads pass this builder into SimpleDialogBuilderKt helpers, where the
     * omitted arguments are filled in.
     */
    @Override
    public ISimpleDialogBuilder addButton(int textResId) {
        return SimpleDialogBuilderKt.addButton(this, textResId);
    }

    @Override
    public ISimpleDialogBuilder addButton(int textResId, OnDialogViewClickListener onClickListener) {
        return SimpleDialogBuilderKt.addButton(this, textResId, onClickListener);
    }

    @Override
    public ISimpleDialogBuilder addButton(int textResId, TextStyle style) {
        return SimpleDialogBuilderKt.addButton(this, textResId, style);
    }

    @Override
    public ISimpleDialogBuilder addButton(CharSequence text) {
        return SimpleDialogBuilderKt.addButton(this, text);
    }

    @Override
    public ISimpleDialogBuilder addButton(CharSequence text, OnDialogViewClickListener onClickListener) {
        return SimpleDialogBuilderKt.addButton(this, text, onClickListener);
    }

    @Override
    public ISimpleDialogBuilder addButton(CharSequence text, TextStyle style) {
        return SimpleDialogBuilderKt.addButton(this, text, style);
    }

    @Override
    public ISimpleDialogBuilder content(int content) {
        return SimpleDialogBuilderKt.content(this, content);
    }

    @Override
    public IDialogBuilder setPriorityStrategy(Priority priority) {
        return SimpleDialogBuilderKt.setPriorityStrategy(this, priority);
    }

    @Override
    public ISimpleDialogBuilder withPriorityStrategy(Priority priority) {
        return SimpleDialogBuilderKt.withPriorityStrategy(this, priority);
    }

    @Override
    public void showIn(IDialogQueue queue) {
        DialogBuilderExtensions.showIn(this, queue);
    }

    @Override
    public void showIn(IDialogQueue queue, Strategy strategy) {
        DialogBuilderExtensions.showIn(this, queue, strategy);
    }

    @Override
    public IDialogBuilder sign(Class clazz, Strategy strategy) {
        return SimpleDialogBuilderKt.sign(this, clazz, strategy);
    }

    @Override
    public IDialogBuilder sign(String sign) {
        return DialogBuilderExtensions.signWithName(this, sign);
    }

    @Override
    public ISimpleDialogBuilder title(int title) {
        return SimpleDialogBuilderKt.title(this, title);
    }

    @Override
    public ISimpleDialogBuilder title(CharSequence title) {
        return SimpleDialogBuilderKt.title(this, title);
    }

    /**
     * Binds the dialog into each click, so the listener receives both the clicked view and the
     * dialog.
     */
    private static View.OnClickListener getOnClickListenerWrapper(final IDialog dialog, final OnDialogViewClickListener clickListener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view, dialog);
            }
        };
    }

    /**
     * Each holder becomes one inflated zy_style_dialog_button_view, added to ll_buttons.
     */
    private void initButtons(LinearLayout layout, List<ButtonHolder> buttonHolders, IDialog dialog) {
        LayoutInflater layoutInflater = LayoutInflater.from(layout.getContext());
        for (int i = 0; i < buttonHolders.size(); i++) {
            ButtonHolder buttonHolder = buttonHolders.get(i);
            // With attachToRoot false, the parent supplies layout params without the view being
            // added, which leaves placement to the explicit addView below.
            View buttonView = layoutInflater.inflate(R.layout.zy_style_dialog_button_view, layout, false);
            TextView tvButton = (TextView) buttonView.findViewById(R.id.tv_button);

            // The label comes from the holder's CharSequence, or else from its resource id.
            tvButton.setText(
                ButtonHolder.getText(buttonHolder) == null ? layout.getResources().getString(ButtonHolder.getTextStrResId(buttonHolder)) :
                    ButtonHolder.getText(buttonHolder));

            // Buttons without a style use TextStyle.TEXT_OK.
            initTextStyle(dialog, tvButton, ButtonHolder.getTextStyle(buttonHolder) == null ? TextStyle.TEXT_OK : ButtonHolder.getTextStyle(buttonHolder));



            tvButton.setOnClickListener(getOnClickListenerWrapper(dialog, ButtonHolder.getOnClickListener(buttonHolder)));
            // Inserting at index i keeps call order: three buttons go in at indices 0, 1 and 2,
            // ahead of any children the layout already had.
            layout.addView(buttonView, i);

        }
    }

    /**
     * Applies a TextStyle through theme attributes resolved against the dialog's context: bold
     * flag, colour, size and an optional background; a null style falls back to TextStyle.TEXT_OK.
     */
    private static void initTextStyle(IDialog dialog, TextView tv, final TextStyle textStyle) {
        TextStyle mTextStyle = textStyle;
        if (mTextStyle == null) {// 使用默认的textStyle
            mTextStyle = TextStyle.TEXT_OK;
        }

        tv.getPaint().setFakeBoldText(mTextStyle.isBold);// 加粗
        tv.setTextColor(ThemeHelper.getColor(dialog.getContext(), mTextStyle.colorAttrRes));
        // The dimension from ThemeHelper is applied in raw pixels, so no further sp or dp scaling
        // happens here.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeHelper.getDimensions(dialog.getContext(), mTextStyle.dimenAttrRes));
        // A backgroundRes of 0 or below leaves the view's existing background unchanged.
        if (mTextStyle.backgroundRes > 0) {
            tv.setBackgroundResource(mTextStyle.backgroundRes);
        }
    }



    /**
     * Holds a button's label as either text or a resource id, along with its style and click
     * listener; the unused label form stays null or 0.
     */
    private static class ButtonHolder {
        private CharSequence text;

        private int textStrResId;

        private TextStyle textStyle;

        private OnDialogViewClickListener onClickListener;

        static CharSequence getText(ButtonHolder buttonHolder) {
            return buttonHolder.text;
        }

        static int getTextStrResId(ButtonHolder buttonHolder) {
            return buttonHolder.textStrResId;
        }

        static TextStyle getTextStyle(ButtonHolder buttonHolder) {
            return buttonHolder.textStyle;
        }

        static OnDialogViewClickListener getOnClickListener(ButtonHolder buttonHolder) {
            return buttonHolder.onClickListener;
        }

        public ButtonHolder(CharSequence text, TextStyle style, OnDialogViewClickListener onClickListener) {
            this.text = text;
            textStyle = style;
            this.onClickListener = onClickListener;
        }

        public ButtonHolder(final int textStrResId, TextStyle style, OnDialogViewClickListener onClickListener) {
            this.textStrResId = textStrResId;
            textStyle = style;
            this.onClickListener = onClickListener;
        }
    }

}
