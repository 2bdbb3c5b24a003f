/*
 * Binds the views of the item_key_user_manage layout, which appears to be one list row, to typed
 * fields. Entry goes through inflate or bind, and bind verifies the root's layout tag. The
 * constructor has mapBindings fill an array using the slots from the static id table, then casts
 * each slot into a field. The dirty-flag word is shared by invalidateAll, hasPendingBindings and
 * executeBindings; it shows whether a rebind is pending, is set at construction and is cleared by
 * the next executeBindings.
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

import com.solvitec.keyfreecam.R;

public class ItemKeyUserManageBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings produces no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Places each view id in a slot of the mapped array, starting at 1 because the root uses
        // slot 0. For example, tv_item_userKeyManage_date maps to slot 5, which the constructor
        // casts into tvItemUserKeyManageDate.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_lock, 1);
        sViewsWithIds.put(R.id.tv_item_userKeyManage_name, 2);
        sViewsWithIds.put(R.id.tv_item_userKeyManage_status, 3);
        sViewsWithIds.put(R.id.tv_item_userKeyManage_state, 4);
        sViewsWithIds.put(R.id.tv_item_userKeyManage_date, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivLock;
    @NonNull
    public final android.widget.TextView tvItemUserKeyManageDate;
    @NonNull
    public final android.widget.TextView tvItemUserKeyManageName;
    @NonNull
    public final android.widget.TextView tvItemUserKeyManageState;
    @NonNull
    public final android.widget.TextView tvItemUserKeyManageStatus;
    /**
     * Taken from slot 0 as the root, so it has no entry in the id table.
     */
    @NonNull
    public final android.widget.RelativeLayout viewItemUserKeyManage;

    // Bit flags of bindings that still need to be executed
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * root must still have its layout tag; bind ensures this before constructing.
     */
    public ItemKeyUserManageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 is the five mapped ids plus the root, and it must be larger than the top
        // slot, 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivLock = (android.widget.ImageView) bindings[1];
        this.tvItemUserKeyManageDate = (android.widget.TextView) bindings[5];
        this.tvItemUserKeyManageName = (android.widget.TextView) bindings[2];
        this.tvItemUserKeyManageState = (android.widget.TextView) bindings[4];
        this.tvItemUserKeyManageStatus = (android.widget.TextView) bindings[3];
        this.viewItemUserKeyManage = (android.widget.RelativeLayout) bindings[0];
        // After mapping, the layout tag is removed from the root, so binding this view again fails
        // the tag check.
        this.viewItemUserKeyManage.setTag(null);
        // Ties this binding to the root view, so DataBindingUtil can look it up from the row view.
        setRootTag(root);
        // Schedules a rebind and leaves it pending, so hasPendingBindings is true until
        // executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded because executeBindings reads and clears the word under the same lock; any
        // nonzero value, here one bit, means pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the initial all-ones value and the 0x1 set by invalidateAll give true; the
            // result is false only after executeBindings stores 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts no variable: the value is ignored and the method returns false whatever the id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Nothing observable is tracked, so field-change callbacks never ask for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags to 0 while holding the lock, ending the pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemKeyUserManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the row under root, attaching it only on request, and the binding
     * it returns for this layout id is cast to this class.
     */
    @Nullable
    public static ItemKeyUserManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemKeyUserManageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_key_user_manage, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemKeyUserManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent view, so parent layout params are ignored, then goes through
     * bind's tag check.
     */
    @NonNull
    public static ItemKeyUserManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_key_user_manage, null, false), bindingComponent);
    }
    @NonNull
    public static ItemKeyUserManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A mismatched tag throws RuntimeException. A row root that is already bound now has a null
     * tag, so a repeat bind on it throws.
     */
    @NonNull
    public static ItemKeyUserManageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_key_user_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemKeyUserManageBinding(bindingComponent, view);
    }
}
