/*
 * Manages the users of one room, whose id arrives as the "KEY_ID" argument. onStart loads the
 * signed-in uid and token, fetches the room's users through EdenApi.getRoomUser and shows them in
 * KeyUserManagerAdapter. Tapping a row offers unfreeze, freeze or delete. Each of these sends that
 * row's key id to the matching EdenApi call and, on success, reloads the whole list. Each request
 * shows a progress dialog, and its callback checks isActive before hiding the dialog or showing a
 * message, since a reply can arrive after the fragment has left its activity.
 */
package com.solvitec.keyfreecam.key.manage.key.user;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnDefaultCallback;
import com.brarolia.library.api.OnGetRoomUserCallback;
import com.brarolia.library.http.model.GetRoomAllUserResponse;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentKeyUserManageBinding;
import com.solvitec.keyfreecam.key.utils.LocalUserInfo;
import com.solvitec.keyfreecam.key.utils.ToastUtils;
import com.solvitec.keyfreecam.ui.BaseFragment;

import java.util.List;

/*
 * 用户管理
 */
public class KeysUserManagerFragment extends BaseFragment {
    FragmentKeyUserManageBinding binding;

    private String mUid;
    private String mToken;
    private String mRoomId;
    private LocalUserInfo mLocalUserInfo;

    private KeyUserManagerAdapter mKeyUserManagerAdapter;
    private EdenApi mEdenApi;

    private List<GetRoomAllUserResponse.DataBean> mDataBeanList;

    public KeysUserManagerFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle must carry the room id under "KEY_ID", which onStart reads.
     */
    public static KeysUserManagerFragment getInstance(Bundle bundle) {
        KeysUserManagerFragment fragment = new KeysUserManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_key_user_manage, container, false);
        return binding.getRoot();
    }

    /**
     * Runs on every start, so coming back to this screen builds a fresh adapter and fetches the
     * users again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mEdenApi = ((LsvtApplication) getContext().getApplicationContext()).getEdenApi();
        mRoomId = getArguments().getString("KEY_ID");
        mLocalUserInfo = LocalUserInfo.getInstance(getContext());
        mUid = mLocalUserInfo.getUid();
        // The uid and token from LocalUserInfo go with every request below.
        mToken = mLocalUserInfo.getToken();

        mKeyUserManagerAdapter = new KeyUserManagerAdapter(getContext());
        binding.lvKeyUserManage.setAdapter(mKeyUserManagerAdapter);
        binding.lvKeyUserManage.setOnItemClickListener(mOnItemClickListener);

        updateList();
    }

    private void updateList() {
        showLoading();
        // The reply either stores the list and shows it, or shows "ERROR: " with the code as a
        // toast. In both cases the dialog is closed if the fragment is still attached.
        mEdenApi.getRoomUser(mUid, mToken, mRoomId, new OnGetRoomUserCallback() {
            @Override
            public void onGetRoomUserCallback(int errorCode, List<GetRoomAllUserResponse.DataBean> dataBeanList) {
                if (isActive()){
                    hideLoading();
                }
                if (errorCode == 0) {
                    // Kept even when the fragment is detached; the row actions read their key ids
                    // from this list by position.
                    mDataBeanList = dataBeanList;
                    if (isActive()){
                        updateList(dataBeanList);
                    }
                } else {
                    if (isActive()){
                        showMsg("ERROR: " + errorCode);
                    }

                }
            }
        });
    }

    public void updateList(List<GetRoomAllUserResponse.DataBean> list) {
        mKeyUserManagerAdapter.updateData(list);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showLoading() {
        showProgressDialog("请稍后",true);
    }


    /**
     * isAdded is false once the fragment is detached, and then getActivity and getContext give
     * null.
     */
    public boolean isActive() {
        return isAdded();
    }

    public void showMsg(String msg) {
        ToastUtils.showMessage(getActivity(), msg);
    }

    /*---------------------- AdapterView.OnItemClickListener ------------------------*/
    private AdapterView.OnItemClickListener mOnItemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The positive button unfreezes, the negative button freezes and the neutral button
            // deletes. position is final so the button listeners can use it.
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("请进行以下选择")
                    .setPositiveButton("解除冻结", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            unfreeze(position);
                        }
                    }).setNegativeButton("冻结", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    frozen(position);
                }
            }).setNeutralButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delete(position);
                }
            }).show();
        }
    };

    public void delete(int position) {
        // The tapped position indexes the last list fetched, so that list must be in the order the
        // adapter shows.
        final GetRoomAllUserResponse.DataBean bean = mDataBeanList.get(position);
        String keyId = bean.getKeyId();
        showLoading();
        // On success a toast confirms it and updateList fetches the list again, so the removed
        // user disappears; on failure the error code is shown.
        mEdenApi.removeUserKey(mUid, mToken, mRoomId, keyId, new OnDefaultCallback() {
            @Override
            public void onResult(int errorCode) {
                if (isActive()){
                    hideLoading();
                }
                if (errorCode == 0) {
                    if (isActive()){
                        showMsg("删除成功");
                    }
                    updateList();
                } else {
                    if (isActive()){
                        showMsg("ERROR" + errorCode);
                    }
                }
            }
        });
    }

    public void frozen(int position) {
        final GetRoomAllUserResponse.DataBean bean = mDataBeanList.get(position);
        String keyId = bean.getKeyId();
        showLoading();
        // Same flow as delete, asking the server to freeze the key; the reload then shows its new
        // state.
        mEdenApi.frozenKey(mUid, mToken, mRoomId, keyId, new OnDefaultCallback() {
            @Override
            public void onResult(int errorCode) {
                if (isActive()){
                    hideLoading();
                }
                if (errorCode == 0) {
                    if (isActive()){
                        showMsg("冻结成功");
                    }
                    updateList();
                } else {
                    if (isActive()){
                        showMsg("ERROR" + errorCode);
                    }
                }
            }
        });
    }

    public void unfreeze(int position) {
        final GetRoomAllUserResponse.DataBean bean = mDataBeanList.get(position);
        String keyId = bean.getKeyId();
        showLoading();
        // Same flow again, this time lifting the freeze.
        mEdenApi.unFrozenKey(mUid, mToken, mRoomId, keyId, new OnDefaultCallback() {
            @Override
            public void onResult(int errorCode) {
                if (isActive()){
                    hideLoading();
                }
                if (errorCode == 0) {
                    if (isActive()){
                        showMsg("解除冻结成功");
                    }
                    updateList();
                } else {
                    if (isActive()){
                        showMsg("ERROR" + errorCode);
                    }

                }
            }
        });
    }
}
