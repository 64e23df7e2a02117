/*
 * Wraps a DrugType as a first-level tab entry whose selection state drives a bindable text colour.
 * Selection can only change through setIsSelected, which notifies bindings. Parceling writes only
 * the DrugType, so a model restored from a parcel starts unselected.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.oneleveltab

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DrugType

class OneLevelTypeModel(
    val data: DrugType
) : BaseObservable(), Parcelable {

    /**
     * Computed from isSelected with no backing field; bindings only see a new colour because
     * setIsSelected notifies them.
     */
    @get:Bindable
    @get:ColorRes
    val textColorResId: Int
        get() = if (isSelected) {
            R.color.zy_basic_brand_color_6_4991FD
        } else {
            R.color.zy_neutrals_body_color_595959
        }

    // 外部不可更改
    @Bindable
    var isSelected: Boolean = false
        private set

    fun setIsSelected(isSelected: Boolean) {
        // Skips notifications when the value is unchanged, so repeated selection calls do not
        // rebind.
        if (this.isSelected != isSelected) {
            this.isSelected = isSelected
            // 刷新选中状态和文字颜色的绑定
            notifyPropertyChanged(7)
            notifyPropertyChanged(8)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads back with DrugType.CREATOR, so both sides share DrugType's parcel
        // format.
        data.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OneLevelTypeModel> = object : Parcelable.Creator<OneLevelTypeModel> {
            override fun createFromParcel(source: Parcel): OneLevelTypeModel =
                OneLevelTypeModel(DrugType.CREATOR.createFromParcel(source))
            override fun newArray(size: Int): Array<OneLevelTypeModel?> = arrayOfNulls(size)
        }
    }
}
