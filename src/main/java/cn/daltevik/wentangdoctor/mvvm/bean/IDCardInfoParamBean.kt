/*
 * Groups an ID card type code, an image path, a local-path flag, a parsed CardInfoBean and an
 * OCRData result into one mutable Parcelable. writeToParcel and CREATOR must agree on the field
 * order: int type, string path, boolean as int, a marker with the inline CardInfoBean, then
 * OCRData.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

import com.peldebex.mobile.ocr.ui.entity.OCRData

data class IDCardInfoParamBean (
    var idCardType: Int = 1000, // 证件类型
    var imagePath: String? = null,  // 证件照片路径
    var isLocalImagePath: Boolean = false,  // 是本地证件照片
    var bean: CardInfoBean? = null, // 证件信息
    var ocrData: OCRData? = null    // 证件 OCR 结果
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(idCardType)
        out.writeString(imagePath)
        // The boolean is stored as 1 or 0 and is read back as readInt() != 0.
        out.writeInt(if (isLocalImagePath) 1 else 0)
        // After a 1 marker, bean is written inline through its own writeToParcel. The reader must
        // therefore call CardInfoBean.CREATOR directly rather than readParcelable.
        if (bean == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bean?.writeToParcel(out, flags)
        }
        // writeParcelable records the class name itself, so a null ocrData needs no marker, and
        // reading it back needs a class loader.
        out.writeParcelable(ocrData, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IDCardInfoParamBean> {
            override fun createFromParcel(parcel: Parcel): IDCardInfoParamBean {
                return IDCardInfoParamBean(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else CardInfoBean.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(IDCardInfoParamBean::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<IDCardInfoParamBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
