/*
 * Builds a CustomBaseDialog from a fixed root layout whose three ViewStubs (title, content,
 * buttons) are filled from stored layout ids or from a supplied content view. The chained setters
 * only store values, and build reads them at call time, so one configured builder can produce
 * several dialogs. When an OnInflateListener is present, each configured stub gets a shared
 * wrapper before it inflates, so the callbacks fire during inflation. Without a listener, only a
 * content view is accepted. After inflation, registered build listeners are told the dialog is
 * finished, and queueing, signing and priority calls are handed to DialogBuilderExtensions.
 */
package com.welvedex.doctor.uiframework.dialogmanager.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.welvedex.doctor.uiframework.R;
import com.welvedex.doctor.uiframework.dialogmanager.api.DialogBuilderExtensions;
import com.welvedex.doctor.uiframework.dialogmanager.api.ICustomDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogBuilder;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue;
import com.welvedex.doctor.uiframework.dialogmanager.api.Priority;
import com.welvedex.doctor.uiframework.dialogmanager.api.Strategy;

import java.util.HashSet;
import java.util.Set;

/**
 * 自定义对话框构造器
 * 可配置标题，内容，按钮组的布局
 */
public class CustomDialogBuilder implements ICustomDialogBuilder {


    /**
     * 三个可替换布局
     */
    private Integer titleLayoutId;
    /**
     * Used only when vContent is null, because build checks the content view first.
     */
    private Integer contentLayoutId;
    private Integer buttonsLayoutId;
    /**
     * A ready-made view placed inside a fixed content container; it takes precedence over
     * contentLayoutId.
     */
    private View vContent;

    /**
     * Guarded by its own monitor in add, remove and build, so listeners can be changed from other
     * threads while a build runs.
     */
    private Set<IDialogBuilder.OnDialogBuildListener> dialogBuildListeners = new HashSet<>();

    /**
     * Read by build(Context); it may be null, in which case a content view must have been set.
     */
    private OnInflateListener onInflateListener;
    @Override
    public ICustomDialogBuilder titleLayout(Integer layoutId) {
        titleLayoutId = layoutId;
        return this;
    }

    @Override
    public ICustomDialogBuilder contentLayout(Integer layoutId) {
        contentLayoutId = layoutId;
        return this;
    }

    @Override
    public ICustomDialogBuilder buttonGroupLayout(Integer layoutId) {
        buttonsLayoutId = layoutId;
        return this;
    }

    public ICustomDialogBuilder contentView(View view) {
        this.vContent = view;
        return this;
    }

    @Override
    public ICustomDialogBuilder setOnInflateListener(OnInflateListener onInflateListener) {
        this.onInflateListener = onInflateListener;
        return this;
    }

    @Override
    public IDialog build(Context context) {
        // Passes the stored listener, so a null listener here leads to the content-view-only path.
        return build(context,onInflateListener);
    }

    /**
     * 将标题、内容、按钮组ViewStub的inflate事件转发给OnInflateListener
     */
    public static ViewStub.OnInflateListener getOnInflateListenerWrapper(final OnInflateListener onInflateListener,final IDialog dialog){
        // Routes by stub id, so one wrapper instance can serve all three stubs; stubs with any
        // other id are ignored.
        return new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                if (stub.getId() == R.id.vs_title) {
                    onInflateListener.onTitleInflated(inflated,dialog);

                } else if (stub.getId() == R.id.vs_content) {
                    onInflateListener.onContentInflated(inflated,dialog);

                } else if (stub.getId() == R.id.vs_buttons) {
                    onInflateListener.onButtonsLayoutInflated(inflated,dialog);

                }
            }
        };
    }

    private void handleCustomContentView(CustomBaseDialog dialog) {
        // Inflates the fixed container layout into the content stub and adds vContent to it. No
        // inflate listener is attached to the stub here, so callers report the content callback
        // themselves.
        ViewStub vsContent = dialog.getView().findViewById(R.id.vs_content);
        vsContent.setLayoutResource(R.layout.zy_style_base_dialog_content);
        // The cast requires the container layout's root to be a ViewGroup.
        ViewGroup vgContent = (ViewGroup) vsContent.inflate();
        vgContent.addView(vContent);
    }

    @Override
    public ICustomDialogBuilder addOnBuildListener(OnDialogBuildListener listener) {
        synchronized (this.dialogBuildListeners){
            this.dialogBuildListeners.add(listener);
            return this;
        }
    }

    @Override
    public IDialog build(Context context, OnInflateListener onInflateListener) {
        // The dialog is created with the scoped context returned here, not the caller's original
        // context.
        context = ContextThemeScopeHelper.getValidContextScope(context);
        CustomBaseDialog dialog = new CustomBaseDialog(context);
        // The root layout must contain stubs with ids vs_title, vs_content and vs_buttons, or the
        // findViewById calls below return null.
        dialog.setView(R.layout.zy_style_dialog_root);
        if(onInflateListener != null){
            View root = dialog.getView();
            ViewStub.OnInflateListener inflateListener = getOnInflateListenerWrapper(onInflateListener, dialog);
            if (titleLayoutId != null) {
                ViewStub vsTitle = root.findViewById(R.id.vs_title);
                // The listener is attached before inflate() because ViewStub reports onInflate
                // during inflate() itself.
                vsTitle.setOnInflateListener(inflateListener);
                vsTitle.setLayoutResource(titleLayoutId);
                vsTitle.inflate();
            }

            if (vContent != null) {
                handleCustomContentView(dialog);
                // Called directly with vContent rather than its container, because the content
                // stub was inflated without the wrapper.
                onInflateListener.onContentInflated(vContent,dialog);

            } else if (contentLayoutId!=null) {
                ViewStub vsContent = root.findViewById(R.id.vs_content);
                vsContent.setOnInflateListener(inflateListener);
                vsContent.setLayoutResource(contentLayoutId);
                vsContent.inflate();
            }

            if (buttonsLayoutId != null) {
                ViewStub vsButtons = root.findViewById(R.id.vs_buttons);
                vsButtons.setOnInflateListener(inflateListener);
                vsButtons.setLayoutResource(buttonsLayoutId);
                vsButtons.inflate();
            }

        }else{
            // Without a listener, the title and button layout ids are ignored and only the content
            // view is shown. If there is no content view either, build fails with
            // IllegalArgumentException.
            if (vContent!=null) {
                handleCustomContentView(dialog);
            }else{
                throw new IllegalArgumentException("ICustomDialogBuilder设置的参数有误，contentView和onInflateListener都为空。请参阅使用说明:http://git.example/AndroidBase/component/DialogManager");
            }
        }

        // Build listeners run once per build, after all inflation has finished. A copy is taken
        // under the lock that add and remove take, then iterated outside it.
        Set<OnDialogBuildListener> snapshot;
        synchronized (this.dialogBuildListeners){
            snapshot = new HashSet<>(this.dialogBuildListeners);
        }
        for(OnDialogBuildListener listener : snapshot){
            listener.onDialogBuildFinished(dialog);
        }
        return dialog;
    }


    @Override
    public ICustomDialogBuilder removeOnBuildListener(OnDialogBuildListener listener) {
        synchronized (this.dialogBuildListeners){
            this.dialogBuildListeners.remove(listener);
            return this;
        }
    }

    /**
     * 对ICustomDialogBuilder.showIn()方法提供默认扩展
     */
    @Override
    public void showIn(IDialogQueue queue, Strategy strategy) {
        // Passes this builder, so the dialog is built by whatever the extension does with it, not
        // here.
        DialogBuilderExtensions.showIn(this,queue,strategy);
    }
    @Override
    public void showIn(IDialogQueue queue) {
        DialogBuilderExtensions.showIn(this,queue);
    }
    @Override
    public IDialogBuilder sign(String type) {
        // Returns the builder produced by the extension, which may not be this instance; further
        // chained calls go to that result.
        return DialogBuilderExtensions.signWithName(this,type);
    }
    @Override
    public IDialogBuilder sign(Class dialogWrapperClass) {
        return DialogBuilderExtensions.signWithClass(this,dialogWrapperClass);
    }
    @Override
    public IDialogBuilder sign(Class dialogWrapperClass, Strategy strategy) {
        return DialogBuilderExtensions.signWithClassAndStrategy(this,dialogWrapperClass,strategy);
    }
    @Override
    public IDialogBuilder setPriorityStrategy(Priority priorityStrategy) {
        // The priority is likewise applied by the extension and returns a possibly different
        // builder.
        return DialogBuilderExtensions.withPriority(this,priorityStrategy);
    }



}
