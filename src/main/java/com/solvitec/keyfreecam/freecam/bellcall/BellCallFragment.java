/*
 * Shows an incoming doorbell call and, once it is answered, its live video, passing every user
 * action to the presenter. setView binds the layout, initDate sizes the video area and adds a
 * renderer surface, and initView starts the presenter, which must already be set through
 * setPresenter. Answering swaps the ringing layout for the call layout and starts video;
 * setPlayUIView then hides the switcher, shows the bitrate and hands the surface to the presenter.
 * The talk button works as push-to-talk, and destroying the view notifies the presenter.
 */
package com.solvitec.keyfreecam.freecam.bellcall;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.utils.JfgUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentBellCallBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.lordario.SLog;

import org.webrtc.videoengine.ViERenderer;

public class BellCallFragment extends BaseFragment implements BellCallContract.View {
    /**
     * Assigned in setView; every other method reads it, so setView must run before them.
     */
    private FragmentBellCallBinding binding;
    private BellCallContract.Presenter mPresenter;
    /**
     * Created in initDate and inserted at child index 0 of the play layout, so it is drawn beneath
     * the layout's other children.
     */
    private SurfaceView videoView;

    public static BellCallFragment newInstance() {
        Bundle args = new Bundle();
        BellCallFragment fragment = new BellCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewListener() {
        // Back and decline behave the same: stop the ringing first, then close.
        binding.btnBellCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.StopBellSound();
                closeView();
            }
        });

        binding.btnBellCallDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.StopBellSound();
                closeView();
            }
        });

        // Ringing stops before the layouts switch and video starts; the switcher shows its child
        // at index 1 until setPlayUIView hides it.
        binding.btnBellCallUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.StopBellSound();
                binding.rlBellCallPlay.setVisibility(View.VISIBLE);
                binding.rlBellCallBefore.setVisibility(View.GONE);
                binding.rlBellCallAfter.setVisibility(View.VISIBLE);
                binding.ivPlayingBellCall.setVisibility(View.GONE);
                mPresenter.StartPlayBellVideo();
                binding.vsBellPlayOrNot.setVisibility(View.VISIBLE);
                binding.vsBellPlayOrNot.setDisplayedChild(1);
            }
        });
        // Hanging up during a call asks the presenter to close the talk before the screen
        // finishes.
        binding.btnBellCallUpToDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setCloseTalk();
                finish();
            }
        });
        binding.btnBellCallCutPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getBellCallVideoPicture();
            }
        });
        // Only the touch side of TalkListener is registered, not its onClick.
        binding.btnBellCallTalk.setOnTouchListener(new TalkListener());

    }

    class TalkListener implements View.OnClickListener, View.OnTouchListener {
        @Override
        public void onClick(View v) {
            SLog.e("onClick");
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Push-to-talk: pressing starts talking to the device, and releasing or a cancelled
            // touch switches back to listening.
            if (action == MotionEvent.ACTION_DOWN) {//按下时开始说话
                mPresenter.setTalkToDev();

            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {//松开时收听设备
                mPresenter.setListenDev();
            }
            // Returning false leaves the event unconsumed, so the button still runs its own touch
            // handling such as pressed state.
            return false;
        }
    }

    @Override
    public void InitView(String cid) {
        binding.tvBellCallTitle.setText(cid);
    }

    @Override
    public void setVideoFlowShow(JFGMsgVideoRtcp msg) {
        // The bitrate is divided by 8 and labelled KB/s, e.g. a bitRate of 800 shows "100KB/s",
        // followed by the received size formatted by JfgUtils.size2String.
        binding.tvBellCallBitRate.setText((msg.bitRate / 8) + "KB/s" + " " + JfgUtils.size2String(msg.videoRecved));
    }

    @Override
    public void setPlayUIView() {
        binding.vsBellPlayOrNot.setVisibility(View.GONE);
        binding.tvBellCallBitRate.setVisibility(View.VISIBLE);
        mPresenter.setPlayUIView(videoView);
    }

    @Override
    protected int setView() {
        // The layout is bound as the host activity's content view, and the same layout id is also
        // returned to BaseFragment.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_bell_call);
        return R.layout.fragment_bell_call;
    }

    @Override
    protected void initDate() {
        // The cast requires the wrapper's parent to be a RelativeLayout; its height becomes 70% of
        // the screen width, e.g. 1080 px wide gives 756.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlBellCallWrap.getLayoutParams();
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (width * 0.7);
        binding.rlBellCallWrap.setLayoutParams(layoutParams);
        // The play area gets a fallback background behind the surface and stays hidden until the
        // call is answered.
        binding.rlBellCallPlay.setBackgroundResource(R.drawable.bg_doorbell_cover_loadfailed);
        videoView = ViERenderer.CreateRenderer(mContext, true);
        binding.rlBellCallPlay.addView(videoView, 0);
        binding.rlBellCallPlay.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // mPresenter must be set beforehand, otherwise this call throws a NullPointerException.
        mPresenter.start();
    }

    @Override
    public void setPresenter(BellCallContract.Presenter presenter) {
        this.mPresenter = presenter;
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
        // The presenter is told only after the fragment's own view teardown has run.
        mPresenter.onDestroyView();
    }
}
