/*
 * Static helpers that fill in defaults on an ISimpleDialogBuilder and return its result so calls
 * can chain. The button, content and title overloads pass a fixed TextStyle, and button overloads
 * without a listener also pass a new DefaultDialogButtonClickListener. The other helpers wrap the
 * builder in a SimpleDialogWrapperBuilder that carries a dialog class and a queue Strategy, or
 * update the strategy on a builder that is already wrapped.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import com.welvedex.doctor.uiframework.dialogmanager.support.DialogWrapper;
import com.welvedex.doctor.uiframework.dialogmanager.support.SimpleDialogWrapperBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.support.SimpleStrategy;

public final class SimpleDialogBuilderKt {
    public static final ISimpleDialogBuilder addButton(ISimpleDialogBuilder what, int text) {
        // Each call creates its own DefaultDialogButtonClickListener, so two buttons added this
        // way never share a listener instance.
        return what.addButton(text, TextStyle.TEXT_OK, new DefaultDialogButtonClickListener());
    }

    public static final ISimpleDialogBuilder addButton(ISimpleDialogBuilder what, int text, OnDialogViewClickListener listener) {
        return what.addButton(text, TextStyle.TEXT_OK, listener);
    }

    public static final ISimpleDialogBuilder addButton(ISimpleDialogBuilder what, int text, TextStyle style) {
        return what.addButton(text, style, new DefaultDialogButtonClickListener());
    }

    public static final ISimpleDialogBuilder addButton(ISimpleDialogBuilder what, CharSequence text) {
        return what.addButton(text, TextStyle.TEXT_OK, new DefaultDialogButtonClickListener());
    }

    public static final ISimpleDialogBuilder addButton(ISimpleDialogBuilder what, CharSequence text, OnDialogViewClickListener listener) {
        return what.addButton(text, TextStyle.TEXT_OK, listener);
    }

    public static final ISimpleDialogBuilder addButton(ISimpleDialogBuilder what, CharSequence text, TextStyle style) {
        return what.addButton(text, style, new DefaultDialogButtonClickListener());
    }

    public static final ISimpleDialogBuilder content(ISimpleDialogBuilder what, int content) {
        return what.content(content, TextStyle.TEXT_CONTENT);
    }

    public static final ISimpleDialogBuilder content(ISimpleDialogBuilder what, CharSequence content) {
        return what.content(content, TextStyle.TEXT_CONTENT);
    }

    /**
     * Delegates unchanged to setPriorityStrategy, so both names give the same result.
     */
    public static final ISimpleDialogBuilder withPriorityStrategy(ISimpleDialogBuilder what, Priority queuePriority) {
        return setPriorityStrategy(what, queuePriority);
    }

    public static final ISimpleDialogBuilder setPriorityStrategy(ISimpleDialogBuilder what, Priority defaultPriority) {
        // An already wrapped builder has its default strategy replaced in place, with no second
        // wrapper around it. Any other builder is wrapped with DialogWrapper.class as the dialog
        // class. In both cases the strategy comes from SimpleStrategy.create with the given
        // priority.
        return what instanceof SimpleDialogWrapperBuilder ? ((SimpleDialogWrapperBuilder) what).setDefaultStrategy(SimpleStrategy.create(defaultPriority)) : new SimpleDialogWrapperBuilder(DialogWrapper.class, what, SimpleStrategy.create(defaultPriority));
    }

    /**
     * sign returns the same wrapper as wrapWithClass, typed as IDialogBuilder instead of
     * ISimpleDialogBuilder.
     */
    public static final IDialogBuilder sign(ISimpleDialogBuilder what, Class dialogClass) {
        return wrapWithClass(what, dialogClass);
    }

    public static final IDialogBuilder sign(ISimpleDialogBuilder what, Class dialogClass, Strategy strategy) {
        return wrapWithClassAndStrategy(what, dialogClass, strategy);
    }

    /**
     * Unlike setPriorityStrategy, this always builds a new wrapper, even when the builder is
     * already a SimpleDialogWrapperBuilder.
     */
    public static final ISimpleDialogBuilder wrapWithClass(ISimpleDialogBuilder what, Class dialogClass) {
        return new SimpleDialogWrapperBuilder(dialogClass, what);
    }

    public static final ISimpleDialogBuilder wrapWithClassAndStrategy(ISimpleDialogBuilder what, Class dialogClass, Strategy defaultStrategy) {
        return new SimpleDialogWrapperBuilder(dialogClass, what, defaultStrategy);
    }

    public static final ISimpleDialogBuilder title(ISimpleDialogBuilder what, int title) {
        return what.title(title, TextStyle.TEXT_TITLE);
    }

    public static final ISimpleDialogBuilder title(ISimpleDialogBuilder what, CharSequence title) {
        return what.title(title, TextStyle.TEXT_TITLE);
    }
}
