/*
 * Carries a key's description between Android components as a Parcelable. The constructor fills
 * the fields, writeToParcel flattens them, and CREATOR rebuilds an instance through the Parcel
 * constructor. Write order and read order must match field for field, because a Parcel carries no
 * names, only a sequence of values.
 */
package com.brarolia.library.module;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalKey implements Parcelable {
    public String mLockName;
    public String mLockMac;
    public String mKeyId;
    public String mRoomId;
    public boolean isAdmin;
    public boolean isBackup;
    public int mState;
    public long mStartTime;
    public long mEndTime;
    public int mFlag;
    public String mAliasName;
    public String mLockVersion;
    public String mProtocolVersion;

    public LocalKey(String lockName, String lockMac, String keyId, String roomId, boolean isAdmin, boolean isBackup, int state, long startTime, long endTime, int flag, String aliasName, String lockVersion, String protocolVersion) {
        mLockName = lockName;
        mLockMac = lockMac;
        mKeyId = keyId;
        mRoomId = roomId;
        this.isAdmin = isAdmin;
        this.isBackup = isBackup;
        mState = state;
        mStartTime = startTime;
        mEndTime = endTime;
        mFlag = flag;
        mAliasName = aliasName;
        mLockVersion = lockVersion;
        mProtocolVersion = protocolVersion;

    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both methods, or later values are read from the wrong offsets.
     */
    protected LocalKey(Parcel in) {
        mLockName = in.readString();
        mLockMac = in.readString();
        mKeyId = in.readString();
        mRoomId = in.readString();
        // Booleans travel as one byte written as 1 or 0, and any nonzero byte reads back as true.
        isAdmin = in.readByte() != 0;
        isBackup = in.readByte() != 0;
        mState = in.readInt();
        mStartTime = in.readLong();
        mEndTime = in.readLong();
        mFlag = in.readInt();
        mAliasName = in.readString();
        mLockVersion = in.readString();
        mProtocolVersion = in.readString();
    }

    /**
     * Android uses this factory to unparcel single instances and to size arrays of them.
     */
    public static final Creator<LocalKey> CREATOR = new Creator<LocalKey>() {
        @Override
        public LocalKey createFromParcel(Parcel in) {
            return new LocalKey(in);
        }

        @Override
        public LocalKey[] newArray(int size) {
            return new LocalKey[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLockName);
        dest.writeString(mLockMac);
        dest.writeString(mKeyId);
        dest.writeString(mRoomId);
        dest.writeByte((byte) (isAdmin ? 1 : 0));
        dest.writeByte((byte) (isBackup ? 1 : 0));
        dest.writeInt(mState);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeInt(mFlag);
        dest.writeString(mAliasName);
        dest.writeString(mLockVersion);
        dest.writeString(mProtocolVersion);
    }
}
