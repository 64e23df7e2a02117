package com.welletix.doctor.im.sdk.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分页数据
 */

public class PageData<T> implements Parcelable {

    private List<T> datas;
    private boolean hasMore;//是否有下页数据
    private boolean reset; //是否是重置清空原来已有的数据

    public List<T> getDatas() {
        return datas;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isReset() {
        return reset;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public PageData(List<T> datas, boolean hasMore, boolean reset) {
        this.datas = datas;
        this.hasMore = hasMore;
        this.reset = reset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must use the same order: hasMore first, then
        // reset, then the data list. Each flag is one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasMore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reset ? (byte) 1 : (byte) 0);
        dest.writeList(this.datas);
    }

    protected PageData(Parcel in) {
        this.hasMore = in.readByte() != 0;
        this.reset = in.readByte() != 0;
        this.datas = in.readArrayList(PageData.class.getClassLoader());
    }

    /**
     * Creates PageData from a parcel through the protected constructor, which reads the same
     * fields in that order.
     */
    public static final Creator<PageData> CREATOR = new Creator<PageData>() {
        @Override
        public PageData createFromParcel(Parcel source) {
            return new PageData(source);
        }

        @Override
        public PageData[] newArray(int size) {
            return new PageData[size];
        }
    };
}
