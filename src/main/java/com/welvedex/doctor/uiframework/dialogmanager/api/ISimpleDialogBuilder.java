/*
 * Builder contract for standard dialogs made of a title, content, and a row of buttons. Each text
 * can be a CharSequence or an int resource id, optionally with a TextStyle. Button overloads can
 * also take an OnDialogViewClickListener, such as DefaultDialogButtonClickListener, which
 * dismisses the dialog.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import android.content.Context;
import android.view.View;

import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper;

public interface ISimpleDialogBuilder extends IDialogBuilder{
    ISimpleDialogBuilder title(CharSequence title);

    ISimpleDialogBuilder title(CharSequence title, TextStyle style);

    ISimpleDialogBuilder title(int title);

    ISimpleDialogBuilder title(int title, TextStyle style);

    ISimpleDialogBuilder content(CharSequence content);

    ISimpleDialogBuilder content(CharSequence content, TextStyle style);

    ISimpleDialogBuilder content(int content);

    ISimpleDialogBuilder content(int content,TextStyle style);

    /**
     * contentView and contentLayout supply the content as a ready View or as a layout resource id
     * instead of plain text.
     */
    ISimpleDialogBuilder contentView(View contentView);

    ISimpleDialogBuilder contentLayout(Integer layoutId);

    /**
     * The eight addButton overloads span every combination of text form (resource id or
     * CharSequence) with an optional TextStyle and an optional click listener.
     */
    ISimpleDialogBuilder addButton(int buttonResId);

    ISimpleDialogBuilder addButton(CharSequence buttonText);

    ISimpleDialogBuilder addButton(int buttonResId, TextStyle buttonStyle);

    ISimpleDialogBuilder addButton(CharSequence buttonText, TextStyle buttonStyle);

    ISimpleDialogBuilder addButton(int buttonResId, OnDialogViewClickListener clickListener);

    ISimpleDialogBuilder addButton(CharSequence buttonText, OnDialogViewClickListener clickListener);

    ISimpleDialogBuilder addButton(int buttonResId, TextStyle buttonStyle, OnDialogViewClickListener clickListener);

    ISimpleDialogBuilder addButton(CharSequence buttonText, TextStyle buttonStyle, OnDialogViewClickListener clickListener);

    /**
     * These overrides keep the IDialogBuilder return type, so chaining after them loses the
     * ISimpleDialogBuilder methods; withPriorityStrategy, wrapWithClass and
     * wrapWithClassAndStrategy return ISimpleDialogBuilder to keep the chain going.
     */
    @Override
    IDialogBuilder setPriorityStrategy(Priority priorityStrategy);

    ISimpleDialogBuilder withPriorityStrategy(Priority priorityStrategy);

    /**
     * Raw Class parameter here; wrapWithClass and wrapWithClassAndStrategy carry the DialogWrapper bound.
     */
    @Override
    IDialogBuilder sign(Class dialogSwitcherClass);

    @Override
    IDialogBuilder sign(Class dialogSwitcherClass, Strategy defaultShowStrategy);

    ISimpleDialogBuilder wrapWithClass(Class<? extends DialogWrapper> dialogSwitcherClass);

    ISimpleDialogBuilder wrapWithClassAndStrategy(Class<? extends DialogWrapper> dialogSwitcherClass, Strategy defaultShowStrategy);

    /**
     * Returns ISimpleDialogBuilder so the chain keeps its simple-builder methods after the
     * listener is set.
     */
    ISimpleDialogBuilder setOnInflateListener(ICustomDialogBuilder.OnInflateListener onInflateListener);

    /**
     * Uses the listener type from ICustomDialogBuilder, so one listener class can serve both
     * simple and custom builders.
     */
    IDialog build(Context context, ICustomDialogBuilder.OnInflateListener onInflateListener);
}
