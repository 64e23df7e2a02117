/*
 * Concrete two-way binding for the body check form: six EditTexts show text fields of a
 * BodyCheckResultBean and write the user's edits back into it. setResultBean and invalidateAll set
 * dirty bits and request a rebind. executeBindings then copies the bean's six strings into the
 * fields, and on a full rebind it also attaches one InverseBindingListener per field through
 * TextViewBindingAdapter.setTextWatcher. Each listener reads its field's current text and calls
 * the matching bean setter, so the bean always holds what was typed. The BodyCheckPage variable is
 * only stored.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.bodycheck.BodyCheckPage;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class BodyCheckPageBindingImpl extends BodyCheckPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to binding slots 7 to 13 for views found by id. Slots 0 to 6 are the
        // root and the six EditTexts, which are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_tool_bar, 7);
        sViewsWithIds.put(R.id.iv_title_icon, 8);
        sViewsWithIds.put(R.id.iv_weight_icon, 9);
        sViewsWithIds.put(R.id.iv_body_temperature, 10);
        sViewsWithIds.put(R.id.iv_heart_rate, 11);
        sViewsWithIds.put(R.id.iv_sbp, 12);
        sViewsWithIds.put(R.id.iv_dbp, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etBodyTemperatureandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of etBodyTemperature once executeBindings has attached it, and
        // copies the text into resultBean.bodyTemperature.
        @Override
        public void onChange() {
            // Inverse of resultBean.bodyTemperature
            java.lang.String etBodyTemperatureText = TextViewBindingAdapter.getTextString(etBodyTemperature);
            // resultBean != null
            boolean resultBeanJavaLangObjectNull = false;
            // resultBean
            cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean resultBean = mResultBean;



            // With no bean set, the typed text is dropped. The next setResultBean then overwrites
            // the field with the new bean's value.
            resultBeanJavaLangObjectNull = (resultBean) != (null);
            if (resultBeanJavaLangObjectNull) {




                // The bean now matches the field, so a later executeBindings hands setText the
                // same text, and TextViewBindingAdapter leaves an unchanged field alone.
                resultBean.setBodyTemperature(((java.lang.String) (etBodyTemperatureText)));
            }
        }
    };
    private InverseBindingListener etDbpandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the body temperature listener, for etDbp and resultBean.dbp. A null bean
        // again drops the edit.
        @Override
        public void onChange() {
            // Inverse of resultBean.dbp
            java.lang.String etDbpText = TextViewBindingAdapter.getTextString(etDbp);
            // resultBean != null
            boolean resultBeanJavaLangObjectNull = false;
            // resultBean
            cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean resultBean = mResultBean;



            resultBeanJavaLangObjectNull = (resultBean) != (null);
            if (resultBeanJavaLangObjectNull) {




                resultBean.setDbp(((java.lang.String) (etDbpText)));
            }
        }
    };
    private InverseBindingListener etHeartRateandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, for etHeartRate and resultBean.heartRate.
        @Override
        public void onChange() {
            // Inverse of resultBean.heartRate
            java.lang.String etHeartRateText = TextViewBindingAdapter.getTextString(etHeartRate);
            // resultBean != null
            boolean resultBeanJavaLangObjectNull = false;
            // resultBean
            cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean resultBean = mResultBean;



            resultBeanJavaLangObjectNull = (resultBean) != (null);
            if (resultBeanJavaLangObjectNull) {




                resultBean.setHeartRate(((java.lang.String) (etHeartRateText)));
            }
        }
    };
    private InverseBindingListener etHeightandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, for etHeight and resultBean.height.
        @Override
        public void onChange() {
            // Inverse of resultBean.height
            java.lang.String etHeightText = TextViewBindingAdapter.getTextString(etHeight);
            // resultBean != null
            boolean resultBeanJavaLangObjectNull = false;
            // resultBean
            cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean resultBean = mResultBean;



            resultBeanJavaLangObjectNull = (resultBean) != (null);
            if (resultBeanJavaLangObjectNull) {




                resultBean.setHeight(((java.lang.String) (etHeightText)));
            }
        }
    };
    private InverseBindingListener etSbpandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, for etSbp and resultBean.sbp.
        @Override
        public void onChange() {
            // Inverse of resultBean.sbp
            java.lang.String etSbpText = TextViewBindingAdapter.getTextString(etSbp);
            // resultBean != null
            boolean resultBeanJavaLangObjectNull = false;
            // resultBean
            cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean resultBean = mResultBean;



            resultBeanJavaLangObjectNull = (resultBean) != (null);
            if (resultBeanJavaLangObjectNull) {




                resultBean.setSbp(((java.lang.String) (etSbpText)));
            }
        }
    };
    private InverseBindingListener etWeightandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, for etWeight and resultBean.weight.
        @Override
        public void onChange() {
            // Inverse of resultBean.weight
            java.lang.String etWeightText = TextViewBindingAdapter.getTextString(etWeight);
            // resultBean != null
            boolean resultBeanJavaLangObjectNull = false;
            // resultBean
            cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean resultBean = mResultBean;



            resultBeanJavaLangObjectNull = (resultBean) != (null);
            if (resultBeanJavaLangObjectNull) {




                resultBean.setWeight(((java.lang.String) (etWeightText)));
            }
        }
    };

    public BodyCheckPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 14 slots, and the casts below read them as: 1 height, 2 weight, 3 body
        // temperature, 4 heart rate, 5 sbp, 6 dbp, 7 toolbar, 8 to 13 the icons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BodyCheckPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing inside the bean is observed. Bean setters called
        // elsewhere do not refresh the EditTexts; only setResultBean or invalidateAll does.
        super(bindingComponent, root, 0
            , (com.welletix.jkyswidget.CustomToolbar) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            );
        // Clears the tags that mapBindings used to find the EditTexts.
        this.etBodyTemperature.setTag(null);
        this.etDbp.setTag(null);
        this.etHeartRate.setTag(null);
        this.etHeight.setTag(null);
        this.etSbp.setTag(null);
        this.etWeight.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which fills the fields and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than ORing it in, which drops any pending 0x1. That is
                // harmless, because 0x4 alone passes both the 0x5 and 0x4 tests in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // 4 and 9 are the ids this binding uses for resultBean and view, and setResultBean
        // notifies with 4. Any other id returns false.
        if (4 == variableId) {
            setResultBean((BodyCheckResultBean) variable);
        }
        else if (9 == variableId) {
            setView((BodyCheckPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResultBean(@Nullable BodyCheckResultBean ResultBean) {
        // The reference is kept as given, so the listeners write the user's edits straight into
        // the caller's bean object.
        this.mResultBean = ResultBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setView(@Nullable BodyCheckPage View) {
        // Only stores the reference: no dirty bit, no notify and no rebind, since executeBindings
        // never reads mView.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the same lock the setters use, so a change
            // arriving during this pass sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean resultBean = mResultBean;
        java.lang.String resultBeanHeight = null;
        java.lang.String resultBeanWeight = null;
        java.lang.String resultBeanBodyTemperature = null;
        java.lang.String resultBeanHeartRate = null;
        java.lang.String resultBeanSbp = null;
        java.lang.String resultBeanDbp = null;

        // Example: after setResultBean on a page that is already bound, the flags are 0x1. 0x1 &
        // 0x5 = 1, so the texts are refreshed, while 0x1 & 0x4 = 0, so the watchers are not
        // attached again.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null bean, all six strings stay null and each field is given null text.
                if (resultBean != null) {
                    // read resultBean.height
                    resultBeanHeight = resultBean.getHeight();
                    // read resultBean.weight
                    resultBeanWeight = resultBean.getWeight();
                    // read resultBean.bodyTemperature
                    resultBeanBodyTemperature = resultBean.getBodyTemperature();
                    // read resultBean.heartRate
                    resultBeanHeartRate = resultBean.getHeartRate();
                    // read resultBean.sbp
                    resultBeanSbp = resultBean.getSbp();
                    // read resultBean.dbp
                    resultBeanDbp = resultBean.getDbp();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // On the first pass these calls run before the watchers are attached below, so the
            // initial fill does not call back into the bean.
            TextViewBindingAdapter.setText(this.etBodyTemperature, resultBeanBodyTemperature);
            TextViewBindingAdapter.setText(this.etDbp, resultBeanDbp);
            TextViewBindingAdapter.setText(this.etHeartRate, resultBeanHeartRate);
            TextViewBindingAdapter.setText(this.etHeight, resultBeanHeight);
            TextViewBindingAdapter.setText(this.etSbp, resultBeanSbp);
            TextViewBindingAdapter.setText(this.etWeight, resultBeanWeight);
        }
        // Runs only on a full rebind, such as the first bind or invalidateAll. The three null
        // arguments mean no extra before, on or after callbacks, only the inverse listener.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etBodyTemperature, null, null, null, etBodyTemperatureandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etDbp, null, null, null, etDbpandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etHeartRate, null, null, null, etHeartRateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etHeight, null, null, null, etHeightandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etSbp, null, null, null, etSbpandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etWeight, null, null, null, etWeightandroidTextAttrChanged);
        }
    }
    // dirty flag: 0x1L = resultBean changed, 0x4L = full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
