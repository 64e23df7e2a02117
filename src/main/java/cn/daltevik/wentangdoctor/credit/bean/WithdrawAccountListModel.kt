/*
 * Parcels a list of withdrawal accounts, using a presence marker for the list itself and handing
 * each BankInfo element to its own writeToParcel and CREATOR.
 */
package cn.daltevik.wentangdoctor.credit.bean

import android.os.Parcel
import android.os.Parcelable

data class WithdrawAccountListModel(
        /**
         * 账户列表
         */
        val data: List<BankInfo>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: two accounts write 1, then 2, then both records back to back; a null list writes
     * only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // size followed by the items, without per-item markers
            parcel.writeInt(data.size)
            for (info in data) {
                info.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<WithdrawAccountListModel> {
        override fun createFromParcel(parcel: Parcel): WithdrawAccountListModel {
            return WithdrawAccountListModel(
                    parcel.run {
                        if (readInt() == 0) null else {
                            val size = readInt()
                            val list = ArrayList<BankInfo>(size)
                            // Reading works only if BankInfo.CREATOR consumes exactly what
                            // BankInfo.writeToParcel wrote for each record, since no boundaries
                            // separate them.
                            repeat(size) { list.add(BankInfo.CREATOR.createFromParcel(parcel)) }
                            list
                        }
                    })
        }

        override fun newArray(size: Int): Array<WithdrawAccountListModel?> {
            return arrayOfNulls(size)
        }
    }

}
