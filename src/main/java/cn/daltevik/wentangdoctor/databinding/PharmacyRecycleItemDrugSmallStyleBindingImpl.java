/*
 * Binds one drug row in the small item style. It pushes text, visibility, the image URL and text
 * sizes from a drug item model and a view helper into the inflated views. It also keeps three of
 * the model's LiveData values (operation button text color, text and background) observed, so a
 * change in one of them refreshes only its own button property. Setters and LiveData callbacks
 * only set bits in mDirtyFlags under a lock and request a rebind; executeBindings later snapshots
 * and clears those bits and updates just the views tied to them. The model itself is not
 * registered as an observable, so its plain getters show new values only after setModel or
 * invalidateAll.
 */
package cn.daltevik.wentangdoctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltevik.wentangdoctor.R;

import com.welvedex.databinding.BaseComponent;
import com.welvedex.databinding.bindingadapter.ImageViewBindingAdapter;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PharmacyRecycleItemDrugSmallStyleBindingImpl extends PharmacyRecycleItemDrugSmallStyleBinding  {

    /**
     * There are no included layouts here; sViewsWithIds instead lists views that carry an id but
     * no binding expression, so mapBindings still places them in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 11 comes after the eleven bound views (0 to 10), which is why mapBindings below is
        // asked for 12 slots.
        sViewsWithIds.put(R.id.llv_base_info, 11);
    }
    /**
     * The root layout and the stock text view have no field in the parent class, so they are kept
     * here.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView9;

    public PharmacyRecycleItemDrugSmallStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and returns the 12 views, indexed by their binding
        // tags and by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PharmacyRecycleItemDrugSmallStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots, one for each LiveData registered in
        // executeBindings; the cast views fill the parent's view fields.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // executeBindings reaches the image, text and view adapters through mBindingComponent, so
        // a binding built without a component is rejected here rather than failing on its first
        // bind.
        ensureBindingComponentIsNotNull(ImageViewBindingAdapter.class);
        // Clears the tags that mapBindings used to find each view.
        this.ivDrugPic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCompany.setTag(null);
        this.tvDrugSource.setTag(null);
        this.tvDrugTitle.setTag(null);
        this.tvOperation.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSpec.setTag(null);
        this.tvUnit.setTag(null);
        this.vWipedOff.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills every view.
        invalidateAll();
    }


    /**
     * Returns true while any change bit waits for executeBindings; the field starts as all ones,
     * so this is true even before the constructor finishes.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is the full-rebind bit; every mask tested in executeBindings includes it, so
            // every branch runs on the next pass.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // Bit 0x8 is in the mask of every model-derived branch and of all three LiveData
            // branches. A new model therefore rereads everything except the view's button flag and
            // re-registers the LiveData observers.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that its model property changed; the views are refreshed
        // later by the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setView(@Nullable cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView View) {
        this.mView = View;
        synchronized(this) {
            // Bit 0x10 drives only the branch for the operation button's visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelOperationButtonTextColorLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelOperationButtonTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelOperationButtonBackgroundLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelOperationButtonTextColorLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelOperationButtonTextColorLiveData, int fieldId) {
        // Only field id 0, the whole-value change a LiveData reports, is handled; any other id is
        // ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOperationButtonTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ModelOperationButtonTextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOperationButtonBackgroundLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelOperationButtonBackgroundLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change that arrives during
        // binding sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel model = mModel;
        java.lang.String modelDrugPriceText = null;
        java.lang.String modelEnterpriseText = null;
        java.lang.String drugInfoMerchantBrand = null;
        java.lang.String drugInfoDrugName = null;
        java.lang.String drugInfoMainImg = null;
        java.lang.String modelDrugStatusText = null;
        androidx.lifecycle.LiveData<java.lang.Integer> modelOperationButtonTextColorLiveData = null;
        java.lang.Integer modelOperationButtonTextColorLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> modelOperationButtonTextLiveData = null;
        java.lang.String modelOperationButtonTextLiveDataGetValue = null;
        boolean modelNeedShowEnterprise = false;
        androidx.lifecycle.LiveData<java.lang.Integer> modelOperationButtonBackgroundLiveData = null;
        float unitTextSize = 0f;
        boolean modelNeedShowSpec = false;
        java.lang.Integer modelOperationButtonBackgroundLiveDataGetValue = null;
        cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo drugInfo = null;
        java.lang.String modelSpecText = null;
        int modelChangeShowMerchantBrandBGRes = 0;
        boolean modelNeedShowDrugStock = false;
        float priceTextSize = 0f;
        java.lang.String modelDrugStockText = null;
        boolean modelNeedShowMerchantBrand = false;
        boolean modelNeedShowDrugPrice = false;
        // Every value starts as null, false or 0, so a null model or view binds empty values,
        // false flags and zero resources instead of throwing.
        cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugItemView view = mView;
        // read view.needShowOperationButton()
        boolean viewNeedShowOperationButton = false;

        // Mask 0x28 is true when the model changed or a full rebind was requested.
        if ((dirtyFlags & 0x28L) != 0) {



                if (model != null) {
                    // read model.needShowEnterprise()
                    modelNeedShowEnterprise = model.needShowEnterprise();
                    // read model.changeShowMerchantBrandBGRes()
                    modelChangeShowMerchantBrandBGRes = model.changeShowMerchantBrandBGRes();
                    // read model.needShowDrugStock()
                    modelNeedShowDrugStock = model.needShowDrugStock();
                    // read model.needShowSpec()
                    modelNeedShowSpec = model.needShowSpec();
                    // read model.getDrugPriceText()
                    modelDrugPriceText = model.getDrugPriceText();
                    // read model.needShowDrugPrice()
                    modelNeedShowDrugPrice = model.needShowDrugPrice();
                    // read model.getSpecText()
                    modelSpecText = model.getSpecText();
                    // read model.getEnterpriseText()
                    modelEnterpriseText = model.getEnterpriseText();
                    // read model.getDrugStockText()
                    modelDrugStockText = model.getDrugStockText();
                    // read model.getDrugStatusText()
                    modelDrugStatusText = model.getDrugStatusText();
                    // read model.getDrugInfo()
                    drugInfo = model.getDrugInfo();
                    // read model.needShowMerchantBrand()
                    modelNeedShowMerchantBrand = model.needShowMerchantBrand();
                }


                // read (model.getDrugPriceText() != null) ? (model.getDrugPriceText().length()) : (0)
                boolean modelDrugPriceTextInt7 = (((modelDrugPriceText != null) ? (modelDrugPriceText.length()) : (0)) > 7);
            // drugInfo stays null when the model is null, which leaves the name, brand and image
            // URL null.
            if (drugInfo != null) {
                // read drugInfo.getMerchantBrand()
                drugInfoMerchantBrand = drugInfo.getMerchantBrand();
                // read drugInfo.getDrugName()
                drugInfoDrugName = drugInfo.getDrugName();
                // read drugInfo.getMainImg()
                drugInfoMainImg = drugInfo.getMainImg();
            }
            if((dirtyFlags & 0x28L) != 0) {
                if(modelDrugPriceTextInt7) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // prices longer than 7 characters get smaller text
                priceTextSize = modelDrugPriceTextInt7 ? 10.0f : 14.0f;
                // The unit text shrinks along with the price. For example, an 8-character price
                // such as "¥1234.50" gives sizes 10 and 8, while "¥12.50" (6 characters), an empty
                // price or a null price gives 14 and 12. Exactly 7 characters still counts as
                // short.
                unitTextSize = modelDrugPriceTextInt7 ? 8.0f : 12.0f;
        }
        // Mask 0x29 adds the text color LiveData's own bit to the model and full-rebind bits.
        if ((dirtyFlags & 0x29L) != 0) {



                if (model != null) {
                    // read model.getOperationButtonTextColorLiveData()
                    modelOperationButtonTextColorLiveData = model.getOperationButtonTextColorLiveData();
                }
                // Registering before reading moves the observer from any previous model's LiveData
                // to the current one. A null LiveData only drops slot 0's observer, and the value
                // then stays null.
                updateLiveDataRegistration(0, modelOperationButtonTextColorLiveData);


                if (modelOperationButtonTextColorLiveData != null) {
                    // read model.getOperationButtonTextColorLiveData().getValue()
                    modelOperationButtonTextColorLiveDataGetValue = modelOperationButtonTextColorLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x2aL) != 0) {



                if (model != null) {
                    // read model.getOperationButtonTextLiveData()
                    modelOperationButtonTextLiveData = model.getOperationButtonTextLiveData();
                }
                updateLiveDataRegistration(1, modelOperationButtonTextLiveData);


                if (modelOperationButtonTextLiveData != null) {
                    // read model.getOperationButtonTextLiveData().getValue()
                    modelOperationButtonTextLiveDataGetValue = modelOperationButtonTextLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x2cL) != 0) {



                if (model != null) {
                    // read model.getOperationButtonBackgroundLiveData()
                    modelOperationButtonBackgroundLiveData = model.getOperationButtonBackgroundLiveData();
                }
                updateLiveDataRegistration(2, modelOperationButtonBackgroundLiveData);


                if (modelOperationButtonBackgroundLiveData != null) {
                    // read model.getOperationButtonBackgroundLiveData().getValue()
                    modelOperationButtonBackgroundLiveDataGetValue = modelOperationButtonBackgroundLiveData.getValue();
                }
        }
        // Only a new view helper or a full rebind reaches this branch; a null view leaves the
        // button's show flag false.
        if ((dirtyFlags & 0x30L) != 0) {



                if (view != null) {
                    // read view.needShowOperationButton()
                    viewNeedShowOperationButton = view.needShowOperationButton();
                }
        }
        // These are the model-driven updates; the price and unit text sizes applied here come from
        // the 7-character rule above.
        if ((dirtyFlags & 0x28L) != 0) {

            // Image loading goes through the component's image adapter, which receives the
            // component itself as its first argument.
            mBindingComponent.getImageViewBindingAdapter().loadImageUrl((BaseComponent) mBindingComponent, this.ivDrugPic, drugInfoMainImg);
            mBindingComponent.getViewBindingAdapter().setExist(this.mboundView9, modelNeedShowDrugStock);
            TextViewBindingAdapter.setText(this.mboundView9, modelDrugStockText);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvCompany, modelNeedShowEnterprise);
            TextViewBindingAdapter.setText(this.tvCompany, modelEnterpriseText);
            // With a null model the resource id is 0, which clears the brand label's background.
            this.tvDrugSource.setBackgroundResource(modelChangeShowMerchantBrandBGRes);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvDrugSource, modelNeedShowMerchantBrand);
            TextViewBindingAdapter.setText(this.tvDrugSource, drugInfoMerchantBrand);
            TextViewBindingAdapter.setText(this.tvDrugTitle, drugInfoDrugName);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvPrice, modelNeedShowDrugPrice);
            mBindingComponent.getTextViewBindingAdapter().setTextSize((BaseComponent) mBindingComponent, this.tvPrice, priceTextSize);
            TextViewBindingAdapter.setText(this.tvPrice, modelDrugPriceText);
            mBindingComponent.getViewBindingAdapter().setExist(this.tvSpec, modelNeedShowSpec);
            TextViewBindingAdapter.setText(this.tvSpec, modelSpecText);
            // The unit label uses the price's visibility flag, so the two show and hide together.
            mBindingComponent.getViewBindingAdapter().setExist(this.tvUnit, modelNeedShowDrugPrice);
            mBindingComponent.getTextViewBindingAdapter().setTextSize((BaseComponent) mBindingComponent, this.tvUnit, unitTextSize);
            TextViewBindingAdapter.setText(this.vWipedOff, modelDrugStatusText);
        }
        // The button text updates on its own LiveData bit, on a model change or on a full rebind.
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.tvOperation, modelOperationButtonTextLiveDataGetValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // safeUnbox turns a null value (no model, no LiveData or no value yet) into 0 instead
            // of throwing.
            mBindingComponent.getViewBindingAdapter().setBackground(this.tvOperation, safeUnbox(modelOperationButtonBackgroundLiveDataGetValue));
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The same unboxing applies here, so an unset text color reaches the adapter as 0.
            mBindingComponent.getTextViewBindingAdapter().setTextColor((BaseComponent) mBindingComponent, this.tvOperation, safeUnbox(modelOperationButtonTextColorLiveDataGetValue));
        }
        // Button visibility comes only from the view helper, so a model change alone does not
        // update it.
        if ((dirtyFlags & 0x30L) != 0) {

            mBindingComponent.getViewBindingAdapter().setExist(this.tvOperation, viewNeedShowOperationButton);
        }
    }
    // dirty flag bits: 0-2 operation button live data (text color, text, background),
    // 3 model, 4 view, 5 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
