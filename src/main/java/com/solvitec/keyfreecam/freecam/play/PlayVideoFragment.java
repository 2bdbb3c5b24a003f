/*
 * Shows a camera device's live video with playback, talk, snapshot, full-screen and settings
 * controls, and hands the actual streaming and audio work to a PlayVideoContract.Presenter. Clicks
 * and touches on the bound views call the presenter, which reports back through the View methods
 * (changeToPlayingUI, OnVideoDisconnect, setSDState, setVideoShare). The fields playing and
 * isPlaying are shared by all these paths: playing is set once playback is requested, and
 * isPlaying once the first stream statistics arrive. setPresenter must run before initView and the
 * lifecycle callbacks, which all call mPresenter, and initDate must create the binding before any
 * other method reads it.
 */
package com.solvitec.keyfreecam.freecam.play;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.talririo.entity.jniCall.JFGDevice;
import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.entity.jniCall.JFGVideo;
import com.talririo.utils.JfgNetUtils;
import com.talririo.utils.JfgUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentPlayVideoBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.solvitec.keyfreecam.freecam.play.allset.DeviceSetActivity;
import com.solvitec.keyfreecam.freecam.play.historyvideo.PlayHistoryActivity;
import com.solvitec.keyfreecam.freecam.play.share.DeviceShareActivity;
import com.solvitec.keyfreecam.freecam.play.simpleset.SafeSetActivity;
import com.lordario.SLog;

import java.util.ArrayList;

import org.webrtc.videoengine.ViERenderer;

/**
 * Acts as the View half of PlayVideoContract; every streaming decision is delegated to mPresenter.
 */
public class PlayVideoFragment extends BaseFragment implements PlayVideoContract.View {

    /**
     * Created in initDate through DataBindingUtil; every other method reads it.
     */
    private FragmentPlayVideoBinding binding;

    private PlayVideoContract.Presenter mPresenter;

    /**
     * Renderer surface created in initDate, handed to the presenter by enableVideoview and
     * detached again in onStop.
     */
    SurfaceView videoView;
    ArrayList<JFGVideo> videos;

    /**
     * Becomes true only when the first stream statistics reach changeToPlayingUI, so the video
     * controls are enabled once per playback.
     */
    boolean isPlaying = false;
    boolean enableVoice;
    boolean enableMic = false;
    /**
     * True from the moment playVideo asks the presenter to start, before any video arrives;
     * stopPlay and OnVideoDisconnect clear it.
     */
    boolean playing;
    boolean hasSdCard;
    boolean isReady;
    /**
     * sdStateKnown, hasSdCard and sdError are filled only by setSDState and decide what the
     * history button does.
     */
    boolean sdStateKnown = false;
    private int sdError;

    /**
     * Checked and cleared in onStart.
     */
    public static boolean finishFlag = false;

    /**
     * Passes an empty argument bundle; the fragment reads nothing from it.
     */
    public static PlayVideoFragment newInstance() {
        Bundle args = new Bundle();
        PlayVideoFragment fragment = new PlayVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewListener() {
        binding.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single button toggles between stopping and starting, chosen by the playing
                // flag.
                if (playing)
                    stopPlay();
                else
                    playVideo();
            }
        });

        binding.btnSafeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before the settings screen opens, so the stream is not left
                // running behind it.
                stopPlay();
                showSafeSetDevView();
            }
        });

        binding.btnCutPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePic();
            }
        });

        binding.ivDevMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDevControlView();
            }
        });

        binding.rlVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press shows the first page of the state view; two seconds later it is hidden
                // only if playback is still on, so a stopped player keeps its play prompt visible.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.vsStateView.setVisibility(View.VISIBLE);
                    binding.vsStateView.setDisplayedChild(0);
                    binding.ivPlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (playing)
                                binding.vsStateView.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                // Returning true consumes every touch on the video area.
                return true;
            }
        });

        binding.rlTalkReadyTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mic toggle does nothing unless playback was requested; turning the mic on
                // disables the voice switch and the two-way row and shows the talk-to-device area,
                // turning it off restores them.
                if (playing) {
                    if (enableMic == true) {
                        enableMic = false;
                        binding.layoutAction.setVisibility(View.VISIBLE);
                        binding.rlCameraTalkToDev.setVisibility(View.GONE);
                        binding.tbMicSwitch.setBackgroundResource(R.drawable.ico_port_mike_close_enter);

                        binding.rlDoubleTalkTo.setEnabled(true);
                        binding.tbVoiceSwitch.setEnabled(true);
                        mPresenter.setCloseVoice();
                    } else {
                        enableMic = true;
                        binding.rlDoubleTalkTo.setEnabled(false);
                        binding.tbVoiceSwitch.setEnabled(false);
                        binding.tbVoiceSwitch.setBackgroundResource(R.drawable.btn_closevoice_enter);
                        binding.tbMicSwitch.setBackgroundResource(R.drawable.ico_port_mike_open_enter);
                        binding.layoutAction.setVisibility(View.GONE);
                        binding.rlCameraTalkToDev.setVisibility(View.VISIBLE);
                        mPresenter.setListenVoice();
                    }
                }
            }
        });

        binding.tbVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

                // When not playing, the switch still flips its checked state but enableVoice and
                // the presenter are left unchanged.
                if (playing) {
                    enableVoice = isChecked;
                    if (isChecked) {
                        binding.tbVoiceSwitch.setBackgroundResource(R.drawable.btn_openvoice_enter);
                        mPresenter.setListenVoice();
                    } else {
                        binding.tbVoiceSwitch.setBackgroundResource(R.drawable.btn_closevoice_enter);
                        mPresenter.setCloseVoice();
                    }
                }
            }
        });


        binding.btnHistoryVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: unknown SD state, then no card, then a card with sdError 0
                // opens history; any other sdError, for example 2 with a card present, shows the
                // fixed storage-card error text.
                if (sdStateKnown == false) {
                    showMsg(getResources().getString(R.string.java_pf_sscpwas));
                } else if (hasSdCard == false) {
                    showMsg(getResources().getString(R.string.java_pf_dnimc));
                } else if (hasSdCard == true && sdError == 0) {
                    // Live playback is stopped before the history screen starts.
                    stopPlay();
                    showPlayHistoryVideoView();
                } else {
                    showMsg("存储卡出错，请检查存储卡");
                }
            }
        });
        binding.btnPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape this returns to portrait; otherwise setNormal closes the view.
                setNormal();
            }
        });

        binding.btnSweetShare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showShareDevView();
                    }
                }
        );

        binding.btnAllScreen.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setFull();
                    }
                }
        );

        // SpeakToCamera returns false, so this click listener still runs after each press and
        // release.
        binding.btnCameraTalkToDev.setOnTouchListener(new SpeakToCamera());
        binding.btnCameraTalkToDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SLog.d("is clicked");
            }
        });
    }

    /**
     * Switches to landscape full screen and makes the video area as tall as the shorter screen
     * side, e.g. a 1080x1920 display gives a height of 1080.
     */
    public void setFull() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //强制为横屏
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
        // The requested orientation read back is the one just set above, so the controls are
        // hidden in this branch.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.layoutControl.setVisibility(View.GONE);
            binding.layoutAction.setVisibility(View.GONE);
            ViewGroup.LayoutParams para;
            para = binding.rlVideo.getLayoutParams();
            DisplayMetrics dm;
            dm = getResources().getDisplayMetrics();
            int screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
            para.height = screenHeight;
            binding.rlVideo.setLayoutParams(para);
        } else {
            binding.layoutControl.setVisibility(View.VISIBLE);
            binding.layoutAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves full screen when the requested orientation is landscape; otherwise the fragment
     * closes.
     */
    public void setNormal() {

        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            binding.layoutControl.setVisibility(View.VISIBLE);
            binding.layoutAction.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams para;
            para = binding.rlVideo.getLayoutParams();
            // Height is 70% of the system display height, e.g. 1920 gives 1344 pixels.
            int w = Resources.getSystem().getDisplayMetrics().heightPixels;
            para.height = (int) (w * 0.7f);
            binding.rlVideo.setLayoutParams(para);
        } else {
            closeView();
        }
    }

    /**
     * The snapshot button is disabled for three seconds on every press, whether or not a shot is
     * taken, so rapid taps cannot queue several screenshots.
     */
    private void takePic() {
        binding.btnCutPic.setEnabled(false);
        SLog.i("take Pic ");
        binding.btnCutPic.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.btnCutPic.setEnabled(true);
            }
        }, 3000);
        if (!playing) {
            showMsg(getResources().getString(R.string.java_pf_oswp));
        } else {
            // The loading dialog is shown before the presenter starts the screenshot.
            showLoading();
            mPresenter.startScreenShot();
        }
    }

    @Override
    public void initShowMsg(JFGDevice device) {
        binding.btnCid.setText(device.alias);
    }

    /**
     * Called for each statistics report; the bit-rate text refreshes every time, while the
     * controls are enabled only on the first report.
     */
    @Override
    public void changeToPlayingUI(JFGMsgVideoRtcp msg) {
        binding.vsStateView.setVisibility(View.GONE);
        binding.tvBitRate.setVisibility(View.VISIBLE);
        // The bit rate is divided by 8 for the kB/s label, e.g. 800 shows as 100kB/s, followed by
        // the received size from JfgUtils.size2String.
        binding.tvBitRate.setText(msg.bitRate / 8 + "kB/s " + JfgUtils.size2String(msg.videoRecved));

        if (isPlaying == false) {
            isPlaying = true;
            showVideoControl();
        }
    }

    @Override
    public void setMic(boolean state) {
        enableMic = state;
    }

    @Override
    public void setVoice(boolean state) {
        enableVoice = state;
    }

    @Override
    public void enableVideoview() {
        mPresenter.enableVideoview(videoView);
    }

    /**
     * The flags are cleared first, so a later stopPlay skips its guarded block and does not call
     * stopPlayVideo again.
     */
    @Override
    public void OnVideoDisconnect(final int code) {
        playing = false;
        isPlaying = false;
        binding.vsStateView.setVisibility(View.VISIBLE);
        binding.ivPlay.setImageResource(R.drawable.btn_play);
        binding.vsStateView.setDisplayedChild(0);
        binding.tvBitRate.setVisibility(View.GONE);

        if (code == 100) {
            showMsg(getResources().getString(R.string.java_pf_outline));
        } else if (code == 101) {
            showMsg(getResources().getString(R.string.java_pf_devoutline));
        } else if (code == 102 ||
                code == 13) {
            SLog.e("when playing error code is : " + code + " ;");
            stopPlay();
            playVideo();
            SLog.e(getResources().getString(R.string.java_pf_isplaying));
        } else if (code == 103) {
            showMsg(getResources().getString(R.string.java_pf_appoffline));
        } else {
            stopPlay();
            showMsg(getResources().getString(R.string.java_pf_errcode) + code);
        }
    }

    /**
     * Shows a message and stops playback.
     */
    @Override
    public void OnLineStatus() {
        showMsg(getResources().getString(R.string.java_pf_piol));
        stopPlay();
    }

    @Override
    public boolean getFragmentState() {
        return isResumed();
    }

    @Override
    public void setPlayUITitle(String mDevName) {
        binding.btnCid.setText(mDevName);
    }

    @Override
    public boolean getActivityState() {
        return isResumed();
    }

    @Override
    public void setSDState(boolean sdStateKnown, boolean hasSdCard, int sdError) {
        this.sdStateKnown = sdStateKnown;
        this.hasSdCard = hasSdCard;
        this.sdError = sdError;
    }

    @Override
    public void setVideoShare(String jfgAccount) {
        if (!jfgAccount.equals("")) {
            SLog.e("分享者：" + jfgAccount);
            binding.btnSafeSet.setEnabled(false);
            binding.tvSafeSett.setEnabled(false);
            binding.btnSweetShare.setEnabled(false);
            binding.tvSweetShare.setEnabled(false);
            binding.btnSafeSet.setBackgroundResource(R.drawable.btn_safe_set_unused);
            binding.btnSweetShare.setBackgroundResource(R.drawable.bg_share_pressed);
        }
    }

    /**
     * Press on the talk button switches the presenter to speaking, release switches it back to
     * listening.
     */
    class SpeakToCamera implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mPresenter.setSpeakToDev();
            } else if (action == MotionEvent.ACTION_UP) {
                mPresenter.setListenVoice();
            }
            // Returning false lets the button's own click handling continue.
            return false;
        }
    }

    /**
     * Mirror of the first part of stopPlay: enables snapshot, voice, mic and full-screen buttons
     * with their active backgrounds.
     */
    private void showVideoControl() {
        binding.btnCutPic.setEnabled(true);
        binding.btnCutPic.setBackgroundResource(R.drawable.btn_cut_pic_bg);
        binding.tbVoiceSwitch.setEnabled(true);
        binding.tbVoiceSwitch.setBackgroundResource(R.drawable.btn_voice_switch_bg);
        binding.tbMicSwitch.setEnabled(true);
        binding.tbMicSwitch.setBackgroundResource(R.drawable.btn_mic_switch_bg);
        binding.btnAllScreen.setEnabled(true);
        binding.btnAllScreen.setBackgroundResource(R.drawable.btn_all_screen);
    }

    @Override
    protected int setView() {
        return R.layout.fragment_play_video;
    }

    @Override
    protected void initDate() {

        // The binding is attached to the host activity's content view, so the layout fills the
        // activity.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_play_video);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlVideo.getLayoutParams();
        // The video area is 70% of the screen width tall, e.g. 1080 pixels wide gives 756.
        int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        params.height = (int) (w * 0.7f);
        binding.rlVideo.setLayoutParams(params);

        videoView = ViERenderer.CreateRenderer(getContext(), true);
        SLog.i("create videView.");
        // Inserted at index 0 so the renderer sits beneath the other children of the video area.
        binding.rlVideo.addView(videoView, 0);

        videos = new ArrayList<>();

    }

    /**
     * Requires setPresenter to have been called, since mPresenter is used without a check.
     */
    @Override
    protected void initView() {
        mPresenter.start();
    }

    @Override
    public void setPresenter(PlayVideoContract.Presenter presenter) {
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
        return this.isAdded();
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
        // Lets the presenter release its resources once the view is gone.
        mPresenter.onDestroyView();
    }

    @Override
    public void onStop() {
        // Stops playback if onPause has not already done so, then detaches the renderer from the
        // presenter.
        super.onStop();
        if (playing) {
            stopPlay();
        }
        mPresenter.removeVideoview(videoView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter starts before the finish check, so it runs even when the fragment is about
        // to close.
        mPresenter.onStart();

        // The flag is cleared before finish() so a later start does not close the fragment again.
        if (finishFlag) {
            finishFlag = false;
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Playback stops whenever the fragment leaves the foreground.
        super.onPause();
        if (playing) {
            stopPlay();
        }
    }

    /**
     * A network type of -1 only shows a message; every other type starts playback unless it is
     * already on.
     */
    private void playVideo() {
        switch (JfgNetUtils.getInstance(getContext()).getNetType()) {
            case -1:
                showMsg(getResources().getString(R.string.java_pf_pinnocio));
                break;
            default:
                if (!playing) {
                    mPresenter.startPlayVideo();
                    // The state view switches to its second page while waiting for video, and the
                    // play icon becomes a pause icon.
                    binding.vsStateView.setVisibility(View.VISIBLE);
                    binding.vsStateView.setDisplayedChild(1);
                    binding.ivPlay.setImageResource(R.drawable.btn_pause);
                    playing = true;
                }
                break;
        }
    }

    /**
     * The controls are reset and talk mode turned off even when nothing is playing; only the
     * presenter call and flag reset depend on playing.
     */
    private void stopPlay() {

        binding.btnCutPic.setEnabled(false);
        binding.btnCutPic.setBackgroundResource(R.drawable.btn_shot_enable);
        binding.tbVoiceSwitch.setEnabled(false);
        binding.tbVoiceSwitch.setBackgroundResource(R.drawable.btn_closevoice_enable);
        binding.tbMicSwitch.setEnabled(false);
        binding.tbMicSwitch.setBackgroundResource(R.drawable.ico_port_mike_close_enable);
        binding.btnAllScreen.setEnabled(false);
        binding.btnAllScreen.setBackgroundResource(R.drawable.btn_switch_screen_unenable);

        binding.layoutAction.setVisibility(View.VISIBLE);
        binding.rlCameraTalkToDev.setVisibility(View.GONE);
        enableMic = false;
        binding.rlDoubleTalkTo.setEnabled(true);
        if (playing) {
            mPresenter.stopPlayVideo();
            binding.vsStateView.setVisibility(View.VISIBLE);
            binding.vsStateView.setDisplayedChild(0);
            binding.ivPlay.setImageResource(R.drawable.btn_play);
            playing = false;
            isPlaying = false;
            isReady = false;
        }
    }

    /**
     * Each of these screens receives the presenter's device as a serializable extra, under a key
     * specific to that screen.
     */
    private void showSafeSetDevView() {
        Intent intent = new Intent(mContext, SafeSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("safeset", mPresenter.getDevice());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses key "devset" for the device settings screen.
     */
    private void showDevControlView() {
        Intent intent = new Intent(mContext, DeviceSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("devset", mPresenter.getDevice());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses key "history" for the recorded video screen.
     */
    private void showPlayHistoryVideoView() {
        Intent intent = new Intent(mContext, PlayHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("history", mPresenter.getDevice());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses key "share" for the sharing screen.
     */
    private void showShareDevView() {
        Intent intent = new Intent(mContext, DeviceShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("share", mPresenter.getDevice());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
