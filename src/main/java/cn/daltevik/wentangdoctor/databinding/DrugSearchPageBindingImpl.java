/*
 * Connects the drug search page layout to a DrugSearchViewModel. The constructor fills 15 view
 * slots, hands most of them to the parent binding as fields and creates one click callback, which
 * executeBindings then installs on tvCancel. The model is never pushed into any view: setModel
 * only stores it, and it is read again when tvCancel is clicked, where a non-null model gets
 * finish() called. Dirty-flag updates and the snapshot taken in executeBindings both happen under
 * synchronized(this).
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.generated.callback.OnClickListener;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.DrugSearchViewModel;

import com.welvedex.doctor.uiframework.base.BaseViewModel;

public class DrugSearchPageBindingImpl extends DrugSearchPageBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slot indexes 3 to 14 of the bindings array; slots 0 to 2 are not listed
        // here, and they are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_top_line, 3);
        sViewsWithIds.put(2131297213, 4);
        sViewsWithIds.put(2131296789, 5);
        sViewsWithIds.put(2131297021, 6);
        sViewsWithIds.put(R.id.cv_cancel, 7);
        sViewsWithIds.put(R.id.v_second_line, 8);
        sViewsWithIds.put(R.id.ll_search_history, 9);
        sViewsWithIds.put(R.id.iv_all_search_delete, 10);
        sViewsWithIds.put(R.id.rv_search_history, 11);
        sViewsWithIds.put(R.id.tv_more_history, 12);
        sViewsWithIds.put(R.id.rv_keyword_search, 13);
        sViewsWithIds.put(R.id.rlv_drug_list, 14);
    }

    /**
     * Bit 0x1 marks a new model and bit 0x2 a full rebind; the constructor's invalidateAll
     * replaces this starting value with 0x2.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback5;

    public DrugSearchPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: one for each entry in sViewsWithIds, plus the root, tvCancel and
        // flDefaultPage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private DrugSearchPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[7]
            , (EditText) bindings[5]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[13]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            , (View) bindings[8]
            , (View) bindings[3]
            );
        // The three views found by tag have their tags cleared once they are mapped.
        this.flDefaultPage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick; this is the only
        // callback the binding creates, so that method never checks the id.
        mCallback5 = new OnClickListener(this, 1);
        // Sets only bit 0x2, so the first executeBindings attaches mCallback5 even before any
        // model exists.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the model; any other id leaves the binding unchanged and returns false.
        if (3 == variableId) {
            setModel((DrugSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(DrugSearchViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is raised, but executeBindings acts only on 0x2, so a new model changes no
            // view; the model takes effect through the click callback.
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
        boolean modelJavaLangObjectNull = false;
        // Read at click time, so the click uses the latest model set; with no model set, the click
        // does nothing.
        BaseViewModel model = mModel;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.finish();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock: a setModel arriving after this point raises a
            // fresh bit and schedules another pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, so the listener is attached; after only a
        // setModel call they are 0x1, and this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvCancel.setOnClickListener(mCallback5);
        }
    }
}
