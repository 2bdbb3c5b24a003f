/*
 * Shows which accounts a device is shared with and shares it with a new account. onViewCreated
 * puts an empty SharedUserAdapter on the list; onStart reads the JFGDevice, adds its uuid to cids
 * once, registers with EventBus and asks for the share list. OnGetShareListRsp fills the adapter
 * from the first entry's friends, or hides the list when there are none. The confirm button sends
 * a share request for the typed account and a get request for key 603, and OnShareDeviceRsp turns
 * the returned code into a toast.
 */
package com.solvitec.keyfreecam.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGDPMsg;
import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGFriendAccount;
import com.talririo.entity.jniCall.JFGShareListInfo;
import com.talririo.entity.jniCall.RobotoGetDataRsp;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.adapter.SharedUserAdapter;
import com.solvitec.keyfreecam.databinding.FragmentSweetShareBinding;
import com.solvitec.keyfreecam.datamodel.ShareBack;
import com.lordario.SLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SweetShareFragment extends BaseFragment {

    private JFGDevice device;
    /**
     * Kept across restarts as a field; the contains check in onStart stops the same uuid from
     * being added again on each start.
     */
    ArrayList<String> cids = new ArrayList<>();
    private ArrayList<Object> dp ;
    FragmentSweetShareBinding binding;

    private SharedUserAdapter adapter;

    public static SweetShareFragment getInstance(Bundle args) {

        SweetShareFragment fragment = new SweetShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_sweet_share,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ArrayList<JFGFriendAccount> lst = new ArrayList<>();

        // The adapter starts empty; the list is only filled once a share-list reply arrives.
        adapter = new SharedUserAdapter(lst);
        binding.lvShareFriend.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.lvShareFriend.setAdapter(adapter);
    }



    @Override
    public void onStart() {
        super.onStart();

        // The key is "Sdevices"; the Bundle must carry the device under exactly that string.
        device = (JFGDevice) getArguments().getSerializable("Sdevices");
        if (!cids.contains(device.uuid)) {
            cids.add(device.uuid);
        }

        dp = new ArrayList<>();

        EventBus.getDefault().register(this);

        // Requests the share list for this device's cid, held once in cids. The reply arrives as an
        // ArrayList event.
        JfgAppCmd.getInstance().getShareList(cids);

    }

    @Override
    public void onResume() {
        super.onResume();

        addListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void addListener() {

        binding.btnShareBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });


        binding.btnShareSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty and gets the prompt
                // toast.
                String shared = binding.etShareNum.getText().toString().trim();
                SLog.i("shared is :" + shared);
                if (shared.length() == 0){
                    showToast(getResources().getString(R.string.java_ssf_petaynts));
                }else {
                    try {
                        // A failure here is only logged; the key 603 query below is sent either
                        // way.
                        JfgAppCmd.getInstance().shareDevice(device.uuid, shared);
                    } catch (JfgException e) {
                        e.printStackTrace();
                    }

                    ArrayList<JFGDPMsg> dp = new ArrayList<>();
                    dp.add(new JFGDPMsg(603, 0));
                    long seq = 0;
                    try {
                        seq = JfgAppCmd.getInstance().robotGetData(device.uuid, dp, 1, false, 0);
                    } catch (JfgException e) {
                        e.printStackTrace();
                    }
                    SLog.i(device.uuid + " seq:" + seq);
                }

                                                        }
                                                    });
    }

    /**
     * Codes 0 and 220 to 223 each map to one toast; any other code is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnShareDeviceRsp(ShareBack back) throws IOException {
        if (back.ret == 221){
            showToast(getResources().getString(R.string.java_ssf_das));
        } else if (back.ret == 220) {
            showToast(getResources().getString(R.string.java_ssf_tainr));
        } else if (back.ret == 222){

            showToast(getResources().getString(R.string.java_ssf_ycsity));
        }else if (back.ret == 223){
            showToast(getResources().getString(R.string.java_ssf_esbs));
        }else if (back.ret == 0){
            showToast(getResources().getString(R.string.java_ssf_ss));
        }
        SLog.i("this is OnShareDeviceRsp and ret is : "+ back.ret + " ; cid is : " + back.cid + " ; account is : " + back.account);
    }

    /**
     * EventBus matches on the raw ArrayList class, so this receives any posted ArrayList. Only the
     * first entry is read, matching the single cid sent in onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetShareListRsp(ArrayList<JFGShareListInfo> rsp) throws IOException {
        SLog.e("list size is : "+ rsp.size());
        JFGShareListInfo r = rsp.get(0);
        ArrayList<JFGFriendAccount> l = r.friends;
        if (l.size()>0){
            SLog.e("分享了"+l.size()+"人；用户名是 : " + l.get(0).account+"|"+l.get(0).alias+ "|"+l.get(0).markName);
            showSharedList();
            // The new list is handed over before notifyDataSetChanged, so the redraw uses the
            // fresh friends.
            adapter.setSharedUsers(l);
            adapter.notifyDataSetChanged();
        }else {
            // GONE takes the label and list out of the layout, not just out of sight.
            hideSharedList();
        }
    }

    private void showSharedList() {
        binding.tvShowSharedUser.setVisibility(View.VISIBLE);
        binding.lvShareFriend.setVisibility(View.VISIBLE);
    }

    private void hideSharedList() {
        binding.tvShowSharedUser.setVisibility(View.GONE);
        binding.lvShareFriend.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRobotGetDataRsp(RobotoGetDataRsp rsp) throws IOException {
        // Replies that arrive while the fragment is not resumed are ignored; a 603 entry with
        // messages is only logged.
        if (this.isResumed()) {
            for (Map.Entry<Integer, ArrayList<JFGDPMsg>> entry : rsp.map.entrySet()) {
                if(entry.getKey()==603 && !entry.getValue().isEmpty() ){
                    JFGDPMsg dp = entry.getValue().get(0);
                    SLog.i("this is the share result back !!!");
                }
            }

        }
    }





    private void showToast(String str){
        Toast.makeText(getContext(),str,Toast.LENGTH_SHORT).show();
    }
}
