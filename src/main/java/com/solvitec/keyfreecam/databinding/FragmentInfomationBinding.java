/*
 * Gives typed access to the views of fragment_infomation, a back button and nine text views,
 * through public final fields. The constructor finds them all in one call to mapBindings, copies
 * each array slot into its field, and then marks the binding dirty and requests a rebind. The
 * layout declares no variables, so setVariable rejects every id and executeBindings only clears
 * the dirty flags. Callers obtain instances through the static inflate and bind overloads; bind
 * refuses any view whose tag is not this layout's marker.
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

public class FragmentInfomationBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the root,
     * so the ids take slots 1 to 10.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btnInfoBack;
    private long mDirtyFlags;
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

    static {
        sViewsWithIds = new SparseIntArray();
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

    public FragmentInfomationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With all bits set, the binding reads as pending from the start. invalidateAll narrows
        // the flags to 1 at the end of the constructor.
        this.mDirtyFlags = -1;
        // Asks for 11 slots: the root at 0 plus the ten ids above. For example,
        // R.id.tv_info_battery was put at 9, so bindings[9] is cast to TextView and becomes
        // tvInfoBattery.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnInfoBack = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag, which bind checked for the layout marker. setRootTag then
        // links the root view back to this binding.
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
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then leaves the lock and schedules executeBindings through
     * requestRebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has zeroed the flags.
     */
    public boolean hasPendingBindings() {
        boolean pending = false;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }

    /**
     * Returns false for every id, because the layout declares no variable for this binding to
     * accept.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock. With no variables, no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentInfomationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentInfomationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FragmentInfomationBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_infomation, root,
                attachToRoot, bindingComponent);
    }

    public static FragmentInfomationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attaching, then hands the new root to bind for the tag check.
     */
    public static FragmentInfomationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_infomation, null, false), bindingComponent);
    }

    public static FragmentInfomationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A tag that differs throws a RuntimeException naming that tag. A view with no tag also fails,
     * because equals on null gives false.
     */
    public static FragmentInfomationBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_infomation_0".equals(view.getTag())) {
            return new FragmentInfomationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
