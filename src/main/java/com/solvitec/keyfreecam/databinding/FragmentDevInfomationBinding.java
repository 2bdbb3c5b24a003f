/*
 * Holds typed references to the views of the fragment_dev_infomation layout: one back button and
 * nine TextViews for name, uuid, mac, system, software, wifi, SD card, battery and runtime.
 * Callers get an instance from inflate or bind. Both lead to the constructor, which resolves every
 * field from the slot array built against sViewsWithIds. It then tags the root and requests a
 * first rebind. invalidateAll, hasPendingBindings and executeBindings coordinate through
 * mDirtyFlags under the instance lock.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentDevInfomationBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten view ids mapped to slots 1 to 10. The root LinearLayout fills slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_info_back, 1);
        sViewsWithIds.put(R.id.tv_info_name, 2);
        sViewsWithIds.put(R.id.tv_info_uuid, 3);
        sViewsWithIds.put(R.id.tv_info_mac, 4);
        sViewsWithIds.put(R.id.tv_info_sys, 5);
        sViewsWithIds.put(R.id.tv_info_soft, 6);
        sViewsWithIds.put(R.id.tv_info_wifi, 7);
        sViewsWithIds.put(R.id.tv_info_sdcard, 8);
        sViewsWithIds.put(R.id.tv_info_battery, 9);
        sViewsWithIds.put(R.id.tv_info_runtime, 10);
    }

    public final Button btnInfoBack;
    /**
     * The root container, held privately so that its tag can be cleared.
     */
    private final LinearLayout mboundView0;

    public final TextView tvInfoBattery;

    public final TextView tvInfoMac;

    public final TextView tvInfoName;

    public final TextView tvInfoRuntime;

    public final TextView tvInfoSdcard;

    public final TextView tvInfoSoft;

    public final TextView tvInfoSys;

    public final TextView tvInfoUuid;
    public final TextView tvInfoWifi;
    /**
     * Begins as -1, so every bit is set until the first executeBindings resets it to zero.
     */
    private long mDirtyFlags = -1;

    public FragmentDevInfomationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots are needed: ten table entries plus the root. For example, tv_info_runtime is
        // mapped to 10, the highest index, so bindings[10] becomes tvInfoRuntime.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnInfoBack = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that bind required to match, so the marker does not stay on the root.
        this.mboundView0.setTag(null);
        this.tvInfoBattery = (TextView) bindings[9];
        this.tvInfoMac = (TextView) bindings[4];
        this.tvInfoName = (TextView) bindings[2];
        this.tvInfoRuntime = (TextView) bindings[10];
        this.tvInfoSdcard = (TextView) bindings[8];
        this.tvInfoSoft = (TextView) bindings[6];
        this.tvInfoSys = (TextView) bindings[5];
        this.tvInfoUuid = (TextView) bindings[3];
        this.tvInfoWifi = (TextView) bindings[7];
        // Ties this binding to the root view for later retrieval through
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // Raises the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Sets the flag to 1 inside the lock, then calls requestRebind outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Answers from the current flag value only: non-zero means a pass is still due.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts no variable, so every id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        default:
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentDevInfomationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDevInfomationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_dev_infomation and returns a binding of this class for
        // its root.
        return (FragmentDevInfomationBinding)DataBindingUtil.<FragmentDevInfomationBinding>inflate(inflater, R.layout.fragment_dev_infomation, root, attachToRoot, bindingComponent);
    }
    public static FragmentDevInfomationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDevInfomationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parent-less inflation followed by the bind tag check.
        return bind(inflater.inflate(R.layout.fragment_dev_infomation, null, false), bindingComponent);
    }
    public static FragmentDevInfomationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Any view without the exact marker tag, null included, makes this throw RuntimeException
     * showing the tag it found.
     */
    public static FragmentDevInfomationBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_dev_infomation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDevInfomationBinding(bindingComponent, view);
    }
}
