/*
 * Plays one device's recorded video, chosen from a list of recordings. initDate sizes the video
 * area, adds the renderer surface, binds the list adapter and asks the presenter for recordings,
 * and the list is filled when InitHistoryVideo is called. The playing flag and currentHistoryTime
 * are the shared state: the play button, list taps and back button all go through playVideo and
 * stopPlay, which check the flag so each acts only in one state. The presenter reports progress
 * through showPlayingHistoryData and a stop through setUIToStopPlay.
 */
package com.solvitec.keyfreecam.freecam.play.historyvideo;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.talririo.entity.jniCall.JFGMsgVideoRtcp;
import com.talririo.entity.jniCall.JFGVideo;
import com.talririo.utils.JfgNetUtils;
import com.talririo.utils.JfgUtils;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.base.BaseFragment;
import com.solvitec.keyfreecam.databinding.FragmentPlayHistoryBinding;
import com.solvitec.keyfreecam.edenkey.utils.ToastUtils;
import com.lordario.SLog;

import java.util.ArrayList;
import java.util.Collections;

import org.webrtc.videoengine.ViERenderer;

public class PlayHistoryFragment extends BaseFragment implements PlayHistoryContract.View {

    private PlayHistoryContract.Presenter mPresenter;
    private FragmentPlayHistoryBinding binding;
    private ArrayList<JFGVideo> videos;
    private ArrayAdapter videoAdapter;
    private SurfaceView surfaceView;
    /**
     * The flag is true from a playVideo that reaches the presenter until the next stopPlay or
     * setUIToStopPlay, and it guards both methods so neither repeats its presenter call.
     */
    private boolean playing;
    private boolean enableMic;
    private boolean enableVoice;
    private boolean realTime = true;
    /**
     * 0 means no entry chosen yet; playVideo then falls back to the first entry, or shows a message
     * when the list is empty.
     */
    private long currentHistoryTime;

    public PlayHistoryFragment() {
        // Required empty public constructor
    }

    public static PlayHistoryFragment newInstance() {
        // Fragment args
        Bundle args = new Bundle();
        PlayHistoryFragment fragment = new PlayHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewListener() {
        binding.ivHistoryPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    stopPlay();
                } else {
                    playVideo();
                }
            }
        });
        //视频加声音区，三秒后消失
        binding.rlHistoryVideos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch-down shows the overlay's first child. Three seconds later it is
                // hidden only if playback is still running, so a stopped player keeps its controls
                // visible.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.vsHistoryStateView.setVisibility(View.VISIBLE);
                    binding.vsHistoryStateView.setDisplayedChild(0);
                    // Posting on the play image uses its UI-thread queue to run the three second
                    // delay.
                    binding.ivHistoryPlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (playing) {
                                binding.vsHistoryStateView.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                }
                // Returning true consumes every touch on the video area.
                return true;
            }
        });

        binding.lvHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                currentHistoryTime = videos.get(position).beginTime;
                SLog.e("lvHistoryList is clicked && currentHistoryTime = " + currentHistoryTime + ";");
                // Stopping first is needed because playVideo does nothing while playing; together
                // the two calls restart playback at the tapped entry's start time.
                stopPlay();
                playVideo();
            }
        });

        binding.ivHistoryBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Stopping before finishing lets the presenter end the stream while the fragment
                // still exists.
                if (playing) {
                    stopPlay();
                }
                closeView();
            }
        });
    }

    @Override
    public void InitHistoryVideo(ArrayList<JFGVideo> list) {
        videos.clear();
        // Collections.reverse reorders the caller's list as well, so afterwards the former last
        // entry is first and becomes the default choice.
        Collections.reverse(list);
        videos.addAll(list);
        videoAdapter.notifyDataSetChanged();
        if (videos.size() != 0) {
            currentHistoryTime = videos.get(0).beginTime;
            // The first entry is selected, and the presenter is asked to switch to real-time mode
            // with that start time.
            mPresenter.changePlayMode(true, currentHistoryTime);
        }else{
            // An empty result leaves currentHistoryTime unchanged and only shows a message.
            showMsg(getResources().getString(R.string.java_phf_nhvf));
        }
    }

    @Override
    public void stopPlay() {
        if (playing) {
            mPresenter.stopPlayHistory();
            binding.vsHistoryStateView.setVisibility(android.view.View.VISIBLE);
            binding.vsHistoryStateView.setDisplayedChild(0);
            binding.ivHistoryPlay.setImageResource(R.drawable.btn_play);
            playing = false;
        }
    }

    @Override
    public void playVideo() {
        // A network type of -1 blocks playback with a message, whatever the playing state is.
        if (JfgNetUtils.getInstance(getContext()).getNetType() == -1) {
            showMsg(getResources().getString(R.string.java_phf_pinnoc));
        } else {
            if (!playing) {
                SLog.e("the history time is : " + currentHistoryTime);
                if(currentHistoryTime == 0){
                    if (videos.isEmpty()) {
                        showMsg(getResources().getString(R.string.java_phf_nhvf));
                        return;
                    }
                    currentHistoryTime = videos.get(0).beginTime;
                }
                SLog.e("the history time is : " + currentHistoryTime);
                // The overlay's second child shows while playing, and stopPlay and setUIToStopPlay
                // switch back to child 0.
                mPresenter.startPlayHistory(currentHistoryTime);
                binding.vsHistoryStateView.setVisibility(android.view.View.VISIBLE);
                binding.vsHistoryStateView.setDisplayedChild(1);
                binding.ivHistoryPlay.setImageResource(R.drawable.btn_pause);
                playing = true;
            }
        }
    }

    @Override
    public void setUIToStopPlay() {
        // The UI is reset without calling stopPlayHistory. Unlike stopPlay, this also hides the
        // bitrate label and runs even when nothing is playing.
        this.playing = false;
        binding.vsHistoryStateView.setVisibility(android.view.View.VISIBLE);
        binding.ivHistoryPlay.setImageResource(R.drawable.btn_play);
        binding.vsHistoryStateView.setDisplayedChild(0);
        binding.tvHistoryBitRate.setVisibility(android.view.View.GONE);
    }

    @Override
    public void enableVideoview() {
        // This passes the renderer surface created in initDate, which is null until then.
        mPresenter.enableVideoview(surfaceView);
    }

    @Override
    public void setMic(boolean enableMic) {
        this.enableMic = enableMic;
    }

    @Override
    public void setVoice(boolean enableVoice) {
        this.enableVoice = enableVoice;
    }

    @Override
    public void showPlayingHistoryData(JFGMsgVideoRtcp msg) {
        // Each report hides the overlay and shows the bitrate label, so the first report after
        // playVideo replaces the pause overlay.
        binding.vsHistoryStateView.setVisibility(android.view.View.GONE);
        binding.tvHistoryBitRate.setVisibility(android.view.View.VISIBLE);
        binding.rlHistoryVideos.setVisibility(android.view.View.VISIBLE);
        // bitRate divided by 8 is labelled kB/s and followed by videoRecved formatted by
        // JfgUtils.size2String.
        binding.tvHistoryBitRate.setText(msg.bitRate / 8 + "kB/s " + JfgUtils.size2String(msg.videoRecved));
    }

    @Override
    protected int setView() {

        binding = DataBindingUtil.setContentView(getActivity(), R.layout.fragment_play_history);

        return R.layout.fragment_play_history;
    }

    @Override
    protected void initDate() {
        // The video area gets a height of 70% of the screen width, for example 756 px on a screen
        // 1080 px wide.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.rlHistoryVideos.getLayoutParams();
        int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        params.height = (int) (w * 0.7f);
        binding.rlHistoryVideos.setLayoutParams(params);
        surfaceView = ViERenderer.CreateRenderer(getContext(), true);
        SLog.i("create videView.");
        // Index 0 draws the surface beneath every other child of this layout, because earlier
        // children are drawn first.
        binding.rlHistoryVideos.addView(surfaceView, 0);
        videos = new ArrayList<>();
        // The adapter wraps videos itself, so InitHistoryVideo edits that list and then notifies,
        // and each row shows the entry's toString.
        videoAdapter = new ArrayAdapter<JFGVideo>(getContext(), android.R.layout.simple_list_item_1, videos);
        binding.lvHistoryList.setAdapter(videoAdapter);
        // This needs mPresenter to be set already, since the presenter is called during view
        // setup.
        mPresenter.sendMsgToGetVideo();
    }

    @Override
    protected void initView() {
        mPresenter.start();
    }

    @Override
    public void setPresenter(PlayHistoryContract.Presenter presenter) {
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
        return isAdded();
    }

    @Override
    public void closeView() {
        SLog.e("******closeView******");
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showMessage(mContext, msg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SLog.e("******onDestroyView******");
        // The presenter is told before the surface is removed from the layout, and the host
        // activity is finished last.
        mPresenter.onDestroyView();
        binding.rlHistoryVideos.removeView(surfaceView);
        closeView();
    }
}
