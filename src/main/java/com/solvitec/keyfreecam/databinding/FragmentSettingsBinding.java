/*
 * Holds direct references to the views of the fragment_settings layout, so callers can reach them
 * without findViewById. Every static inflate and bind factory ends in the constructor. The
 * constructor has the data-binding runtime walk the view tree once, fill an array indexed by the
 * slots in sViewsWithIds, and cast each slot to its field. The layout declares no variables and no
 * observed fields. So the dirty-flag cycle of invalidateAll, requestRebind and executeBindings
 * only sets and clears a flag and writes nothing to the views.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.solvitec.keyfreecam.R;

public class FragmentSettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnSetBack;
    public final ImageView ivMotion;
    public final ImageView ivSdcard;
    public final ImageView ivSens;
    @NonNull
    private final ScrollView mboundView0;
    public final RadioButton rb1;
    public final RadioButton rb2;
    public final RadioButton rb3;
    public final RadioGroup rgSensType;
    public final RelativeLayout rlToAlarmTime;
    public final Switch swMotionDetection;
    public final ImageView tvSdcardStorage;
    /**
     * Bit field of pending rebinds, read and written only while holding this object's lock; any
     * nonzero value means a rebind is still due.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.btn_set_back, 1);
        sViewsWithIds.put(R.id.iv_motion, 2);
        sViewsWithIds.put(R.id.sw_motion_detection, 3);
        sViewsWithIds.put(R.id.iv_sens, 4);
        sViewsWithIds.put(R.id.rg_sens_type, 5);
        sViewsWithIds.put(R.id.rb_1, 6);
        sViewsWithIds.put(R.id.rb_2, 7);
        sViewsWithIds.put(R.id.rb_3, 8);
        sViewsWithIds.put(R.id.rl_to_alarm_time, 9);
        sViewsWithIds.put(R.id.iv_sdcard, 10);
        sViewsWithIds.put(R.id.tv_sdcard_storage, 11);
    }

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        // The count 12 is root slot 0 plus the 11 id slots. It must be at least one more than the
        // highest slot in sViewsWithIds, or mapBindings would index past the end of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnSetBack = (Button) bindings[1];
        this.ivMotion = (ImageView) bindings[2];
        this.ivSdcard = (ImageView) bindings[10];
        this.ivSens = (ImageView) bindings[4];
        // Slot 0 is the root view. Clearing its tag removes the layout tag that bind checked, so
        // the tag no longer marks the view as unbound.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rb1 = (RadioButton) bindings[6];
        this.rb2 = (RadioButton) bindings[7];
        this.rb3 = (RadioButton) bindings[8];
        this.rgSensType = (RadioGroup) bindings[5];
        this.rlToAlarmTime = (RelativeLayout) bindings[9];
        this.swMotionDetection = (Switch) bindings[3];
        // Slot 11 is cast to ImageView, so the view with that id in the layout must be an
        // ImageView or this line throws ClassCastException.
        this.tvSdcardStorage = (ImageView) bindings[11];
        // Stores this binding on the root view so the data-binding runtime can find it again from
        // the view.
        setRootTag(root);

        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a rebind requested while this runs is
        // not lost. With no expressions to evaluate, nothing further happens.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSettingsBinding) DataBindingUtil.<FragmentSettingsBinding>inflate(inflater, R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no parent layout params.
        // The result still goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_settings, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this string, including a null tag, makes bind throw a
        // RuntimeException that reports the tag it found.
        if (!"layout/fragment_settings_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentSettingsBinding(bindingComponent, view);
    }
}
