/*
 * Exposes the views of fragment_key_management as typed fields: a back button, two SwitchCompat
 * toggles, four text views and an inner linear layout. The constructor fills them from the array
 * that mapBindings produces, clears the root's tag and schedules a rebind. There are no variables
 * or observable fields, so rebinding changes no view and only resets the dirty flags, which
 * hasPendingBindings reads under the same lock. The static inflate overloads and bind produce
 * instances, and bind guards the root tag.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentKeyManagementBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index table for mapBindings. For example, switch_management_automaticLock is put at 8 and
     * ends up in switchManagementAutomaticLock through bindings[8].
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btnKeyManageBack;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final SwitchCompat switchManagementAutomaticLock;
    public final SwitchCompat switchManagementBackup;
    public final TextView tvLockAlias;
    public final TextView tvManagerRecord;
    public final TextView tvManagerSend;
    public final TextView tvManagerUser;
    public final LinearLayout viewManager;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_key_manage_back, 1);
        sViewsWithIds.put(R.id.switch_management_backup, 2);
        sViewsWithIds.put(R.id.view_manager, 3);
        sViewsWithIds.put(R.id.tv_manager_send, 4);
        sViewsWithIds.put(R.id.tv_manager_user, 5);
        sViewsWithIds.put(R.id.tv_manager_record, 6);
        sViewsWithIds.put(R.id.tv_lock_alias, 7);
        sViewsWithIds.put(R.id.switch_management_automaticLock, 8);
    }

    public FragmentKeyManagementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Nine slots: the root at 0 plus eight ids. An id that the layout lacks leaves its slot
        // null, and the matching field is then null.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnKeyManageBack = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker from the root's tag. setRootTag below then ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        this.switchManagementAutomaticLock = (SwitchCompat) bindings[8];
        this.switchManagementBackup = (SwitchCompat) bindings[2];
        this.tvLockAlias = (TextView) bindings[7];
        this.tvManagerRecord = (TextView) bindings[6];
        this.tvManagerSend = (TextView) bindings[4];
        this.tvManagerUser = (TextView) bindings[5];
        this.viewManager = (LinearLayout) bindings[3];
        setRootTag(root);
        // Runs last, after every field is assigned, so the requested rebind sees a complete
        // binding.
        invalidateAll();
    }

    /**
     * Sets the flag inside the lock; requestRebind is called only after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the lock so the read cannot interleave with executeBindings resetting
     * it.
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
     * Declines every variable id. The switches and texts have to be set through the public fields
     * instead.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the dirty flags. No view is updated, since nothing is bound.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentKeyManagementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentKeyManagementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FragmentKeyManagementBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_key_management, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent through the two-argument overload, using the default component.
     */
    public static FragmentKeyManagementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentKeyManagementBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_key_management, null, false), bindingComponent);
    }

    public static FragmentKeyManagementBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root whose tag equals layout/fragment_key_management_0 is wrapped. Anything else
     * throws a RuntimeException that shows the tag found.
     */
    public static FragmentKeyManagementBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_key_management_0".equals(view.getTag())) {
            return new FragmentKeyManagementBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
