/*
 * Binds one motion_dev_item row and exposes the camera-name and unread-count TextViews as public
 * fields for the list adapter to fill. bind checks the root's layout tag. The constructor then
 * reads both TextViews out of mapBindings by the slots set in the static block and requests a
 * first rebind. No variable or observable field exists, so executeBindings only resets
 * mDirtyFlags, and the text shown is whatever callers set on the two fields.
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

/**
 * Binding for R.layout.motion_dev_item, one camera in the list of motion messages: its name and
 * its count of unread messages.
 */
public class MotionDevItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The values are slots in the mapBindings array, with 0 kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_motion_dev_name, 1);
        // Slot 2 must stay below the count 3 passed to mapBindings in the constructor, or the
        // array has no room for it.
        sViewsWithIds.put(R.id.tv_motion_dev_count, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvMotionDevName;
    @NonNull
    public final android.widget.TextView tvMotionDevCount;

    // Bit flags of bindings that still need to be executed
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MotionDevItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable field is tracked, which matches
        // onFieldChange's constant false.
        super(bindingComponent, root, 0);
        // The count 3 covers slots 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout marker that bind read, so a second bind on this root fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.tvMotionDevName = (android.widget.TextView) bindings[1];
        // Slots 1 and 2 follow sViewsWithIds, so swapping them there would swap the name and count
        // fields here.
        this.tvMotionDevCount = (android.widget.TextView) bindings[2];
        // Keeps this binding on the root view, where DataBindingUtil looks it up.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll sets only bit 0x1, and hasPendingBindings reads any nonzero value
                // as pending.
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

    /**
     * Returns false for any id, because the binding has no variables.
     */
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
            // Copying and then zeroing under one lock means an invalidateAll that arrives mid-pass
            // stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MotionDevItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static MotionDevItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil maps R.layout.motion_dev_item to a binding class, and the cast expects
        // this one.
        return (MotionDevItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.motion_dev_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MotionDevItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MotionDevItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes produce no LayoutParams.
        return bind(inflater.inflate(R.layout.motion_dev_item, null, false), bindingComponent);
    }
    @NonNull
    public static MotionDevItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MotionDevItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/motion_dev_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MotionDevItemBinding(bindingComponent, view);
    }
}
