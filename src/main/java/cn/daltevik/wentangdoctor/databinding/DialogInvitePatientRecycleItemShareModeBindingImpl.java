/*
 * Binds a ShareItemModel to a layout whose root LinearLayout holds one icon and one label. A long
 * of dirty bits records what changed: bit 0x1 for the model and bit 0x2 for the one-time setup.
 * Setters and invalidateAll set bits and request a rebind, and executeBindings takes and clears
 * them under the lock before updating views. Root clicks are routed through a generated listener
 * back to the current model, read at click time.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.daltevik.wentangdoctor.generated.callback.OnClickListener;
import cn.daltevik.wentangdoctor.patient.bean.ShareItemModel;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.ImageViewBindingAdapter;

public class DialogInvitePatientRecycleItemShareModeBindingImpl extends DialogInvitePatientRecycleItemShareModeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts and no id-tagged views, so both lookup tables stay
        // null.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback11;

    public DialogInvitePatientRecycleItemShareModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views into slots 0 to 2: the root, the icon and the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogInvitePatientRecycleItemShareModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Fails early if the binding component cannot supply the image adapter used in
        // executeBindings.
        ensureBindingComponentIsNotNull(ImageViewBindingAdapter.class);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        // Overwrites the initial all-ones value with 0x2, so the first pass installs the click
        // listener and also runs the model block, because 0x2 & 0x3 is nonzero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the model variable id. Other ids return false so the caller knows this binding did
        // not take the value.
        if (3 == variableId) {
            setModel((ShareItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ShareItemModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Sets only bit 0x1, so later passes redraw the icon and text but skip re-attaching
            // the listener, since 0x1 & 0x2 is 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // model
        ShareItemModel Model = mModel;
        // model != null
        boolean Model_JavaLangObjectNull = false;



        // The model is read at click time, so a click before any model is set, or after it is set
        // to null, does nothing.
        Model_JavaLangObjectNull = (Model) != (null);
        if (Model_JavaLangObjectNull) {


            Model.onClick(callbackArg_0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits and causes a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelIconResId = 0;
        java.lang.String modelText = null;
        // model
        ShareItemModel Model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, the defaults stay in place, so the image adapter gets
                // resource id 0 and the label gets null text.
                if (Model != null) {
                    // read model.iconResId
                    modelIconResId = Model.getIconResId();
                    // read model.text
                    modelText = Model.getText();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The binding component is cast to BaseComponent, so it must be that type at runtime.
            this.mBindingComponent.getImageViewBindingAdapter().loadImageResource((BaseComponent) this.mBindingComponent, this.mboundView1, modelIconResId);
            TextViewBindingAdapter.setText(this.mboundView2, modelText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
