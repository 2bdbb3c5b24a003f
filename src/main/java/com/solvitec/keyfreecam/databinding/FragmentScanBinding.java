/*
 * Gives the fragment_scan layout fields for its back button, two title TextViews and two
 * ListViews, with the LinearLayout root kept private. Every inflate and bind overload ends in the
 * constructor, which maps views into six slots by id and casts each one. No variables are bound,
 * so the rebind cycle only sets and clears a dirty flag.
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
import android.widget.ListView;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentScanBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. Slot 0 is the tagged root, so the five ids fill slots 1 to 5 and
     * mapBindings gets an array size of 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1, so a fresh binding
     * reports pending work.
     */
    private long mDirtyFlags = -1L;

    public final Button btnKeyScanBack;
    public final ListView lvScanEKey;
    public final ListView lvScanNewLock;
    private final LinearLayout mboundView0;
    public final TextView tvScanEKeyTitle;
    public final TextView tvScanNewLockTitle;

    static {
        // For example, lv_scan_newLock is put at 3 below, and the constructor reads lvScanNewLock
        // from bindings[3]. Both places must change together.
        sViewsWithIds.put(R.id.btn_key_scan_back, 1);
        sViewsWithIds.put(R.id.tv_scan_newLock_title, 2);
        sViewsWithIds.put(R.id.lv_scan_newLock, 3);
        sViewsWithIds.put(R.id.tv_scan_eKey_title, 4);
        sViewsWithIds.put(R.id.lv_scan_eKey, 5);
    }

    public FragmentScanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnKeyScanBack = (Button) bindings[1];
        this.lvScanEKey = (ListView) bindings[5];
        this.lvScanNewLock = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout tag, so a second bind on this view throws.
        this.mboundView0.setTag(null);
        this.tvScanEKeyTitle = (TextView) bindings[4];
        this.tvScanNewLockTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that executeBindings also takes. requestRebind is called
                // after the lock is released.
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
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock, which makes hasPendingBindings false. No view is
        // written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentScanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentScanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentScanBinding)DataBindingUtil.<FragmentScanBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_scan, root, attachToRoot, bindingComponent);
    }
    public static FragmentScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentScanBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then routes the view through bind so its tag is
        // checked.
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_scan, null, false), bindingComponent);
    }
    public static FragmentScanBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentScanBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view is not a fresh fragment_scan root: another layout's tag, or a null
        // tag after an earlier bind.
        if (!"layout/fragment_scan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentScanBinding(bindingComponent, view);
    }
}
