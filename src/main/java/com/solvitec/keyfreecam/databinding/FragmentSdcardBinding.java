/*
 * Gives the fragment_sdcard layout fields for its two buttons, centre image, four TextViews and a
 * PercentLemon view, with the LinearLayout root kept private. The constructor maps these views
 * into nine slots using the static id table, and each inflate or bind overload reaches it. No
 * variables or observable fields are bound, so invalidateAll, hasPendingBindings and
 * executeBindings only raise and clear a dirty flag without touching any view.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.datamodel.PercentLemon;

public class FragmentSdcardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. The eight ids take slots 1 to 8 after the root's slot 0, giving the array
     * size 9 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Begins with all bits set so the binding counts as pending before invalidateAll sets 0x1.
     * Guarded by the instance lock.
     */
    private long mDirtyFlags = -1L;

    public final Button btnClearSdcard;
    public final Button btnSdcardBack;
    public final ImageView ivCenter;
    private final LinearLayout mboundView0;
    /**
     * Cast straight from slot 2, so the view with id pl_sdcard_bar must be a PercentLemon or
     * construction throws ClassCastException.
     */
    public final PercentLemon plSdcardBar;
    public final TextView tvSdcardStorage;
    public final TextView tvSdcardUsed;
    public final TextView tvStorageSdcard;
    public final TextView tvUsedSdcard;

    static {
        sViewsWithIds.put(R.id.btn_sdcard_back, 1);
        sViewsWithIds.put(R.id.pl_sdcard_bar, 2);
        sViewsWithIds.put(R.id.tv_sdcard_used, 3);
        sViewsWithIds.put(R.id.tv_used_sdcard, 4);
        sViewsWithIds.put(R.id.iv_center, 5);
        sViewsWithIds.put(R.id.tv_sdcard_storage, 6);
        sViewsWithIds.put(R.id.tv_storage_sdcard, 7);
        // Example trace: btn_clear_sdcard is put at 8, so mapBindings stores it at bindings[8] and
        // btnClearSdcard is read from there.
        sViewsWithIds.put(R.id.btn_clear_sdcard, 8);
    }

    public FragmentSdcardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnClearSdcard = (Button) bindings[8];
        this.btnSdcardBack = (Button) bindings[1];
        this.ivCenter = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag makes any later bind on this same view fail the tag
        // check.
        this.mboundView0.setTag(null);
        this.plSdcardBar = (PercentLemon) bindings[2];
        this.tvSdcardStorage = (TextView) bindings[6];
        this.tvSdcardUsed = (TextView) bindings[3];
        this.tvStorageSdcard = (TextView) bindings[7];
        this.tvUsedSdcard = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set under the lock, and requestRebind runs after the lock is
                // released.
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
        // Every variable id is refused, since the layout declares none.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock, so hasPendingBindings becomes false. Nothing is
        // written to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentSdcardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSdcardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSdcardBinding)DataBindingUtil.<FragmentSdcardBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_sdcard, root, attachToRoot, bindingComponent);
    }
    public static FragmentSdcardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSdcardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, so the root's parent-dependent layout
        // parameters are not applied. bind then checks the tag.
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_sdcard, null, false), bindingComponent);
    }
    public static FragmentSdcardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSdcardBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound here whose tag is now null, causes a
        // RuntimeException.
        if (!"layout/fragment_sdcard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSdcardBinding(bindingComponent, view);
    }
}
