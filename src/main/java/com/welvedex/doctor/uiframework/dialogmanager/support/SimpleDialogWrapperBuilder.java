/*
 * Wraps an ISimpleDialogBuilder so that the built dialog is passed through the superclass's
 * buildWrapper with a wrapper class and an optional strategy. Most setters forward to the inner
 * dialogBuilder, and chain swaps a returned inner builder back to this wrapper so that call chains
 * stay on it. Several convenience overloads and the priority, sign and wrap methods instead hand
 * the wrapper itself to SimpleDialogBuilderKt helpers. Building runs the inner builder first,
 * wraps the result, and then dispatches the finish-build event.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import android.content.Context;
import android.view.View;

import com.welvedex.doctor.uiframework.dialogmanager.api.ICustomDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.ISimpleDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.OnDialogViewClickListener;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.SimpleDialogBuilderKt;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle;
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper;

/**
 * 用于生成可签名（wrap）的Dialog
 */


@SuppressWarnings("rawtypes")
public class SimpleDialogWrapperBuilder extends DialogWrapperBuilder<ISimpleDialogBuilder> implements ISimpleDialogBuilder {

    /**
     * Without a builder argument, a fresh inner builder is obtained from the dialog manager
     * service's simple-dialog factory.
     */
    public SimpleDialogWrapperBuilder(Class<? extends DialogWrapper> wrapperClass) {
        super(wrapperClass, ZyDialogHelper.getDialogManagerService().getSimpleDialogFactory().createSimpleDialogBuilder());
    }

    public SimpleDialogWrapperBuilder(Class<? extends DialogWrapper> wrapperClass, ISimpleDialogBuilder builder) {
        super(wrapperClass, builder);
    }

    public SimpleDialogWrapperBuilder(Class<? extends DialogWrapper> wrapperClass, Strategy strategy) {
        super(wrapperClass, ZyDialogHelper.getDialogManagerService().getSimpleDialogFactory().createSimpleDialogBuilder(), strategy);
    }

    public SimpleDialogWrapperBuilder(Class<? extends DialogWrapper> wrapperClass, ISimpleDialogBuilder dialogBuilder, Strategy strategy) {
        super(wrapperClass, dialogBuilder, strategy);
    }

    /**
     * Narrows the return type so callers can keep chaining; the cast throws at runtime if the
     * superclass returns anything other than a SimpleDialogWrapperBuilder.
     */
    @Override
    public SimpleDialogWrapperBuilder setDefaultStrategy(Strategy strategy) {
        return (SimpleDialogWrapperBuilder) super.setDefaultStrategy(strategy);
    }

    /**
     * Identity check: setters such as title(CharSequence, TextStyle) in SimpleDialogBuilder return
     * the builder itself, so the wrapper replaces them; any other result, such as a new wrapper
     * from the inner wrapWithClass, is returned unchanged.
     */
    private ISimpleDialogBuilder chain(ISimpleDialogBuilder result) {
        return result == dialogBuilder ? this : result;
    }

    @Override
    public ISimpleDialogBuilder content(CharSequence content) {
        // Most setters forward to dialogBuilder. When its result is the inner builder itself,
        // this wrapper is returned instead, so chained calls, including build(), pass
        // through the wrapper.
        return chain(dialogBuilder.content(content));
    }

    @Override
    public ISimpleDialogBuilder title(CharSequence title, TextStyle style) {
        return chain(dialogBuilder.title(title, style));
    }

    @Override
    public ISimpleDialogBuilder addButton(CharSequence text, TextStyle style, OnDialogViewClickListener onClickListener) {
        return chain(dialogBuilder.addButton(text, style, onClickListener));
    }

    // ISimpleDialogBuilder
    @Override
    public ISimpleDialogBuilder title(CharSequence title) {
        return chain(dialogBuilder.title(title));
    }

    @Override
    public ISimpleDialogBuilder content(int content, TextStyle style) {
        return chain(dialogBuilder.content(content, style));
    }

    @Override
    public ISimpleDialogBuilder title(int title, TextStyle style) {
        return chain(dialogBuilder.title(title, style));
    }

    @Override
    public ISimpleDialogBuilder content(CharSequence content, TextStyle style) {
        return chain(dialogBuilder.content(content, style));
    }

    @Override
    public ISimpleDialogBuilder addButton(int textResId, TextStyle style, OnDialogViewClickListener onClickListener) {
        return chain(dialogBuilder.addButton(textResId, style, onClickListener));
    }

    @Override
    public ISimpleDialogBuilder contentLayout(Integer layoutId) {
        return chain(dialogBuilder.contentLayout(layoutId));
    }

    @Override
    public ISimpleDialogBuilder setOnInflateListener(ICustomDialogBuilder.OnInflateListener listener) {
        return chain(dialogBuilder.setOnInflateListener(listener));
    }

    @Override
    public ISimpleDialogBuilder contentView(View view) {
        return chain(dialogBuilder.contentView(view));
    }

    @Override
    public ISimpleDialogBuilder content(int content) {
        return chain(dialogBuilder.content(content));
    }

    @Override
    public ISimpleDialogBuilder addButton(int textResId) {
        // Unlike the forwarded setters, this overload hands the wrapper itself, not dialogBuilder,
        // to the SimpleDialogBuilderKt helper as receiver.
        return SimpleDialogBuilderKt.addButton(this, textResId);
    }

    @Override
    public ISimpleDialogBuilder title(int title) {
        return chain(dialogBuilder.title(title));
    }

    @Override
    public ISimpleDialogBuilder addButton(CharSequence text, OnDialogViewClickListener onClickListener) {
        return chain(dialogBuilder.addButton(text, onClickListener));
    }

    @Override
    public ISimpleDialogBuilder addButton(int textResId, OnDialogViewClickListener onClickListener) {
        return SimpleDialogBuilderKt.addButton(this, textResId, onClickListener);
    }

    @Override
    public ISimpleDialogBuilder addButton(CharSequence text) {
        return chain(dialogBuilder.addButton(text));
    }

    @Override
    public ISimpleDialogBuilder addButton(int textResId, TextStyle style) {
        return SimpleDialogBuilderKt.addButton(this, textResId, style);
    }

    @Override
    public ISimpleDialogBuilder addButton(CharSequence text, TextStyle style) {
        return SimpleDialogBuilderKt.addButton(this, text, style);
    }

    /**
     * The priority strategy helpers also receive the wrapper rather than the inner builder.
     */
    @Override
    public IDialogBuilder setPriorityStrategy(Priority priority) {
        return SimpleDialogBuilderKt.setPriorityStrategy(this, priority);
    }

    @Override
    public ISimpleDialogBuilder withPriorityStrategy(Priority priority) {
        return SimpleDialogBuilderKt.withPriorityStrategy(this, priority);
    }

    @Override
    public IDialogBuilder sign(Class clazz) {
        // Signing and wrapping receive this wrapper as receiver, so they start from it rather than
        // from the inner builder.
        return SimpleDialogBuilderKt.sign(this, clazz);
    }

    @Override
    public IDialogBuilder sign(Class clazz, Strategy strategy) {
        return SimpleDialogBuilderKt.sign(this, clazz, strategy);
    }

    @Override
    public ISimpleDialogBuilder wrapWithClass(Class clazz) {
        return SimpleDialogBuilderKt.wrapWithClass(this, clazz);
    }

    @Override
    public ISimpleDialogBuilder wrapWithClassAndStrategy(Class clazz, Strategy strategy) {
        return SimpleDialogBuilderKt.wrapWithClassAndStrategy(this, clazz, strategy);
    }

    /**
     * Builds through the inner builder with the given inflate listener unchanged, then passes the
     * resulting dialog through buildWrapper.
     */
    @Override
    public IDialog build(final Context context, final ICustomDialogBuilder.OnInflateListener onInflateListener) {
        final IDialog dialog = buildWrapper(dialogBuilder.build(context, onInflateListener));
        // Fired after wrapping, so finish-build listeners receive the wrapped dialog rather than
        // the inner one.
        dispatchOnFinishBuiltEvent(dialog);
        return dialog;
    }
}
