/*
 * Binds one drug list row to a BaseDrugInfoItemModel and a BaseDrugItemView through a bit set of
 * dirty flags. setModel, setView, invalidateAll and the change callbacks of three model LiveData
 * values each set bits under the object lock and ask for a rebind. executeBindings later takes and
 * clears the bits in one step, reads only the model and view parts whose bits are set, and writes
 * them into the row's text views, image and operation button. Bit 0x8 stands for the model and
 * 0x10 for the view. Bits 0x1 to 0x4 stand for the operation button's text color, background and
 * text LiveData, and 0x20 forces a full pass.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.R;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.ImageViewBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PharmacyRecycleItemDrugBindingImpl extends PharmacyRecycleItemDrugBinding  {

    /**
     * sIncludes stays null, so mapBindings looks for no included layouts. sViewsWithIds lists
     * views that carry an id but no binding expression, so mapBindings still places them in its
     * array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two ids map to slots 11 and 12 of the 13-slot array that mapBindings fills, which
        // the private constructor passes on as the base info container and the bottom line view.
        sViewsWithIds.put(R.id.llv_base_info, 11);
        sViewsWithIds.put(R.id.v_bottom_line, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PharmacyRecycleItemDrugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns an array of 13 views, with slot 0
        // being the root ConstraintLayout; this array feeds the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PharmacyRecycleItemDrugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the three LiveData ids 0 to 2
        // handled in onFieldChange. The views are passed in the superclass constructor's parameter
        // order, so each slot number must stay matched to its parameter.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        // Requires a binding component that can serve ImageViewBindingAdapter, because
        // executeBindings reaches the image, view and text view adapters through
        // mBindingComponent.
        ensureBindingComponentIsNotNull(ImageViewBindingAdapter.class);
        // Clearing the tags drops the markers the layout uses to locate bound views, leaving the
        // tags free for other code.
        this.ivDrugPic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCompany.setTag(null);
        this.tvDrugSource.setTag(null);
        this.tvDrugTitle.setTag(null);
        this.tvOperation.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSpec.setTag(null);
        this.tvStock.setTag(null);
        this.tvUnit.setTag(null);
        this.vWipedOff.setTag(null);
        // Stores this binding on the root view so a later bind call on that view can find it.
        setRootTag(root);
        // Marks every part dirty so the first executeBindings pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x20: each mask tested in executeBindings (0x28, 0x29,
                // 0x2a, 0x2c and 0x30) includes 0x20, so this one bit makes every section run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after any setter call or LiveData change until executeBindings takes and
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 routes to setModel and id 9 to setView, each after a cast that throws
        // ClassCastException on a wrong type. Any other id leaves the state unchanged and returns
        // false.
        if (3 == variableId) {
            setModel((cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel) variable);
        }
        else if (9 == variableId) {
            setView((cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 makes the next pass reread every model-derived value and move the three
            // LiveData observers onto the new model's instances.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on this binding that the model property changed, then schedules
        // executeBindings. The field is stored before the flag is set, so the pass sees the new
        // model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setView(@Nullable cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView View) {
        this.mView = View;
        synchronized(this) {
            // Bit 0x10 reruns only the operation button visibility, which is the single value read
            // from the view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the first argument of updateLiveDataRegistration in
        // executeBindings: 0 is the text color, 1 the background and 2 the text. An unknown id
        // returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelOperationButtonTextColorLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelOperationButtonBackgroundLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelOperationButtonTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelOperationButtonTextColorLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelOperationButtonTextColorLiveData, int fieldId) {
        // LiveData changes arrive with fieldId 0. Returning true makes the base class rebind, and
        // bit 0x1 limits that pass to the text color section.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOperationButtonBackgroundLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelOperationButtonBackgroundLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 reruns only the background section for the operation button.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOperationButtonTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ModelOperationButtonTextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 reruns only the operation button text section.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a bit set while views are being
        // written survives for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at their defaults (null, 0 or false). When the model, its drug info or a
        // LiveData is null, these defaults are what reach the views.
        int AndroidXdatabindingViewDataBindingSafeUnboxModelOperationButtonTextColorLiveaJava0 = 0;
        java.lang.String modelOperationButtonText = null;
        java.lang.String modelDrugInfoMerchantBrand = null;
        int modelChangeShowMerchantBrandBGRes = 0;
        int modelOperationButtonBackgroundAndroidXdatabindingViewDataBindingSafeUnboxModelOperationButtonBackgroundLiveDatJava = 0;
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel model = mModel;
        java.lang.String modelDrugStatusText = null;
        java.lang.String modelDrugInfoDrugName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelOperationButtonTextColorLiveData = null;
        java.lang.Integer modelOperationButtonTextColorLiveData_getValue = null;
        java.lang.String modelDrugPriceText = null;
        int modelDrugPriceTextLength = 0;
        boolean isLongDrugPrice = false;
        float priceTextSize = 0f;
        float unitTextSize = 0f;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelOperationButtonTextLiveData = null;
        boolean modelNeedShowDrugStock = false;
        boolean modelNeedShowSpec = false;
        java.lang.String stringNumberDrugInfoMainImg = null;
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView view = mView;
        cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo modelDrugInfo = null;
        java.lang.String modelDrugStockText = null;
        boolean modelNeedShowMerchantBrand = false;
        java.lang.String modelEnterpriseText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelOperationButtonBackgroundLiveData = null;
        java.lang.Integer modelOperationButtonBackgroundLiveData_getValue = null;
        boolean modelNeedShowDrugPrice = false;
        java.lang.String modelSpecText = null;
        boolean viewNeedShowOperationButton = false;
        boolean modelNeedShowEnterprise = false;

        // 0x2f covers bits 0x1, 0x2, 0x4, 0x8 and 0x20, which are all the flags that need the
        // model read.
        if ((dirtyFlags & 0x2fL) != 0) {


            // Runs when the model was replaced or everything was invalidated, and reads every
            // plain model value in one go.
            if ((dirtyFlags & 0x28L) != 0) {
                    // read model
                    if (model != null) {
                        // read model.changeShowMerchantBrandBGRes()
                        modelChangeShowMerchantBrandBGRes = model.changeShowMerchantBrandBGRes();
                        // read model.needShowDrugStock
                        modelNeedShowDrugStock = model.needShowDrugStock();
                        // read model.needShowSpec
                        modelNeedShowSpec = model.needShowSpec();
                        // read model.specText
                        modelSpecText = model.getSpecText();
                        // read model.drugStockText
                        modelDrugStockText = model.getDrugStockText();
                        // read model.drugStatusText
                        modelDrugStatusText = model.getDrugStatusText();
                        // read model.drugInfo
                        modelDrugInfo = model.getDrugInfo();
                        // read model.needShowEnterprise
                        modelNeedShowEnterprise = model.needShowEnterprise();
                        // read model.drugPriceText
                        modelDrugPriceText = model.getDrugPriceText();
                        // read model.needShowDrugPrice
                        modelNeedShowDrugPrice = model.needShowDrugPrice();
                        // read model.enterpriseText
                        modelEnterpriseText = model.getEnterpriseText();
                        // read model.needShowMerchantBrand
                        modelNeedShowMerchantBrand = model.needShowMerchantBrand();
                    }


                    // Drug info can be null even when a model is present; in that case the brand,
                    // name and image URL stay null.
                    if (modelDrugInfo != null) {
                        // read model.drugInfo.merchantBrand
                        modelDrugInfoMerchantBrand = modelDrugInfo.getMerchantBrand();
                        // read model.drugInfo.drugName
                        modelDrugInfoDrugName = modelDrugInfo.getDrugName();
                        // read model.drugInfo.mainImg
                        stringNumberDrugInfoMainImg = modelDrugInfo.getMainImg();
                    }

                    // read model.drugPriceText.length()
                    modelDrugPriceTextLength = ((modelDrugPriceText) != null) ? modelDrugPriceText.length() : 0;
                    // prices longer than 7 characters get the smaller text sizes
                    isLongDrugPrice = modelDrugPriceTextLength > 7;
                    if((dirtyFlags & 0x28L) != 0) {
                        if(isLongDrugPrice) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // text size of the unit
                    unitTextSize = ((isLongDrugPrice) ? (10.0f):(14.0f));
                    // text size of the price
                    priceTextSize = ((isLongDrugPrice) ? (12.0f):(16.0f));
                }
            // Runs when the model or the text color LiveData changed. The LiveData is fetched
            // again because a new model brings its own instance.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (model != null) {
                        // read model.operationButtonTextColorLiveData
                        modelOperationButtonTextColorLiveData = model.getOperationButtonTextColorLiveData();
                    }
                    // Moves the observer for local field 0 to the current LiveData, or removes it
                    // when that LiveData is null, so changes on an old model's LiveData stop
                    // reaching this row.
                    updateLiveDataRegistration(0, modelOperationButtonTextColorLiveData);


                    // safeUnbox turns a null LiveData or a null value into 0, so the button text
                    // color is then set to 0.
                    if (modelOperationButtonTextColorLiveData != null) {
                        // read model.operationButtonTextColorLiveData.getValue()
                        modelOperationButtonTextColorLiveData_getValue = modelOperationButtonTextColorLiveData.getValue();
                    }


                    // read AndroidX.databinding.ViewDataBinding.safeUnbox(model.operationButtonTextColorLiveData.getValue())
                    AndroidXdatabindingViewDataBindingSafeUnboxModelOperationButtonTextColorLiveaJava0 = androidx.databinding.ViewDataBinding.safeUnbox(modelOperationButtonTextColorLiveData_getValue);
                }
            // Follows the same steps for the background LiveData under local field 1; a null value
            // again becomes 0.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (model != null) {
                        // read model.operationButtonBackgroundLiveData
                        modelOperationButtonBackgroundLiveData = model.getOperationButtonBackgroundLiveData();
                    }
                    updateLiveDataRegistration(1, modelOperationButtonBackgroundLiveData);


                    if (modelOperationButtonBackgroundLiveData != null) {
                        // read model.operationButtonBackgroundLiveData.getValue()
                        modelOperationButtonBackgroundLiveData_getValue = modelOperationButtonBackgroundLiveData.getValue();
                    }


                    // read AndroidX.databinding.ViewDataBinding.safeUnbox(model.operationButtonBackgroundLiveData.getValue())
                    modelOperationButtonBackgroundAndroidXdatabindingViewDataBindingSafeUnboxModelOperationButtonBackgroundLiveDatJava = androidx.databinding.ViewDataBinding.safeUnbox(modelOperationButtonBackgroundLiveData_getValue);
                }
            // Handles the text LiveData under local field 2. Its String value is used as is, so a
            // null value leaves the button text null.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (model != null) {
                        // read model.operationButtonTextLiveData
                        modelOperationButtonTextLiveData = model.getOperationButtonTextLiveData();
                    }
                    updateLiveDataRegistration(2, modelOperationButtonTextLiveData);


                    if (modelOperationButtonTextLiveData != null) {
                        // read model.operationButtonTextLiveData.getValue()
                        modelOperationButtonText = modelOperationButtonTextLiveData.getValue();
                    }
                }
        }
        // The view supplies only the operation button visibility. Mask 0x30 reruns it on a new
        // view or a full invalidate, and a null view yields false.
        if ((dirtyFlags & 0x30L) != 0) {

                if (view != null) {
                    // read view.needShowOperationButton
                    viewNeedShowOperationButton = view.needShowOperationButton();
                }
        }
        // Writes all model-derived values. tvUnit shares needShowDrugPrice with tvPrice, and
        // vWipedOff shows the drug status text.
        if ((dirtyFlags & 0x28L) != 0) {

            // The image, text sizes and text color go through adapters held by mBindingComponent,
            // cast to BaseComponent, which is why the constructor checks the component.
            mBindingComponent.getImageViewBindingAdapter().loadImageUrl((BaseComponent) mBindingComponent, this.ivDrugPic, stringNumberDrugInfoMainImg);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvCompany, modelNeedShowEnterprise);
            TextViewBindingAdapter.setText(this.tvCompany, modelEnterpriseText);
            this.tvDrugSource.setBackgroundResource(modelChangeShowMerchantBrandBGRes);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvDrugSource, modelNeedShowMerchantBrand);
            TextViewBindingAdapter.setText(this.tvDrugSource, modelDrugInfoMerchantBrand);
            TextViewBindingAdapter.setText(this.tvDrugTitle, modelDrugInfoDrugName);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvPrice, modelNeedShowDrugPrice);
            // A price text of 9 characters gives size 12 for the price and 10 for the unit. A text
            // of 5 characters, or a null text counted as length 0, gives 16 and 14.
            mBindingComponent.getTextViewBindingAdapter().setTextSize((BaseComponent) mBindingComponent, this.tvPrice, priceTextSize);
            TextViewBindingAdapter.setText(this.tvPrice, modelDrugPriceText);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvSpec, modelNeedShowSpec);
            TextViewBindingAdapter.setText(this.tvSpec, modelSpecText);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvStock, modelNeedShowDrugStock);
            TextViewBindingAdapter.setText(this.tvStock, modelDrugStockText);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvUnit, modelNeedShowDrugPrice);
            mBindingComponent.getTextViewBindingAdapter().setTextSize((BaseComponent) mBindingComponent, this.tvUnit, unitTextSize);
            TextViewBindingAdapter.setText(this.vWipedOff, modelDrugStatusText);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Each operation button attribute is written in its own flag section, so a change to
            // one LiveData rewrites only that attribute.
            mBindingComponent.getViewBindingAdapter().setBackground(this.tvOperation, modelOperationButtonBackgroundAndroidXdatabindingViewDataBindingSafeUnboxModelOperationButtonBackgroundLiveDatJava);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Visibility comes from the view object, not from the model, so replacing the model
            // alone leaves it as it was.
            mBindingComponent.getViewBindingAdapter().setExist(this.tvOperation, viewNeedShowOperationButton);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            mBindingComponent.getTextViewBindingAdapter().setTextColor((BaseComponent) mBindingComponent, this.tvOperation, AndroidXdatabindingViewDataBindingSafeUnboxModelOperationButtonTextColorLiveaJava0);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            TextViewBindingAdapter.setText(this.tvOperation, modelOperationButtonText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.operationButtonTextColorLiveData
        flag 1 (0x2L): model.operationButtonBackgroundLiveData
        flag 2 (0x4L): model.operationButtonTextLiveData
        flag 3 (0x8L): model
        flag 4 (0x10L): view
        flag 5 (0x20L): null
        flag 6 (0x40L): model.drugPriceText.length() <= 7
        flag 7 (0x80L): model.drugPriceText.length() > 7
        flag 8 (0x100L): model.drugPriceText.length() <= 7
        flag 9 (0x200L): model.drugPriceText.length() > 7
      flag mapping end*/
}
