/*
 * Main screen with three tabs: the camera list, the user account page and the about page.
 * Switching tabs only changes which panel is visible and which tab icon is highlighted. setView
 * must run before initDate, because initDate uses binding. setPresenter must run before initDate
 * and initView, because both call mPresenter. The presenter pushes device arrays through
 * onUpdateDevs. That method swaps the adapter's data and requests a data point for each device.
 * Row clicks come back through the adapter's SimpleListener and open playback.
 */
package com.solvitec.keyfreecam.freecam.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.base.LsvtApplication;
import com.solvitec.keyfreecam.base.keyfreecamService;
import com.solvitec.keyfreecam.databinding.FragmentMainUiBinding;
import com.solvitec.keyfreecam.datamodel.DeviceList;
import com.solvitec.keyfreecam.datamodel.RefreshableView;
import com.solvitec.keyfreecam.edenkey.main.KeyMainActivity;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.bellcall.BellCallActivity;
import com.solvitec.keyfreecam.freecam.bind.BindDeviceActivity;
import com.solvitec.keyfreecam.freecam.main.feedback.FeedBackActivity;
import com.solvitec.keyfreecam.freecam.main.password.UserPasswordActivity;
import com.solvitec.keyfreecam.freecam.main.useralias.UserAliasActivity;
import com.solvitec.keyfreecam.freecam.message.MotionDevicesActivity;
import com.solvitec.keyfreecam.freecam.play.PlayVideoActivity;
import com.solvitec.keyfreecam.freecam.user.loginselect.LoginSelectActivity;

/**
 * MainUIFragment.java - 摄像头列表
 */
public class MainUIFragment extends BaseFragment implements MainUIContract.View {
    /**
     * Static and shared. It is read and then reset to "" in onActivityResult for request code 1.
     */
    public static String aliasName = "";//用户昵称
    /**
     * Set on every row click, including for device types that do not open playback.
     */
    public JFGDevice selectedDevice;
    /**
     * 0 is the device list, 1 is the user page and 2 is the about page. Each tab handler does
     * nothing when its tab is already current.
     */
    private int currentTab = 0;//摄像头、用户首页、关于系统

    private MainUIAdapter mMainUIAdapter;//RecycleView适配器
    /**
     * The array from the last onUpdateDevs, and null before the first one. putListData hands this
     * array to the message screens.
     */
    private JFGDevice[] devicelist;//摄像头数组
    private FragmentMainUiBinding binding;//布局绑定
    private MainUIContract.Presenter mPresenter;
    /**
     * Kept in a field so the dialog's own button handler can cancel it.
     */
    private android.support.v7.app.AlertDialog dialog_new;//版本更新弹框

    public static MainUIFragment newInstance() {
        Bundle args = new Bundle();
        MainUIFragment fragment = new MainUIFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //设置点击事件
    @Override
    public void setViewListener() {
        // Gray marks inactive tab labels and blue marks the active one.
        final int grayColor = Color.rgb(0xaa, 0xaa, 0xaa);
        final int blueColor = Color.rgb(0x37, 0xb5, 0xe5);
        //设置所有设备列表的点击事件
        mMainUIAdapter.setSimpleListener(new MainUIAdapter.SimpleListener() {
            @Override
            public void onClick(View v) {
                // The tag is the position that onBindViewHolder stored, used here to index into
                // the adapter's current array.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    JFGDevice d = mMainUIAdapter.getDevice()[position];
                    selectedDevice = d;
                    //这些机型不打开视频播放界面
                    if (d.pid != 86 && d.pid != 18 && d.pid != 19) {
                        showPlayVideoView(d);
                    }
                }
            }
        });
        binding.refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 3 seconds, then asks the presenter to refresh. finishRefreshing runs even
                // when the sleep is interrupted, because it sits outside the try.
                try {
                    Thread.sleep(3000);
                    mPresenter.refreshList();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                binding.refreshableView.finishRefreshing();
            }
        }, 0);
        //添加摄像头
        binding.rlAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBindDevView();
            }
        });
        //我的Tab的点击事件
        binding.rlToUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler shows its own panel, hides the other two and swaps icons and
                // label colors. This one also clears showText, and switching back to the list does
                // not restore the hint until the next onUpdateDevs.
                if (currentTab != 1) {
                    binding.lvCidList.setVisibility(View.GONE);
                    binding.svUser.setVisibility(View.VISIBLE);
                    binding.svAboutSoft.setVisibility(View.GONE);
                    binding.tvMainTitle.setText(R.string.xfdl_tv_my_account);//我的账号
                    binding.ivDevLogo.setImageResource(R.drawable.bg_iv_dev_logo_false);//视频点击用户点击页面切换
                    binding.ivToSystem.setImageResource(R.drawable.bg_iv_soft_false);//视频点击用户点击页面切换
                    binding.btnDevices.setTextColor(grayColor);
                    binding.btnToSystem.setTextColor(grayColor);
                    binding.ivUserLogo.setImageResource(R.drawable.bg_iv_user_roll_normal);//用户点击页面切换
                    binding.btnMy.setTextColor(blueColor);
                    binding.showText.setText("");
                    currentTab = 1;
                }
            }
        });
        //所有设备的点击事件
        binding.rlToDevList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != 0) {
                    binding.lvCidList.setVisibility(View.VISIBLE);
                    binding.svUser.setVisibility(View.GONE);
                    binding.svAboutSoft.setVisibility(View.GONE);
                    binding.tvMainTitle.setText(R.string.all_devices);
                    binding.ivDevLogo.setImageResource(R.drawable.bg_iv_dev_logo_normal);
                    binding.btnDevices.setTextColor(blueColor);
                    binding.ivUserLogo.setImageResource(R.drawable.bg_iv_user_roll_false);
                    binding.ivToSystem.setImageResource(R.drawable.bg_iv_soft_false);
                    binding.btnMy.setTextColor(grayColor);
                    binding.btnToSystem.setTextColor(grayColor);
                    currentTab = 0;
                }
            }
        });
        //关于系统点击事件
        binding.rlToSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTab != 2) {
                    binding.lvCidList.setVisibility(View.GONE);
                    binding.svUser.setVisibility(View.GONE);
                    binding.svAboutSoft.setVisibility(View.VISIBLE);
                    binding.tvMainTitle.setText(R.string.about_soft);
                    binding.ivDevLogo.setImageResource(R.drawable.bg_iv_dev_logo_false);
                    binding.ivUserLogo.setImageResource(R.drawable.bg_iv_user_roll_false);
                    binding.btnDevices.setTextColor(grayColor);
                    binding.btnMy.setTextColor(grayColor);
                    binding.ivToSystem.setImageResource(R.drawable.bg_iv_soft_normal);
                    binding.btnToSystem.setTextColor(blueColor);
                    currentTab = 2;
                }
            }
        });
        //跳转到钥匙主界面
        binding.jumpToKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMyHomeKeyView();
            }
        });
        //退出登陆点击事件
        binding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes clears the saved login, opens login selection and closes this view. No only
                // dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.java_dl_exitlogin))
                        .setMessage(getResources().getString(R.string.java_dl_cel))
                        .setNegativeButton(getResources().getString(R.string.java_dl_no), null)
                        .setPositiveButton(getResources().getString(R.string.java_dl_yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        SharedPreferences.Editor LoginSharedPreferences =
                                                getContext().
                                                        getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                                        // commit writes synchronously, so the flag is saved before
                                        // the login selection screen opens and this view closes.
                                        LoginSharedPreferences.putInt("login_flag", 0);
                                        LoginSharedPreferences.commit();
                                        showLoginSelectView();
                                    }
                                })
                        .create().show();
            }
        });

        //反馈与帮助按钮，跳转吐过意见反馈界面
        binding.rlTalkToUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserFeedBackView();
            }
        });
        //密码更改界面
        binding.rlToChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeUserPwdView();
            }
        });
        //设置昵称更改界面
        binding.rlToNicknameUi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeUserAliasView();
            }
        });
        //点击跳转到消息界面
        binding.btnShowDevMsgList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMotionDevListView();
            }
        });
        //跳转到应用市场更新
        binding.rlNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGoToUpdate();
            }
        });
    }

    @Override
    public void initUIData(String UserName, String Email_i, String nickName) {
        // Fills the account page's text views with the values the presenter supplies.
        binding.tvAccountNum.setText(UserName);
        binding.tvSetEmail.setText(Email_i);
        binding.tvSetNickname.setText(nickName);
    }

    @Override
    public void onUpdateDevs(JFGDevice[] devices) {
        // Stored as well as handed to the adapter, so message screens get the same array through
        // putListData.
        devicelist = devices;
        mMainUIAdapter.setDevice(devices);
        mMainUIAdapter.notifyDataSetChanged();
        // devices must be non-null. An empty array shows the no_video_msg hint.
        if (devices.length != 0) {
            binding.showText.setText("");
        } else {
            binding.showText.setText(R.string.no_video_msg);
        }
        // One getDataPoint request per device in array order, with the uuid as key. Duplicate
        // uuids produce duplicate requests.
        for (JFGDevice dev : devices) {
            mPresenter.getDataPoint(dev.uuid);
        }
    }

    @Override
    public int getIndex(String sn) {
        // Delegates to the adapter's linear uuid search and returns -1 when there is no match.
        return mMainUIAdapter.getPositionBySn(sn);
    }

    @Override
    public JFGDevice getAdapterDev(int index) {
        // index must be within 0 to length-1, so a -1 from getIndex must not be passed here.
        // Otherwise array access throws ArrayIndexOutOfBoundsException.
        return mMainUIAdapter.getDevice()[index];
    }

    @Override
    public void notifyIndexListItem(int index) {
        // Rebinds only that row, so its status and icon are recomputed from the device currently
        // at that index.
        mMainUIAdapter.notifyItemChanged(index);
    }

    @Override
    protected int setView() {
        // Binds the layout as the host activity's content view, then also returns the layout id.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_main_ui);
        return R.layout.fragment_main_ui;
    }

    @Override
    protected void initDate() {
        // Starts with an empty array so the adapter's length reads work before any devices arrive.
        JFGDevice[] devs = new JFGDevice[0];
        mMainUIAdapter = new MainUIAdapter(devs, mContext);
        binding.lvCidList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.lvCidList.setAdapter(mMainUIAdapter);
        // Requires mPresenter to be set, like every presenter call in this class.
        mPresenter.getUIData();
    }

    @Override
    protected void initView() {
        mPresenter.start();
    }

    @Override
    public void setPresenter(MainUIContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showProgressDialog(true);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first, then the presenter is told the view is gone.
        mPresenter.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    //显示视频播放界面
    private void showPlayVideoView(JFGDevice device) {
        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        Bundle bundle = new Bundle();
        // The device is passed as a Serializable extra under the key "device".
        bundle.putSerializable("device", device);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //退出登陆跳转界面
    private void showLoginSelectView() {
        Intent intent = new Intent(mContext, LoginSelectActivity.class);
        startActivity(intent);
        // The login screen is started before this view closes, so the user lands on it.
        closeView();
    }

    //用户昵称改变重新返回改变别名
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据上面发送过去的请求吗来区别
        switch (requestCode) {
            case 1:
                // Request code 1 comes from showChangeUserAliasView, and resultCode is not
                // checked. Resetting aliasName to "" keeps a later return from applying the same
                // name again.
                if (!(aliasName.equals(""))) {
                    binding.tvSetNickname.setText(aliasName);
                    aliasName = "";
                }
                break;
        }
    }

    //显示添加摄像头界面
    private void showBindDevView() {
        Intent intent = new Intent(mContext, BindDeviceActivity.class);
        startActivity(intent);
    }

    //显示钥匙主界面
    private void showMyHomeKeyView() {
        Intent intent = new Intent(mContext, KeyMainActivity.class);
        startActivity(intent);
    }

    //显示来电界面
    @Override
    public void showBellCallActivity(JFGDoorBellCaller caller) {
        // The static flag is set before the call screen starts.
        LsvtApplication.isReceived = true;
        Intent intent = new Intent(mContext, BellCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bellcall", caller);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //显示意见反馈界面
    private void showUserFeedBackView() {
        Intent intent = new Intent(mContext, FeedBackActivity.class);
        startActivity(intent);
    }

    //显示更改密码界面
    private void showChangeUserPwdView() {
        Intent intent = new Intent(mContext, UserPasswordActivity.class);
        startActivity(intent);
    }

    //显示更改昵称界面
    private void showChangeUserAliasView() {
        Intent intent = new Intent(mContext, UserAliasActivity.class);
        // Request code 1 is the case handled in onActivityResult, which applies aliasName.
        startActivityForResult(intent, 1);
    }

    //显示消息界面
    private void showMotionDevListView() {
        Intent intent = new Intent(mContext, MotionDevicesActivity.class);
        Bundle bundle = new Bundle();
        // Wraps the current devicelist, which may be null before the first onUpdateDevs.
        bundle.putSerializable("devicelist", putListData());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //将所有摄像头传递到消息列表界面
    @Override
    public Intent getIntentDevices(Intent intent) {
        // Same payload as showMotionDevListView, but written into the caller's intent, which is
        // then returned.
        Bundle bundle = new Bundle();
        bundle.putSerializable("devicelist", putListData());
        intent.putExtras(bundle);
        return intent;
    }

    //展示小红点
    @Override
    public void showRedPoint() {
        // The red dot and hideRedPoint toggle between VISIBLE and GONE.
        binding.ivRedDot.setVisibility(View.VISIBLE);
    }

    //隐藏小红点
    @Override
    public void hideRedPoint() {
        binding.ivRedDot.setVisibility(View.GONE);
    }

    //启动Service服务
    @Override
    public void StartService() {
        Intent startIntent = new Intent(mContext, keyfreecamService.class);
        // Started through mContext, so it does not depend on the fragment being attached.
        mContext.startService(startIntent);
    }

    //显示新版本更新界面
    @Override
    public void showNewVersionDialog() {
        AlertDialog.Builder dialog_builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        View dialogView = View.inflate(getContext(), R.layout.dialog_new_version, null);
        dialog_builder.setView(dialogView);
        Button btnDialogSure = (Button) dialogView.findViewById(R.id.sure_to_updata);
        // With setCancelable(false), back presses and outside touches do not close the dialog;
        // only the sure button does.
        dialog_new = dialog_builder.setCancelable(false).create();
        dialog_new.show();
        btnDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled first so it is not left open behind the update page.
                dialog_new.cancel();
                showGoToUpdate();
            }
        });
    }

    //跳转到应用市场更新界面
    private void showGoToUpdate() {
        Intent intent = new Intent();
        // ACTION_VIEW with a web URI opens the update page in whatever app handles it.
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://app.qq.com/#id=detail&appid=YOUR_APP_ID");
        intent.setData(content_url);
        startActivity(intent);
    }

    //关闭Service服务
    public void StopService() {
        // Stops the same service class that StartService starts.
        Intent stopIntent = new Intent(mContext, keyfreecamService.class);
        mContext.stopService(stopIntent);
    }

    //摄像头列表数据转换
    private DeviceList putListData() {
        // Wraps the array in one object so it travels as a single Serializable extra. The same
        // array reference is kept.
        DeviceList deviceList = new DeviceList();
        deviceList.devicelist = devicelist;
        return deviceList;
    }

    //跳转到系统Home
    public void backToDesk() {
        // ACTION_MAIN with CATEGORY_HOME brings up the home screen, and FLAG_ACTIVITY_NEW_TASK
        // lets it start as its own task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
