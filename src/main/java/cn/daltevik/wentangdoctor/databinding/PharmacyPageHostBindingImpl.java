/*
 * Concrete binding for the pharmacy host page that accepts a model and a page variable but reads
 * neither. Its only binding work is one call to the view binding adapter's setExist on the
 * add-common-drug row, with the constant true. No LiveData or observable is registered, so the
 * only dirty bit is 0x4, set by invalidateAll. executeBindings therefore applies setExist after
 * construction and after each later invalidateAll, and at no other time.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.PharmacyHostPage;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.PharmacyHostViewModel;

import com.welletix.jkyswidget.CustomToolbar;
import com.welvedex.databinding.bindingadapter.ViewBindingAdapter;

public class PharmacyPageHostBindingImpl extends PharmacyPageHostBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views fill slots 3 to 9 of the bindings array; slots 0 to 2 hold the tagged
        // root, default-page frame and add-common-drug row.
        sViewsWithIds.put(cn.daltevik.wentangdoctor.R.id.custom_tool_bar, 3);
        sViewsWithIds.put(cn.daltevik.wentangdoctor.R.id.cl_page_content, 4);
        sViewsWithIds.put(cn.daltevik.wentangdoctor.R.id.ll_search, 5);
        sViewsWithIds.put(cn.daltevik.wentangdoctor.R.id.v_second_line, 6);
        sViewsWithIds.put(cn.daltevik.wentangdoctor.R.id.rlv_one_level_drug_type, 7);
        sViewsWithIds.put(cn.daltevik.wentangdoctor.R.id.v_third_line, 8);
        sViewsWithIds.put(cn.daltevik.wentangdoctor.R.id.vp_drug_list_fragments, 9);
    }
    /**
     * Root LinearLayout from slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Overwritten with 0x4 by the constructor's invalidateAll before any pass runs.
     */
    private long mDirtyFlags = -1L;
    public PharmacyPageHostBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: three tagged views plus the seven id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PharmacyPageHostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in this layout is observed, so no change callback ever marks
        // work.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.welletix.jkyswidget.CustomToolbar) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            );
        // setExist is reached through mBindingComponent, so creation without a component fails
        // here instead of in the first pass.
        ensureBindingComponentIsNotNull(ViewBindingAdapter.class);
        this.flDefaultPage.setTag(null);
        this.llvGotoAddCommonDrug.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules the pass that applies setExist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Once executeBindings has consumed the 0x4 bit, this stays false until invalidateAll
            // runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown ids return false and change nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the "model" variable, 9 the id of the "view" variable
        if (3 == variableId) {
            setModel((PharmacyHostViewModel) variable);
        }
        else if (9 == variableId) {
            setView((PharmacyHostPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable PharmacyHostViewModel Model) {
        // Only stores the model: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads it.
        this.mModel = Model;
    }
    public void setView(@Nullable PharmacyHostPage View) {
        // Likewise only stores the page reference.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to mark dirty, so every change report is
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so an invalidateAll during this pass sets 0x4 again
        // and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The argument is the constant true; neither variable affects it.
            this.mBindingComponent.getViewBindingAdapter().setExist(this.llvGotoAddCommonDrug, true);
        }
    }
}
