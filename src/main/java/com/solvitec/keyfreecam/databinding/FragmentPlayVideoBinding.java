/*
 * Wraps the fragment_play_video layout so callers get each of its thirty ID-bearing views as a
 * typed final field, with no lookups of their own. A static table maps each view ID to a slot
 * number. The constructor asks the base class to fill a 31-slot array from the inflated tree, then
 * casts each slot into its field. The static inflate and bind methods are the entry points: they
 * either inflate the layout and then construct, or check the root tag of an existing view before
 * constructing. The layout binds no variables, so the rebinding methods only set and clear a dirty
 * flag.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvitec.keyfreecam.R;

public class FragmentPlayVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_play_title, 1);
        sViewsWithIds.put(R.id.btn_play_back, 2);
        sViewsWithIds.put(R.id.btn_cid, 3);
        sViewsWithIds.put(R.id.iv_dev_msg, 4);
        sViewsWithIds.put(R.id.rl_video, 5);
        sViewsWithIds.put(R.id.tv_bitRate, 6);
        sViewsWithIds.put(R.id.vs_state_view, 7);
        sViewsWithIds.put(R.id.iv_play, 8);
        sViewsWithIds.put(R.id.layout_control, 9);
        sViewsWithIds.put(R.id.layout_left, 10);
        sViewsWithIds.put(R.id.btn_cut_pic, 11);
        sViewsWithIds.put(R.id.center_left_line, 12);
        sViewsWithIds.put(R.id.rl_double_talk_to, 13);
        sViewsWithIds.put(R.id.tb_voice_switch, 14);
        sViewsWithIds.put(R.id.center_line, 15);
        sViewsWithIds.put(R.id.layout_right, 16);
        sViewsWithIds.put(R.id.rl_talk_ready_to, 17);
        sViewsWithIds.put(R.id.tb_mic_switch, 18);
        sViewsWithIds.put(R.id.center_right_line, 19);
        sViewsWithIds.put(R.id.btn_all_screen, 20);
        sViewsWithIds.put(R.id.layout_action, 21);
        sViewsWithIds.put(R.id.btn_safe_set, 22);
        sViewsWithIds.put(R.id.tv_safe_sett, 23);
        sViewsWithIds.put(R.id.btn_history_video, 24);
        sViewsWithIds.put(R.id.tv_history_video, 25);
        sViewsWithIds.put(R.id.btn_sweet_share, 26);
        sViewsWithIds.put(R.id.tv_sweet_share, 27);
        sViewsWithIds.put(R.id.rl_camera_talk_to_dev, 28);
        sViewsWithIds.put(R.id.btn_camera_talk_to_dev, 29);
        sViewsWithIds.put(R.id.tv_camera_talk_to_dev, 30);
    }
    // views
    public final android.widget.Button btnAllScreen;
    public final android.widget.Button btnCameraTalkToDev;
    public final android.widget.Button btnCid;
    public final android.widget.Button btnCutPic;
    public final android.widget.Button btnHistoryVideo;
    public final android.widget.Button btnPlayBack;
    public final android.widget.Button btnSafeSet;
    public final android.widget.Button btnSweetShare;
    public final android.widget.TextView centerLeftLine;
    public final android.widget.TextView centerLine;
    public final android.widget.TextView centerRightLine;
    public final android.widget.ImageView ivDevMsg;
    public final android.widget.ImageView ivPlay;
    public final android.widget.RelativeLayout layoutAction;
    public final android.widget.RelativeLayout layoutControl;
    public final android.widget.RelativeLayout layoutLeft;
    public final android.widget.RelativeLayout layoutPlayTitle;
    public final android.widget.RelativeLayout layoutRight;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout rlCameraTalkToDev;
    public final android.widget.RelativeLayout rlDoubleTalkTo;
    public final android.widget.RelativeLayout rlTalkReadyTo;
    public final android.widget.RelativeLayout rlVideo;
    public final android.widget.ImageView tbMicSwitch;
    public final android.widget.ToggleButton tbVoiceSwitch;
    public final android.widget.TextView tvBitRate;
    public final android.widget.TextView tvCameraTalkToDev;
    public final android.widget.TextView tvHistoryVideo;
    public final android.widget.TextView tvSafeSett;
    public final android.widget.TextView tvSweetShare;
    public final android.widget.ViewSwitcher vsStateView;
    /**
     * Starts with every bit set (-1), so the binding counts as pending from the moment it exists.
     * The constructor then narrows this to a single bit through invalidateAll.
     */
    private long mDirtyFlags = -1;
    public FragmentPlayVideoBinding(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 31 is the thirty mapped IDs plus slot 0 for the root. If the layout holds a
        // different view type at one of these IDs, the matching cast below throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.btnAllScreen = (android.widget.Button) bindings[20];
        this.btnCameraTalkToDev = (android.widget.Button) bindings[29];
        this.btnCid = (android.widget.Button) bindings[3];
        this.btnCutPic = (android.widget.Button) bindings[11];
        this.btnHistoryVideo = (android.widget.Button) bindings[24];
        this.btnPlayBack = (android.widget.Button) bindings[2];
        this.btnSafeSet = (android.widget.Button) bindings[22];
        this.btnSweetShare = (android.widget.Button) bindings[26];
        this.centerLeftLine = (android.widget.TextView) bindings[12];
        this.centerLine = (android.widget.TextView) bindings[15];
        this.centerRightLine = (android.widget.TextView) bindings[19];
        this.ivDevMsg = (android.widget.ImageView) bindings[4];
        this.ivPlay = (android.widget.ImageView) bindings[8];
        this.layoutAction = (android.widget.RelativeLayout) bindings[21];
        this.layoutControl = (android.widget.RelativeLayout) bindings[9];
        this.layoutLeft = (android.widget.RelativeLayout) bindings[10];
        this.layoutPlayTitle = (android.widget.RelativeLayout) bindings[1];
        this.layoutRight = (android.widget.RelativeLayout) bindings[16];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag on the root entry, which held the layout string that bind()
        // compares against. After this, calling bind() a second time on the same view no longer
        // matches and throws.
        this.rootLayout.setTag(null);
        this.rlCameraTalkToDev = (android.widget.RelativeLayout) bindings[28];
        this.rlDoubleTalkTo = (android.widget.RelativeLayout) bindings[13];
        this.rlTalkReadyTo = (android.widget.RelativeLayout) bindings[17];
        this.rlVideo = (android.widget.RelativeLayout) bindings[5];
        this.tbMicSwitch = (android.widget.ImageView) bindings[18];
        this.tbVoiceSwitch = (android.widget.ToggleButton) bindings[14];
        this.tvBitRate = (android.widget.TextView) bindings[6];
        this.tvCameraTalkToDev = (android.widget.TextView) bindings[30];
        this.tvHistoryVideo = (android.widget.TextView) bindings[25];
        this.tvSafeSett = (android.widget.TextView) bindings[23];
        this.tvSweetShare = (android.widget.TextView) bindings[27];
        this.vsStateView = (android.widget.ViewSwitcher) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentPlayVideoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_play_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, so the root gets no layout parameters
        // from a container. The path goes through bind(), so the tag check runs on the freshly
        // inflated root.
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_play_video, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPlayVideoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPlayVideoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal the layout string exactly. A null tag, or a view inflated from
        // another layout such as one tagged "layout/fragment_reset_pwd_0", fails here with a
        // RuntimeException that names the tag it found.
        if (!"layout/fragment_play_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlayVideoBinding(bindingComponent, view);
    }
}
