/*
 * Gives typed access to the views of the fragment_play layout: the title bar with its back button
 * and badges, the video area with its bit-rate text and state switcher, the talk and sound
 * controls, and the bottom action buttons with their labels. Callers get an instance from a static
 * inflate or bind method. The constructor runs mapBindings over 31 ids, casts every slot into a
 * final field and requests a first rebind. No variables or observed fields exist, so mDirtyFlags
 * is the only state that changes after construction, and it changes only through invalidateAll and
 * executeBindings.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.solvitec.keyfreecam.R;

public class FragmentPlayBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each id to a slot from 1 to 31, with every slot number used once. Slot 0 is left to the
     * root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_play_title, 1);
        sViewsWithIds.put(R.id.btn_play_back, 2);
        sViewsWithIds.put(R.id.btn_cid, 3);
        sViewsWithIds.put(R.id.iv_dev_msg_down, 4);
        sViewsWithIds.put(R.id.iv_message, 5);
        sViewsWithIds.put(R.id.rl_video, 6);
        sViewsWithIds.put(R.id.tv_bitRate, 7);
        sViewsWithIds.put(R.id.vs_state_view, 8);
        sViewsWithIds.put(R.id.iv_play, 9);
        sViewsWithIds.put(R.id.layout_control, 10);
        sViewsWithIds.put(R.id.layout_left, 11);
        sViewsWithIds.put(R.id.btn_cut_pic, 12);
        sViewsWithIds.put(R.id.center_left_line, 13);
        sViewsWithIds.put(R.id.rl_double_talk_to, 14);
        sViewsWithIds.put(R.id.tb_voice_switch, 15);
        sViewsWithIds.put(R.id.center_line, 16);
        sViewsWithIds.put(R.id.layout_right, 17);
        sViewsWithIds.put(R.id.rl_talk_ready_to, 18);
        sViewsWithIds.put(R.id.tb_mic_switch, 19);
        sViewsWithIds.put(R.id.center_right_line, 20);
        sViewsWithIds.put(R.id.btn_all_screen, 21);
        sViewsWithIds.put(R.id.layout_action, 22);
        sViewsWithIds.put(R.id.btn_safe_set, 23);
        sViewsWithIds.put(R.id.tv_safe_sett, 24);
        sViewsWithIds.put(R.id.btn_history_video, 25);
        sViewsWithIds.put(R.id.tv_history_video, 26);
        sViewsWithIds.put(R.id.btn_sweet_share, 27);
        sViewsWithIds.put(R.id.tv_sweet_share, 28);
        sViewsWithIds.put(R.id.rl_camera_talk_to_dev, 29);
        sViewsWithIds.put(R.id.btn_camera_talk_to_dev, 30);
        sViewsWithIds.put(R.id.tv_camera_talk_to_dev, 31);
    }

    public final Button btnAllScreen;
    public final Button btnCameraTalkToDev;
    public final Button btnCid;
    public final Button btnCutPic;
    public final Button btnHistoryVideo;
    public final Button btnPlayBack;
    public final Button btnSafeSet;
    public final Button btnSweetShare;
    public final TextView centerLeftLine;
    public final TextView centerLine;
    public final TextView centerRightLine;
    public final ImageView ivDevMsgDown;
    public final ImageView ivMessage;
    /**
     * The types of these fields must match the classes the layout declares at those ids. Otherwise
     * the constructor's casts throw ClassCastException.
     */
    public final ImageView ivPlay;
    public final RelativeLayout layoutAction;
    public final RelativeLayout layoutControl;
    public final RelativeLayout layoutLeft;
    public final RelativeLayout layoutPlayTitle;
    public final RelativeLayout layoutRight;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlCameraTalkToDev;
    public final RelativeLayout rlDoubleTalkTo;
    public final RelativeLayout rlTalkReadyTo;
    public final RelativeLayout rlVideo;
    /**
     * Held as an ImageView, not a ToggleButton like tbVoiceSwitch, so code expecting checked state
     * must not cast it to a ToggleButton.
     */
    public final ImageView tbMicSwitch;
    public final ToggleButton tbVoiceSwitch;
    public final TextView tvBitRate;
    public final TextView tvCameraTalkToDev;
    public final TextView tvHistoryVideo;
    public final TextView tvSafeSett;
    public final TextView tvSweetShare;
    /**
     * A ViewSwitcher shows one of its two children at a time, so code switching state must go
     * through it rather than change child visibility directly.
     */
    public final ViewSwitcher vsStateView;
    /**
     * A starting value of -1 has every bit set, so the binding reads as pending until a first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public FragmentPlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 32 slots means the root plus 31 ids. For example, R.id.vs_state_view was put at 8, so
        // bindings[8] becomes vsStateView, and R.id.tb_mic_switch at 19 becomes tbMicSwitch.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.btnAllScreen = (Button) bindings[21];
        this.btnCameraTalkToDev = (Button) bindings[30];
        this.btnCid = (Button) bindings[3];
        this.btnCutPic = (Button) bindings[12];
        this.btnHistoryVideo = (Button) bindings[25];
        this.btnPlayBack = (Button) bindings[2];
        this.btnSafeSet = (Button) bindings[23];
        this.btnSweetShare = (Button) bindings[27];
        this.centerLeftLine = (TextView) bindings[13];
        this.centerLine = (TextView) bindings[16];
        this.centerRightLine = (TextView) bindings[20];
        this.ivDevMsgDown = (ImageView) bindings[4];
        this.ivMessage = (ImageView) bindings[5];
        this.ivPlay = (ImageView) bindings[9];
        this.layoutAction = (RelativeLayout) bindings[22];
        this.layoutControl = (RelativeLayout) bindings[10];
        this.layoutLeft = (RelativeLayout) bindings[11];
        this.layoutPlayTitle = (RelativeLayout) bindings[1];
        this.layoutRight = (RelativeLayout) bindings[17];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the root's plain tag after mapping, so a later bind call on this same view no
        // longer passes the tag check.
        this.mboundView0.setTag(null);
        this.rlCameraTalkToDev = (RelativeLayout) bindings[29];
        this.rlDoubleTalkTo = (RelativeLayout) bindings[14];
        this.rlTalkReadyTo = (RelativeLayout) bindings[18];
        this.rlVideo = (RelativeLayout) bindings[6];
        this.tbMicSwitch = (ImageView) bindings[19];
        this.tbVoiceSwitch = (ToggleButton) bindings[15];
        this.tvBitRate = (TextView) bindings[7];
        this.tvCameraTalkToDev = (TextView) bindings[31];
        this.tvHistoryVideo = (TextView) bindings[26];
        this.tvSafeSett = (TextView) bindings[24];
        this.tvSweetShare = (TextView) bindings[28];
        this.vsStateView = (ViewSwitcher) bindings[8];
        // Stores the binding on the root, where the library looks it up for an existing view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag bit in use. The lock keeps the write consistent with readers on
            // other threads.
            mDirtyFlags = 0x1L;
        }
        // Asks the library to run executeBindings later instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work for any set bit, including the all-bits -1 from the field
            // initializer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variable exists, so every id returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields passed to super, there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flags under the lock, so hasPendingBindings turns false. There are no
            // expressions, so no view is updated afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPlayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate fragment_play into root, attaching it only if attachToRoot
        // is true, and return the matching binding.
        return (FragmentPlayBinding)DataBindingUtil.<FragmentPlayBinding>inflate(inflater, R.layout.fragment_play, root, attachToRoot, bindingComponent);
    }
    public static FragmentPlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPlayBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and does not attach, so layout params from the XML root are
        // dropped. The result then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_play, null, false), bindingComponent);
    }
    public static FragmentPlayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPlayBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout throws here before any binding is built. A null
        // view fails earlier, on getTag.
        if (!"layout/fragment_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlayBinding(bindingComponent, view);
    }
}
