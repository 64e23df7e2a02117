/*
 * Shows the name of a SelectDeptDiseaseBean in the row's TextView. setSelectDeptDiseaseBean stores
 * the bean, sets dirty bit 0x1 and asks for a rebind. invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the lock, then writes the name into tvName whenever either bit
 * is set. A null bean writes null text.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RecycleItemSelectDeptDiseaseBindingImpl extends RecycleItemSelectDeptDiseaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;

    public RecycleItemSelectDeptDiseaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds the 2 bound views under root: index 0 is the root LinearLayout and
        // index 1 is the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecycleItemSelectDeptDiseaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags the layout used so that mapBindings could find these views.
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass sets tvName even if no bean is ever
        // given; in that case the text is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is overwritten; nothing is lost,
                // because 0x2 alone still passes the 0x3 mask in executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 5 is handled; any other id returns false, telling the caller this layout has no
        // such variable.
        if (5 == variableId) {
            setSelectDeptDiseaseBean((cn.daltevik.wentangdoctor.mvvm.bean.SelectDeptDiseaseBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectDeptDiseaseBean(cn.daltevik.wentangdoctor.mvvm.bean.SelectDeptDiseaseBean SelectDeptDiseaseBean) {
        this.mSelectDeptDiseaseBean = SelectDeptDiseaseBean;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, so an earlier invalidateAll still counts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the field count passed up is 0), so changes inside
        // the bean are never seen; only a new setter call refreshes the text.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String selectDeptDiseaseBeanName = null;
        cn.daltevik.wentangdoctor.mvvm.bean.SelectDeptDiseaseBean selectDeptDiseaseBean = mSelectDeptDiseaseBean;

        // 0x3 covers both bits; e.g. after only the setter, 0x1 & 0x3 = 1, so the name is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (selectDeptDiseaseBean != null) {
                    // read selectDeptDiseaseBean.name
                    selectDeptDiseaseBeanName = selectDeptDiseaseBean.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, selectDeptDiseaseBeanName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectDeptDiseaseBean
        flag 1 (0x2L): null
    flag mapping end*/
}
