/*
 * Account profile that doubles as a change set: every setter also ORs a bit into flag, so flag
 * records which fields were set. The bits are phone 0, token 1, alias 2, push 3, sound 4, email 5,
 * vibrate 6, photo 7 and wxPush 9. Setters return this for chaining. resetFlag clears the bits but
 * keeps the stored values.
 */
package com.talririo.entity.jniCall;

import java.io.Serializable;

/**
 * JFGAccount 我的账户 JFGAccount_S 保持本地账号
 * 账号资料，也用作计算 setAccount 函数调用时传入的数据
 */
// 进行操作的时候，需要添加 flag |= 1 << XX
public class JFGAccount  implements Serializable{

    private String account;
    private String token;
    private String phone;
    private String alias;
    private String photoUrl;
    private String email;
    /**
     * Stored as an int so an unread state can differ from off; isEnablePush is true only for 1, so
     * both 0 and -1 read as false.
     */
    private int enablePush;// 0关闭 1 打开 -1 为获取到
    private int enableSound;
    private int enableVibrate;
    private String wxopenid;
    private int flag;// 0 phone 1 token 2 alias 3 push 4 sound 5 email 6 vibrate 7 photo 8 wxOpenid 9 wxPushInfo
    private int photo;
    private int wxPush;

    private void setFlag(int flag) {
        // Setting the same field twice leaves its bit unchanged; for example, setPhone then
        // setAlias sets bits 0, 1 and 2, giving flag 7.
        this.flag  |= 1 << flag;
    }

    public JFGAccount setPhone(String phone, String token) {
        // Phone and token are always marked together, because this one call assigns both.
        setFlag(0);
        this.phone = phone;
        setFlag(1);
        this.token = token;
        return this;
    }

    public String getPhone() {
        return phone;
    }


    public String getToken() {
        return token;
    }

    public String getAlias() {
        return alias;
    }

    public JFGAccount setAlias(String alias) {
        setFlag(2);
        this.alias = alias;
        return this;
    }

    public boolean isEnablePush() {
        return enablePush == 1;
    }

    public JFGAccount setEnablePush(boolean enable) {
        setFlag(3);
        this.enablePush = enable ? 1 : 0 ;
        return this;
    }

    public boolean isEnableSound() {
        return enableSound == 1;
    }

    public JFGAccount setEnableSound(boolean enable) {
        setFlag(4);
        this.enableSound = enable ? 1 : 0;
        return this;
    }

    public String getEmail() {
        return email;
    }


    public JFGAccount setEmail(String email) {
        setFlag(5);
        this.email = email;
        return this;
    }

    public boolean isEnableVibrate() {
        return enableVibrate == 1;
    }

    public JFGAccount setEnableVibrate(boolean enable) {
        setFlag(6);
        this.enableVibrate = enable ? 1 : 0;
        return this;
    }

    public JFGAccount setPhoto(boolean modify) {
        setFlag(7);
        // Stores only whether the photo changed (1 or 0), not the image itself.
        this.photo = modify ? 1 : 0;
        return this;
    }



    public JFGAccount setWXPush(int pushInfo) {
        setFlag(9);
        this.wxPush = pushInfo;
        return this;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void resetFlag() {
        this.flag = 0;
    }

    public String getAccount() {
        return account;
    }


    public String getWXOpenID() {
        return wxopenid;
    }

    public int getWxPush() {
        return wxPush;
    }
}
