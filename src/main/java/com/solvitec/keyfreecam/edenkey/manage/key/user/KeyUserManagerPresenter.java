/*
 * Works through EdenApi for one room. It loads the room's users and deletes, freezes or unfreezes
 * the key of a user picked by list position. Each action shows loading, calls the API with the
 * token read at construction, then hides loading in its callback and reports the status. On status
 * 0 an action reloads the list, so the screen shows the server's state after a successful change.
 * The loaded list is kept in mDataBeanList and also handed to the view, so both index the same
 * object.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.user;

import android.content.Context;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnDefaultCallback;
import com.brarolia.library.api.OnGetRoomUserCallback;
import com.brarolia.library.http.model.GetRoomAllUserResponse;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.edenkey.utils.LocalUserInfo;

import java.util.List;

public class KeyUserManagerPresenter implements KeyUserManagerContract.Presenter {

    private KeyUserManagerContract.View mView;
    private EdenApi mEdenApi;
    private String mRoomId;
    private LocalUserInfo mLocalUserInfo;
    private String mUid;
    private String mToken;
    private List<GetRoomAllUserResponse.DataBean> mDataBeanList;
    /**
     * Registers itself with the view before reading the stored uid and token. Changes to the token
     * made later are not seen by this presenter.
     */
    public KeyUserManagerPresenter(Context context, String roomId, KeyUserManagerContract.View view) {

        mEdenApi = ((LsvtApplication) context.getApplicationContext()).getEdenApi();
        mView = view;
        mRoomId = roomId;
        mLocalUserInfo = LocalUserInfo.getInstance(context);
        mView.setPresenter(this);
        mUid = mLocalUserInfo.getUid();
        mToken = mLocalUserInfo.getToken();
    }

    @Override
    public void start() {
        updateList();
    }

    @Override
    public void delete(int position) {
        // mDataBeanList stays null until the first successful load, and the position comes from
        // the adapter showing that same list.
        GetRoomAllUserResponse.DataBean dataBean = mDataBeanList.get(position);
        String keyId = dataBean.getKeyId();
        mView.showLoading();
        mEdenApi.removeUserKey(mToken, mRoomId, keyId, new OnDefaultCallback() {
            @Override
            public void onResult(int status) {
                // Loading is hidden whatever the status, so the dialog never stays up after a
                // failed call.
                if(mView.isActive()){
                    mView.hideLoading();
                }
                if(status == 0){
                    if(mView.isActive()){
                        mView.showMsg("删除成功");
                    }
                    // After a successful delete, the list is reloaded, which shows loading again
                    // until the new list arrives.
                    updateList();
                }else{
                    if(mView.isActive()){
                        mView.showMsg("ERROR" + status);
                    }
                }
            }
        });
    }

    @Override
    public void frozen(int position) {
        // Follows the same flow as delete but calls frozenKey. On success the reload brings back
        // the key's new status code.
        GetRoomAllUserResponse.DataBean dataBean = mDataBeanList.get(position);
        String keyId = dataBean.getKeyId();
        mView.showLoading();
        mEdenApi.frozenKey(mToken, mRoomId, keyId, new OnDefaultCallback() {
            @Override
            public void onResult(int status) {
                if(mView.isActive()){
                    mView.hideLoading();
                }
                if(status == 0){
                    if(mView.isActive()){
                        mView.showMsg("冻结成功");
                    }
                    updateList();
                }else{
                    if(mView.isActive()){
                        mView.showMsg("ERROR" + status);
                    }
                }
            }
        });
    }

    @Override
    public void unfreeze(int position) {
        // Follows the same flow as delete but calls unFrozenKey. Positions still refer to the last
        // loaded list.
        GetRoomAllUserResponse.DataBean dataBean = mDataBeanList.get(position);
        String keyId = dataBean.getKeyId();
        mView.showLoading();
        mEdenApi.unFrozenKey(mToken, mRoomId, keyId, new OnDefaultCallback() {
            @Override
            public void onResult(int status) {
                if(mView.isActive()){
                    mView.hideLoading();
                }
                if(status == 0){
                    if(mView.isActive()){
                        mView.showMsg("解除冻结成功");
                    }
                    updateList();
                }else{
                    if(mView.isActive()){
                        mView.showMsg("ERROR" + status);
                    }
                }
            }
        });
    }

    private void updateList(){
        // Unlike the callbacks, this call does not check isActive first.
        mView.showLoading();
        mEdenApi.getRoomUser(mToken, mRoomId, new OnGetRoomUserCallback() {
            @Override
            public void onGetRoomUserCallback(int status, List<GetRoomAllUserResponse.DataBean> list) {
                if(mView.isActive()){
                    mView.hideLoading();
                }
                if(status == 0){
                    // The list is replaced only on success. After a failure the previous list
                    // stays, so positions keep indexing the rows still on screen.
                    mDataBeanList = list;
                    if(mView.isActive()){
                        mView.updateList(list);
                    }
                }else{
                    if(mView.isActive()){
                        // A failed load shows the raw status code, and the list on screen is left
                        // unchanged.
                        mView.showMsg("ERROR: "  + status);
                    }

                }
            }
        });
    }

}
