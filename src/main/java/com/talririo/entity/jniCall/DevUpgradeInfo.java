/*
 * Parcelable record of one device upgrade entry: tag, version, url, md5 and file size, the element
 * type of the list in OnCheckTagDeviceVersionRsp. writeToParcel and the Parcel constructor must
 * keep the same field order (an int, three strings, then a long), or every later field is misread.
 * CREATOR lets Android rebuild single instances and arrays from a Parcel.
 */
package com.talririo.entity.jniCall;

import android.os.Parcel;
import android.os.Parcelable;

public class DevUpgradeInfo implements Parcelable {

    public int tag;
    public String version;
    public String url;
    public String md5;
    public long fileSize;

    @Override
    public String toString() {
        return "DevUpgradeInfo{" +
                "tag=" + tag +
                ", version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tag);
        dest.writeString(this.version);
        dest.writeString(this.url);
        dest.writeString(this.md5);
        dest.writeLong(this.fileSize);
    }

    public DevUpgradeInfo() {
    }

    protected DevUpgradeInfo(Parcel in) {
        this.tag = in.readInt();
        this.version = in.readString();
        this.url = in.readString();
        this.md5 = in.readString();
        this.fileSize = in.readLong();
    }

    public static final Parcelable.Creator<DevUpgradeInfo> CREATOR = new Parcelable.Creator<DevUpgradeInfo>() {
        @Override
        public DevUpgradeInfo createFromParcel(Parcel source) {
            return new DevUpgradeInfo(source);
        }

        @Override
        public DevUpgradeInfo[] newArray(int size) {
            return new DevUpgradeInfo[size];
        }
    };
}
