/*
 * Runs the app's main screen, which switches between a device list, an account page and an about
 * page, and opens sub-screens over itself. onViewCreated builds an empty list adapter and starts a
 * worker thread that checks a door-bell flag once a second. onStart reads the saved login from the
 * "data" preferences, logs in, wires the listeners, asks for the account and registers for
 * EventBus events; onStop unregisters. Each device list that arrives triggers a data-point request
 * per device, and each reply fills in that device's network and battery values. Sub-screens are
 * added to fl_container on the back stack with this fragment hidden, so Back returns here.
 */
package com.solvitec.keyfreecam.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevBaseValue;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGDoorBellCaller;
import com.talririo.entity.jniCall.JFGResult;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.talririo.utils.JfgMsgPackUtils;
import com.solvitec.keyfreecam.AppSdkCallBack;
import com.solvitec.keyfreecam.JfgEvent;
import com.solvitec.keyfreecam.LsvtApplication;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.adapter.DevsAdapter;
import com.solvitec.keyfreecam.databinding.FragmentMainUiBinding;
import com.solvitec.keyfreecam.datamodel.BindDevBean;
import com.solvitec.keyfreecam.datamodel.IntAndString;
import com.solvitec.keyfreecam.datamodel.RefreshableView;
import com.solvitec.keyfreecam.key.main.KeyMainFragment;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment stays alive while hidden under sub-screens, so its fields keep their values until
 * Back brings it forward again.
 */
public class MainUIFragment extends BaseFragment {

    FragmentMainUiBinding binding;
    DevsAdapter adapter;
    public Context mContext;
    /**
     * Tab shown: 0 device list, 1 account, 2 about. Each tab listener checks it first, so tapping
     * the current tab does nothing.
     */
    int dev_user = 0;
    /**
     * UserName and Pwd are filled by initUIData from preferences, "" when nothing is stored, and
     * passed to both login calls.
     */
    String UserName;
    String Pwd;
    /**
     * Bound to handlerThread's looper; handlerThread is quit in onDestroyView, which ends the
     * bell-flag polling.
     */
    Handler handler;
    HandlerThread handlerThread;
    LsvtApplication application;
    /**
     * Static and set from resources in each onStart, so they hold the strings of the current
     * locale.
     */
    public static String offline;
    public static String online;


    /**
     * Attaches the bundle as the fragment's arguments.
     */
    public static MainUIFragment getInstance(Bundle data) {
        MainUIFragment fragment = new MainUIFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_ui, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Starts empty so the adapter exists before any device list arrives; onUpdateDevs replaces
        // the array.
        JFGDevice[] devs = new JFGDevice[0];
        adapter = new DevsAdapter(devs);
        binding.lvCidList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.lvCidList.setAdapter(adapter);
        // initHandler must run first because it creates handler; message 1 starts the polling
        // loop.
        initHandler();
        handler.sendEmptyMessage(1);
    }


    @NonNull
    private Bundle getBundle(JFGDevice d) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", d);
        return bundle;
    }

    private Bundle getBellBundle(JFGDoorBellCaller caller) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("bell_device", caller);
        return bundle;

    }

    /**
     * The tag is the class name and the back-stack entry is "devs_list"; hide keeps this fragment
     * so popping the entry shows it again.
     */
    private void showOtherFragment(BaseFragment fragment) {
        getFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment, fragment.getClass().getName())
                .addToBackStack("devs_list")
                .hide(this)
                .commit();
    }

    /**
     * Set by every device-row click, whether or not that device opens PlayFragment; null before
     * the first click.
     */
    public JFGDevice selectedDevice;

    @Override
    public void onStart() {
        SLog.d("onStart");
        super.onStart();
        // Must run before login so UserName and Pwd hold the stored values rather than null.
        initUIData();
        try {
            JfgAppCmd.getInstance().login(0, UserName, Pwd);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        // addListener uses the adapter created in onViewCreated, so it must run after that.
        addListener();
        offline = getResources().getString(R.string.java_da_offline);
        online = getResources().getString(R.string.java_da_online);

        // The account is expected back as a JFGAccount event, which onUpdateAccount saves and
        // shows.
        JfgAppCmd.getInstance().getAccount();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        SLog.d("onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart, so no events reach this fragment while it is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Quitting the looper drops the pending delayed message 1, which stops the one-second bell
        // polling.
        handlerThread.quit();
    }

    @Override
    public void onDestroy() {
        SLog.d("is onDestroy ");
        super.onDestroy();
    }

    private void initUIData() {
        // Missing keys give "", so the account page shows blank fields rather than failing.
        SharedPreferences ReturnSharedPreferences = getContext().getSharedPreferences("data",
                Context.MODE_PRIVATE);
        UserName = ReturnSharedPreferences.getString("username", "");
        Pwd = ReturnSharedPreferences.getString("pwd", "");
        String Email_i = ReturnSharedPreferences.getString("email", "");
        String nickName = ReturnSharedPreferences.getString("nickname", "");

        binding.tvAccountNum.setText(UserName);
        binding.tvSetEmail.setText(Email_i);
        binding.tvSetNickname.setText(nickName);

    }

    /**
     * Called from each onStart, so listeners are set again on every start and replace the earlier
     * ones.
     */
    private void addListener() {


        // 进入播放界面
        adapter.setSimpleListener(new DevsAdapter.SimpleListener() {
            @Override
            public void onClick(View v) {
                // Clicks whose view has no Integer tag are ignored; the tag is used as an index
                // into the adapter's current array.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int position = (int) v.getTag();
                    JFGDevice d = adapter.getDevice()[position];
                    selectedDevice = d;
                    // Devices with these pid values are remembered in selectedDevice but do not open
                    // PlayFragment.
                    if (d.pid != 86 && d.pid != 18 && d.pid != 19) {
                        PlayFragment fragment = PlayFragment.getInstance(getBundle(d));
                        showOtherFragment(fragment);
                    }
                }
            }
        });
        // Waits three seconds and then asks for a new device list; the list itself arrives later
        // through onUpdateDevs, not here.
        binding.refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    Thread.sleep(3000);
                    JfgAppCmd.getInstance().refreshDevList();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                binding.refreshableView.finishRefreshing();
            }
        }, 0);

        //到添加设备界面
        binding.rlAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-device screen under back-stack name "adddevices", with no tag.
                getFragmentManager().beginTransaction().hide(MainUIFragment.this).addToBackStack("adddevices")
                        .add(R.id.fl_container, AddDevFragment.getInstance())
                        .commit();
            }
        });

        binding.rlToUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the account tab logs in again with the stored credentials, then
                // shows only svUser, greys the other tabs and clears showText.
                if (dev_user != 1) {
                    try {
                        JfgAppCmd.getInstance().login(0, UserName, Pwd);
                    } catch (JfgException e) {
                        e.printStackTrace();
                    }
                    //界面相关设置
                    binding.lvCidList.setVisibility(View.GONE);
                    binding.svUser.setVisibility(View.VISIBLE);
                    binding.svAboutSoft.setVisibility(View.GONE);
                    binding.tvMainTitle.setText(R.string.xfdl_tv_my_account);

                    binding.ivDevLogo.setImageResource(R.drawable.bg_iv_dev_logo_false);
                    binding.ivToSystem.setImageResource(R.drawable.bg_iv_soft_false);

                    ColorStateList color = getResources().getColorStateList(R.color.gray_text_color);
                    binding.btnDevices.setTextColor(color);
                    binding.btnToSystem.setTextColor(color);

                    binding.ivUserLogo.setImageResource(R.drawable.bg_iv_user_roll_normal);
                    ColorStateList color2 = getResources().getColorStateList(R.color.blue_text_color);
                    binding.btnMy.setTextColor(color2);
                    binding.showText.setText("");
                    dev_user = 1;
                }
            }
        });

        binding.rlToDevList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the device list; showText is left as it was, since onUpdateDevs sets
                // it.
                if (dev_user != 0) {

                    //界面相关设置
                    binding.lvCidList.setVisibility(View.VISIBLE);
                    binding.svUser.setVisibility(View.GONE);
                    binding.svAboutSoft.setVisibility(View.GONE);
                    binding.tvMainTitle.setText(R.string.all_devices);

                    binding.ivDevLogo.setImageResource(R.drawable.bg_iv_dev_logo_normal);
                    ColorStateList color1 = getResources().getColorStateList(R.color.blue_text_color);
                    binding.btnDevices.setTextColor(color1);

                    binding.ivUserLogo.setImageResource(R.drawable.bg_iv_user_roll_false);
                    binding.ivToSystem.setImageResource(R.drawable.bg_iv_soft_false);

                    ColorStateList color2 = getResources().getColorStateList(R.color.gray_text_color);
                    binding.btnMy.setTextColor(color2);
                    binding.btnToSystem.setTextColor(color2);

                    dev_user = 0;
                }
            }
        });
        binding.rlToSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows only svAboutSoft and highlights the about tab.
                if (dev_user != 2) {
                    //界面相关设置
                    binding.lvCidList.setVisibility(View.GONE);
                    binding.svUser.setVisibility(View.GONE);
                    binding.svAboutSoft.setVisibility(View.VISIBLE);
                    binding.tvMainTitle.setText(R.string.about_soft);

                    binding.ivDevLogo.setImageResource(R.drawable.bg_iv_dev_logo_false);
                    binding.ivUserLogo.setImageResource(R.drawable.bg_iv_user_roll_false);
                    ColorStateList color = getResources().getColorStateList(R.color.gray_text_color);
                    binding.btnDevices.setTextColor(color);
                    binding.btnMy.setTextColor(color);

                    binding.ivToSystem.setImageResource(R.drawable.bg_iv_soft_normal);
                    ColorStateList color2 = getResources().getColorStateList(R.color.blue_text_color);
                    binding.btnToSystem.setTextColor(color2);

                    dev_user = 2;
                }
            }
        });

        binding.jumpToKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the key screen with null arguments under back-stack name "devs_alias".
                KeyMainFragment fragment = KeyMainFragment.getInstance(null);
                getFragmentManager().beginTransaction().add(R.id.fl_container, fragment, fragment.getClass().getName()).addToBackStack("devs_alias").hide(MainUIFragment.this).commit();
            }
        });

        binding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setTitle(getResources().getString(R.string.java_dl_exitlogin))
                        .setMessage(getResources().getString(R.string.java_dl_cel))
                        .setNegativeButton(getResources().getString(R.string.java_dl_no), null)
                        .setPositiveButton(getResources().getString(R.string.java_dl_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only Yes clears the saved login; No leaves it.
                                SharedPreferences.Editor LoginSharedPreferences = getContext().getSharedPreferences("data", 0).edit();
                                // Setting login_flag to 0 marks the user as logged out; commit
                                // writes synchronously before the screen changes.
                                LoginSharedPreferences.putInt("login_flag", 0);
                                LoginSharedPreferences.commit();
                                LoginAndRegisterFragment fragment = LoginAndRegisterFragment.getInstance(null);


                                // replace uses the activity's manager and adds no back-stack
                                // entry, so Back cannot return to this screen after logout.
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.fl_container, fragment)
                                        .commit();
                            }
                        }).create().show();
            }
        });


        binding.rlTalkToUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedDevice is null until a device row has been clicked, so this bundle may carry
                // null.
                ChatroomFragment fragment = ChatroomFragment.getInstance(getBundle(selectedDevice));
                showOtherFragment(fragment);
            }
        });

        binding.rlToChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the chat screen: the bundle holds null if no device row has been
                // clicked.
                ChangePasswordFragment fragment = ChangePasswordFragment.getInstance(getBundle(selectedDevice));
                showOtherFragment(fragment);
            }
        });

        binding.rlToNicknameUi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also passes selectedDevice, which may be null.
                ChangeNicknameFragment fragment = ChangeNicknameFragment.getInstance(getBundle(selectedDevice));
                showOtherFragment(fragment);
            }
        });
    }

    /**
     * Runs on the main thread, so saveUserMsg can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccount(JFGAccount account) {

        saveUserMsg(account);
    }

    private void saveUserMsg(JFGAccount account) {

        // Stores email and alias, then initUIData reads them back so the account page shows the
        // new values.
        SharedPreferences.Editor sharedPreferences = getContext().getSharedPreferences("data", 0).edit();
        sharedPreferences.putString("email", account.getEmail());
        sharedPreferences.putString("nickname", account.getAlias());
        sharedPreferences.commit();

        initUIData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDevs(JFGDevice[] list) {

        // Lists that arrive while the fragment is not resumed are dropped and the adapter keeps
        // its old array; nothing requests them again when it resumes.
        if (isResumed()) {
            SLog.i("update devs length is :" + list.length);
            adapter.setDevice(list);
            adapter.notifyDataSetChanged();
            SLog.d("当前账号下有 " + list.length + " 台设备");
            // An empty list shows no_video_msg; any other length clears the text.
            if (list.length != 0) {
                binding.showText.setText("");
            } else {
                binding.showText.setText(R.string.no_video_msg);
            }

            // One request per device, so a list of three devices sends three requests, each
            // answered separately by OnRobotGetDataRsp.
            for (JFGDevice dev : list) {
                getDataPoint(dev.uuid);
            }

        }
    }

    /**
     * Asks the device for ids 201 and 206, each with version 0L; the returned sequence number is
     * only logged and stays 0 if the call throws.
     */
    private void getDataPoint(String peer) {
        ArrayList<JFGDPMsg> dp = new ArrayList<>();
        dp.add(new JFGDPMsg(201, 0L));
        dp.add(new JFGDPMsg(206, 0L));
        long seq = 0;
        try {
            seq = JfgAppCmd.getInstance().robotGetData(peer, dp, 1, false, 0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        SLog.i(peer + " seq:" + seq);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        // Replies are matched to a row by rsp.identity; an unknown identity (-1) or an empty slot
        // is ignored.
        if (isResumed()) {
            int index = adapter.getPositionBySn(rsp.identity);

            if (index == -1) return;
            JFGDevice info = adapter.getDevice()[index];
            if (info == null) return;
            int power = 0;
            boolean isCharge = false;
            // Keys are read from the highest down, so 206 and 205 are read before the 201 entry
            // uses them. getDataPoint asks only for 201 and 206, so 205 is read only if the
            // response includes it anyway.
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : new TreeMap<>(rsp.map).descendingMap().entrySet()) {
                if (entry.getKey() == 206 && !entry.getValue().isEmpty()) {
                    JFGDPMsg msgs_206 = entry.getValue().get(0);
                    power = JfgMsgPackUtils.unpack(msgs_206.packValue, Integer.class);
                } else if (entry.getKey() == 205 && !entry.getValue().isEmpty()) {
                    JFGDPMsg msg = entry.getValue().get(0);
                    // Only the 205 value is checked for null before unpacking.
                    if (null != msg.packValue)
                        isCharge = JfgMsgPackUtils.unpack(msg.packValue, Boolean.class);
                }
                if (201 == entry.getKey()) {
                    if (entry.getValue() == null || entry.getValue().isEmpty()) continue;
                    JFGDPMsg dp_msg = entry.getValue().get(0);
                    IntAndString values = JfgMsgPackUtils.unpack(dp_msg.packValue, IntAndString.class);
                    // Each reply replaces the device's base object, so values from an older reply
                    // are not kept.
                    info.base = new JFGDevBaseValue();
                    info.base.netType = values.intValue;
                    info.base.netName = values.strValue;
                    info.base.battery = power;
                    info.base.charging = isCharge;

                    // Redraws only this row, not the whole list.
                    adapter.notifyItemChanged(index);
                }
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResult(JFGResult rsp) {

        switch (rsp.event) {
            case 2: {
                // A non-zero code is not retried with the stored credentials.
                if (rsp.code == 0)
                    JfgAppCmd.getInstance().getAccount();
            }
            break;
            // Event 4 is the unbind result: the code is shown in a toast, and on 0 every
            // back-stack entry is popped, returning to this list.
            case 4: {
                SLog.i("unbind dev resutl: " + rsp.code);
                Toast.makeText(getContext(), getResources().getString(R.string.java_dl_udr) + rsp.code, Toast.LENGTH_SHORT).show();
                if (rsp.code == 0) {
                    // The count is read once before popping, so the loop asks for exactly that
                    // many pops.
                    int count=getFragmentManager().getBackStackEntryCount();
                    for(int i=0;i<count;i++){
                        getFragmentManager().popBackStack();
                    }
                }
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoorBellCall(JFGDoorBellCaller out) {
        SLog.i("call form: " + out.cid + " ;");
        // Calls with an empty cid are ignored; once isRecerived is true, later calls do not open
        // another bell screen until the flag is set back to false.
        if (!out.cid.equals("") && !LsvtApplication.isRecerived) {
            BellCallFragment bellCallFragment = BellCallFragment.getInstance(getBellBundle(out));
            showOtherFragment(bellCallFragment);
            LsvtApplication.isRecerived = true;
        }
    }

    /**
     * Reads the static bindBean and clears it and bindModel afterwards, even when bindDevice
     * throws.
     */
    private void sendBindDeviceMsg() {
        BindDevBean bean = LsvtApplication.bindBean;
        SLog.w("bean.BindCode:" + bean.bindCode);
        try {
            JfgAppCmd.getInstance().bindDevice(bean.cid, bean.bindCode, bean.mac, 0);
        } catch (JfgException e) {
            e.printStackTrace();
        }
        LsvtApplication.bindBean = null;
        LsvtApplication.bindModel = false;
    }


    /**
     * 判断指定包名是否存在
     *
     * @param packageName 包名
     */
    public boolean checkPackage(String packageName) {
        // Null or "" returns false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps that were uninstalled while keeping their
            // data.
            getActivity().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initHandler() {
        handlerThread = new HandlerThread("workThread");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            // 轮询门铃呼叫标志，有呼叫时打开门铃界面
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Runs on the worker thread. When the flag is set it starts
                        // BellCallActivity with the cid from AppSdkCallBack.out_call, clears the
                        // flag and checks again at once; otherwise it checks again after 1000 ms,
                        // so a call waits at most about a second.
                        if (LsvtApplication.isBellCallCome) {
                            Intent intent = new Intent(getContext(), BellCallActivity.class);
                            intent.putExtra("cid", AppSdkCallBack.out_call.cid);
                            getContext().startActivity(intent);
                            LsvtApplication.isBellCallCome = false;
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which here has
                // no override.
                return false;
            }
        });

    }

    private void showToast(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the event, not always the
     * main thread.
     */
    @Subscribe
    public void OnRobotSyncData(JfgEvent.RobotoSyncData result) {
        SLog.e("fromDev is : " + result.fromDev + " ; identity is : " + result.identity + " ; " + result.list.size());
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);//创建通知管理者
        Notification.Builder builder = new Notification.Builder(getContext());// 创建一个builder
        builder.setContentText("您有新的消息 ! 请到app中查看");
        String title = getString(R.string.app_name);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setTicker("新消息");
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());//在什么时间发送一个通知

        Notification notification = builder.build();//构造一个通知
        // A fixed id of 1 means each new message notification replaces the previous one;
        // setAutoCancel removes it when tapped.
        manager.notify(1, notification);
    }
}
