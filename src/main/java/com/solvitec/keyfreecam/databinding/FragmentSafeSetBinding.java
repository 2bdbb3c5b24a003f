/*
 * Gives the fragment_safe_set layout direct fields for its 28 id-bearing views and keeps its
 * ScrollView root private, all found in one walk of the inflated hierarchy. Every static inflate
 * and bind overload ends in the constructor. The constructor maps the views by id into slots and
 * casts each slot to its field's type. The layout has no variables, so the dirty-flag cycle of
 * invalidateAll, hasPendingBindings and executeBindings only tracks whether a rebind is pending
 * and writes nothing to any view.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentSafeSetBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included sub-layouts whose bindings must be mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the bindings array. Slot 0 is kept for the
     * tagged root, so slots run 1 to 28 and the array needs 29 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x1. It is read and written only under the instance lock.
     */
    private long mDirtyFlags = -1L;

    /**
     * Each field's type must match the widget at its slot in the layout, or the constructor's cast
     * throws ClassCastException.
     */
    public final Button btnSetBack;
    public final ImageView ivHigh;
    public final ImageView ivLow;
    public final ImageView ivMiddle;
    public final ImageView ivMotion;
    public final ImageView ivMotionSet;
    public final ImageView ivNoVideo;
    public final ImageView ivRecordIco;
    public final ImageView ivSdcard;
    public final ImageView ivSens;
    public final RelativeLayout layoutHigh;
    public final RelativeLayout layoutLow;
    public final RelativeLayout layoutMiddle;
    public final RelativeLayout layoutMotion;
    public final RelativeLayout layoutMotionSet;
    public final RelativeLayout layoutNever;
    private final ScrollView mboundView0;
    public final RelativeLayout rgRecordChose;
    public final RelativeLayout rgSensType;
    public final RelativeLayout rlMotionLevel;
    public final RelativeLayout rlRecordSet;
    public final RelativeLayout rlToAlarmTime;
    public final ImageView swMotionDetection;
    public final TextView tvHigh;
    public final TextView tvLow;
    public final TextView tvMiddle;
    public final TextView tvMotionSet;
    public final TextView tvNoVideo;
    public final ImageView tvSdcardStorage;

    static {
        // For example, iv_high is put at 14 below, so mapBindings stores that ImageView at
        // bindings[14] and the constructor reads ivHigh from that slot. A slot changed here must
        // change in the constructor as well.
        sViewsWithIds.put(R.id.btn_set_back, 1);
        sViewsWithIds.put(R.id.iv_motion, 2);
        sViewsWithIds.put(R.id.sw_motion_detection, 3);
        sViewsWithIds.put(R.id.rl_motion_level, 4);
        sViewsWithIds.put(R.id.iv_sens, 5);
        sViewsWithIds.put(R.id.rg_sens_type, 6);
        sViewsWithIds.put(R.id.layout_low, 7);
        sViewsWithIds.put(R.id.iv_low, 8);
        sViewsWithIds.put(R.id.tv_low, 9);
        sViewsWithIds.put(R.id.layout_middle, 10);
        sViewsWithIds.put(R.id.iv_middle, 11);
        sViewsWithIds.put(R.id.tv_middle, 12);
        sViewsWithIds.put(R.id.layout_high, 13);
        sViewsWithIds.put(R.id.iv_high, 14);
        sViewsWithIds.put(R.id.tv_high, 15);
        sViewsWithIds.put(R.id.rl_to_alarm_time, 16);
        sViewsWithIds.put(R.id.iv_sdcard, 17);
        sViewsWithIds.put(R.id.tv_sdcard_storage, 18);
        sViewsWithIds.put(R.id.rl_record_set, 19);
        sViewsWithIds.put(R.id.iv_record_ico, 20);
        sViewsWithIds.put(R.id.rg_record_chose, 21);
        sViewsWithIds.put(R.id.layout_motion_set, 22);
        sViewsWithIds.put(R.id.layout_motion, 23);
        sViewsWithIds.put(R.id.iv_motion_set, 24);
        sViewsWithIds.put(R.id.tv_motion_set, 25);
        sViewsWithIds.put(R.id.layout_never, 26);
        sViewsWithIds.put(R.id.iv_no_video, 27);
        sViewsWithIds.put(R.id.tv_no_video, 28);
    }

    public FragmentSafeSetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the hierarchy under root once and fills a 29-slot array: the root goes to slot 0
        // by its layout tag, and the other views go to their slots through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.btnSetBack = (Button) bindings[1];
        this.ivHigh = (ImageView) bindings[14];
        this.ivLow = (ImageView) bindings[8];
        this.ivMiddle = (ImageView) bindings[11];
        this.ivMotion = (ImageView) bindings[2];
        this.ivMotionSet = (ImageView) bindings[24];
        this.ivNoVideo = (ImageView) bindings[27];
        this.ivRecordIco = (ImageView) bindings[20];
        this.ivSdcard = (ImageView) bindings[17];
        this.ivSens = (ImageView) bindings[5];
        this.layoutHigh = (RelativeLayout) bindings[13];
        this.layoutLow = (RelativeLayout) bindings[7];
        this.layoutMiddle = (RelativeLayout) bindings[10];
        this.layoutMotion = (RelativeLayout) bindings[23];
        this.layoutMotionSet = (RelativeLayout) bindings[22];
        this.layoutNever = (RelativeLayout) bindings[26];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clearing the root's layout tag after mapping means a second bind on the same view fails
        // the tag check in bind and throws.
        this.mboundView0.setTag(null);
        this.rgRecordChose = (RelativeLayout) bindings[21];
        this.rgSensType = (RelativeLayout) bindings[6];
        this.rlMotionLevel = (RelativeLayout) bindings[4];
        this.rlRecordSet = (RelativeLayout) bindings[19];
        this.rlToAlarmTime = (RelativeLayout) bindings[16];
        this.swMotionDetection = (ImageView) bindings[3];
        this.tvHigh = (TextView) bindings[15];
        this.tvLow = (TextView) bindings[9];
        this.tvMiddle = (TextView) bindings[12];
        this.tvMotionSet = (TextView) bindings[25];
        this.tvNoVideo = (TextView) bindings[28];
        this.tvSdcardStorage = (ImageView) bindings[18];
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind. With no variables, that pass changes no
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it.
        // requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected and false is returned.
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

    public static FragmentSafeSetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSafeSetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSafeSetBinding)DataBindingUtil.<FragmentSafeSetBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_safe_set, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the root's parent-dependent layout
     * parameters are not applied. The result then goes through bind's tag check.
     */
    public static FragmentSafeSetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSafeSetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_safe_set, null, false), bindingComponent);
    }
    public static FragmentSafeSetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSafeSetBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry exactly this layout tag. A view from another layout, or one already
        // bound here (its tag now null), throws RuntimeException.
        if (!"layout/fragment_safe_set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSafeSetBinding(bindingComponent, view);
    }
}
