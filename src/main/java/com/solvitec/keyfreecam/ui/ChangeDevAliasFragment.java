/*
 * Lets the user rename a device: the JFGDevice from the "device" argument fills the text field
 * with its alias, or with its uuid when the alias is empty. The confirm button trims the text and
 * sends it with setAliasByCid. A zero result shows a success toast and pops the back stack; an
 * exception or a nonzero result shows a failure toast. The fragment registers with EventBus in
 * onStart and unregisters in onPause.
 */
package com.solvitec.keyfreecam.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentChangeDevAliasBinding;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeDevAliasFragment extends BaseFragment {
    FragmentChangeDevAliasBinding binding;
    /**
     * Read from the arguments again on each onStart, and used for the prefill, the uuid comparison
     * and the setAliasByCid call.
     */
    private JFGDevice device;

    public static ChangeDevAliasFragment getInstance(Bundle args) {
        ChangeDevAliasFragment fragment = new ChangeDevAliasFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=DataBindingUtil.inflate(inflater,R.layout.fragment_change_dev_alias,container,false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        device = (JFGDevice) getArguments().getSerializable("device");

        // A device with no alias is shown by its uuid, so the field is never prefilled empty.
        if(device.alias.equals("")){
            binding.etNewAlias.setText(device.uuid);
        }else {
            binding.etNewAlias.setText(device.alias);
        }

        addListener();
    }

    private void addListener() {
        binding.btnChangeAliasBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        binding.ivClearNewAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etNewAlias.setText("");
            }
        });

        binding.btnEnsureNewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String new_alias=binding.etNewAlias.getText().toString().trim();

                // Confirming the prefilled uuid unchanged returns silently, with no toast and no
                // pop; text equal to the current alias is still sent.
                if(new_alias.equals(device.uuid)){
                    return;
                }
                // Input made only of spaces trims to "" and gets the prompt toast instead of a
                // call.
                if(new_alias.equals("")){
                    showToast(getResources().getString(R.string.java_cdaf_youcsaea));
                }else {
                    int result= 0;
                    try {
                        result = JfgAppCmd.getInstance()
                                .setAliasByCid(device.uuid,new_alias);
                    } catch (JfgException e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.java_cdaf_sfaec));
                        return;
                    }
                    // Only 0 counts as success; any other value is appended to the failure text,
                    // for example 3 shows the message followed by 3.
                    if(result==0) {
                        showToast(getResources().getString(R.string.java_cdaf_ss));
                        // Logs device.alias, which still holds the old alias because device is not
                        // updated here.
                        SLog.i("the alias is : "+device.alias);
                        getFragmentManager().popBackStack();
                    }else {
                        showToast(getResources().getString(R.string.java_cdaf_sfaec)+result);
                    }
                    SLog.i("The new alias is : "+new_alias+" ; and result is : "+result);
                }
            }
        });



    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDevs(JFGDevice[] devs) {
        // Events are ignored unless the fragment is resumed.
        if (!isResumed()) {
            return;
        }

        for (JFGDevice dev:devs){
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void showToast(String s){
        Toast.makeText(getContext(),s,Toast.LENGTH_SHORT).show();
    }
}
