/*
 * Holds one stored key for a lock as a mutable bean of identity, lock description, access flags,
 * secrets, validity period and status fields. Every field is read and written through a plain
 * getter and setter with no validation. Callers therefore keep the values consistent themselves.
 * The two full constructors differ only in whether the int id is supplied.
 */
package com.brarolia.library.module;

import java.util.Arrays;

public class DoorKey {
    /**
     * Stays 0 unless it is set through the id-taking constructor or setId.
     */
    private int id;
    private String mUserId;
    private String mKeyId;
    private String mLockName;
    private String mLockMac;
    /**
     * The admin and backup flags are independent booleans, and nothing here prevents both from
     * being true.
     */
    private boolean isAdmin;
    private String mAdminPs;
    private String mUserPs;
    /**
     * Keeps the caller's array reference, so later changes to that array after construction or
     * setEncryptKey show through getEncryptKey.
     */
    private byte[] mEncryptKey;
    private String mLockVersion;
    private String mProtocolVersion;
    private String mRoomId;
    /**
     * The start and end of validity are plain longs here, and nothing in this class compares them
     * or checks that the start comes before the end.
     */
    private long mStartDate;
    private long mEndDate;
    private boolean isBackup;
    private int mState;
    private int mFlag;
    private String mAlias;

    /**
     * Leaves every field at its Java default (null, false or 0) for callers that fill the object
     * through setters.
     */
    public DoorKey() {

    }

    /**
     * Used when the id is not yet known, so id remains 0 until setId is called.
     */
    public DoorKey(String userId, String keyId, String lockName, String lockMac, boolean isAdmin, String adminPs, String userPs, byte[] encryptKey, String lockVersion, String protocolVersion, String roomId, long startDate, long endDate, boolean isBackup, int state, int flag, String alias) {
        mUserId = userId;
        mKeyId = keyId;
        mLockName = lockName;
        mLockMac = lockMac;
        this.isAdmin = isAdmin;
        mAdminPs = adminPs;
        mUserPs = userPs;
        mEncryptKey = encryptKey;
        mLockVersion = lockVersion;
        mProtocolVersion = protocolVersion;
        mRoomId = roomId;
        mStartDate = startDate;
        mEndDate = endDate;
        this.isBackup = isBackup;
        mState = state;
        mFlag = flag;
        mAlias = alias;
    }

    /**
     * Makes the same assignments as the constructor above plus id, for a record whose id is
     * already known.
     */
    public DoorKey(int id, String userId, String keyId, String lockName, String lockMac, boolean isAdmin, String adminPs, String userPs, byte[] encryptKey, String lockVersion, String protocolVersion, String roomId, long startDate, long endDate, boolean isBackup, int state, int flag, String alias) {
        this.id = id;
        mUserId = userId;
        mKeyId = keyId;
        mLockName = lockName;
        mLockMac = lockMac;
        this.isAdmin = isAdmin;
        mAdminPs = adminPs;
        mUserPs = userPs;
        mEncryptKey = encryptKey;
        mLockVersion = lockVersion;
        mProtocolVersion = protocolVersion;
        mRoomId = roomId;
        mStartDate = startDate;
        mEndDate = endDate;
        this.isBackup = isBackup;
        mState = state;
        mFlag = flag;
        mAlias = alias;
    }

    @Override
    public String toString() {
        // Lists every field including id, with strings in single quotes and the key bytes as
        // decimal values via Arrays.toString, for example [10, -1]. A null string prints as
        // 'null'.
        return "DoorKey{" +
                "id=" + id +
                ", mUserId='" + mUserId + '\'' +
                ", mKeyId='" + mKeyId + '\'' +
                ", mLockName='" + mLockName + '\'' +
                ", mLockMac='" + mLockMac + '\'' +
                ", isAdmin=" + isAdmin +
                ", mAdminPs='" + mAdminPs + '\'' +
                ", mUserPs='" + mUserPs + '\'' +
                ", mEncryptKey=" + Arrays.toString(mEncryptKey) +
                ", mLockVersion='" + mLockVersion + '\'' +
                ", mProtocolVersion='" + mProtocolVersion + '\'' +
                ", mRoomId='" + mRoomId + '\'' +
                ", mStartDate=" + mStartDate +
                ", mEndDate=" + mEndDate +
                ", isBackup=" + isBackup +
                ", mState=" + mState +
                ", mFlag=" + mFlag +
                ", mAlias='" + mAlias + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getKeyId() {
        return mKeyId;
    }

    public void setKeyId(String keyId) {
        mKeyId = keyId;
    }

    public String getLockName() {
        return mLockName;
    }

    public void setLockName(String lockName) {
        mLockName = lockName;
    }

    public String getLockMac() {
        return mLockMac;
    }

    public void setLockMac(String lockMac) {
        mLockMac = lockMac;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getAdminPs() {
        return mAdminPs;
    }

    public void setAdminPs(String adminPs) {
        mAdminPs = adminPs;
    }

    public String getUserPs() {
        return mUserPs;
    }

    public void setUserPs(String userPs) {
        mUserPs = userPs;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getEncryptKey() {
        return mEncryptKey;
    }

    public void setEncryptKey(byte[] encryptKey) {
        mEncryptKey = encryptKey;
    }

    public String getLockVersion() {
        return mLockVersion;
    }

    public void setLockVersion(String lockVersion) {
        mLockVersion = lockVersion;
    }

    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        mProtocolVersion = protocolVersion;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public void setStartDate(long startDate) {
        mStartDate = startDate;
    }

    public long getEndDate() {
        return mEndDate;
    }

    public void setEndDate(long endDate) {
        mEndDate = endDate;
    }

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    /**
     * The state and flag are raw ints, accepted without any range check.
     */
    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }
}
