/*
 * Changes the account nickname: the confirm button trims the input, sets it as the alias on a
 * JFGAccount built in onStart, and passes the result of setAlias to setAccount. The reply arrives
 * as a JFGAccount event on the main thread, whose fields are logged before a success toast is
 * shown. The fragment registers with EventBus in onStart and unregisters in onStop.
 */
package com.solvitec.keyfreecam.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talririo.entity.jniCall.JFGAccount;
import com.talririo.ex.JfgException;
import com.talririo.jfgapp.jni.JfgAppCmd;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentChangeUserAliasBinding;
import com.lordario.SLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeNicknameFragment extends BaseFragment {
    FragmentChangeUserAliasBinding binding;
    JfgAppCmd jfgAppCmd;
    /**
     * Recreated on every onStart, and only its alias is set before it is sent.
     */
    JFGAccount jfgAccount;
    public static ChangeNicknameFragment getInstance(Bundle args) {
        ChangeNicknameFragment fragment = new ChangeNicknameFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=DataBindingUtil.inflate(inflater,R.layout.fragment_change_user_alias,container,false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        jfgAccount=new JFGAccount();
        EventBus.getDefault().register(this);

        addListener();
    }

    private void addListener() {
        binding.btnNicknameBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        binding.ivRefreshNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the input only; nothing is sent until the confirm button is pressed.
                binding.etNicknameInput.setText("");
            }
        });

        binding.btnSureChangeNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewNickname();
            }
        });
    }

    private void setNewNickname(){

        // There is no empty check, so blank input is sent as an empty alias.
        String Nickname = binding.etNicknameInput.getText().toString().trim();
        SLog.i("Nickname = " + Nickname);
        try {
            // A JfgException shows its text as a toast, and the log line below runs either way.
            JfgAppCmd.getInstance().setAccount(jfgAccount.setAlias(Nickname));
        } catch (JfgException e) {
            e.printStackTrace();
            showToast(e.toString());
        }
        SLog.i("after send new nickname");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccount(JFGAccount jfgAccount2){
        String Account = jfgAccount2.getAccount();
        String Email = jfgAccount2.getEmail();
        String nickName = jfgAccount2.getAlias();
        SLog.e("Account is :" + Account+"Email is : "+Email+"nickName is :"+nickName);
        showToast(getResources().getString(R.string.java_cnf_sss));
    }

    @Override
    public void onResume() {
        super.onResume();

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
    private void showToast(String s){
        Toast.makeText(getContext(),s,Toast.LENGTH_SHORT).show();
    }
}
