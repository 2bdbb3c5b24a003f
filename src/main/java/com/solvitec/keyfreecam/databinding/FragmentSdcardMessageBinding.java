/*
 * Exposes the views of the fragment_sdcard_message layout as typed fields: the back and clear
 * buttons, a centre image, and paired text views around a PercentLemon bar. A static inflate or
 * bind method creates the binding, and the constructor fills the fields from one mapBindings pass
 * over eight ids. It then clears the root tag, records the binding on the root and requests a
 * rebind. mDirtyFlags, guarded by synchronized blocks, is the only state that changes afterwards.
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

/**
 * Binds fragment_sdcard_message, including a PercentLemon view from the app's datamodel package. No
 * variables are bound.
 */
public class FragmentSdcardMessageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each id to a slot from 1 to 8. Slot 0 stays reserved for the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_sdcard_back, 1);
        sViewsWithIds.put(R.id.pl_sdcard_bar, 2);
        sViewsWithIds.put(R.id.tv_sdcard_used, 3);
        sViewsWithIds.put(R.id.tv_used_sdcard, 4);
        sViewsWithIds.put(R.id.iv_center, 5);
        sViewsWithIds.put(R.id.tv_sdcard_storage, 6);
        sViewsWithIds.put(R.id.tv_storage_sdcard, 7);
        sViewsWithIds.put(R.id.btn_clear_sdcard, 8);
    }

    public final Button btnClearSdcard;
    public final Button btnSdcardBack;
    public final ImageView ivCenter;
    private final LinearLayout mboundView0;
    public final PercentLemon plSdcardBar;
    public final TextView tvSdcardStorage;
    public final TextView tvSdcardUsed;
    public final TextView tvStorageSdcard;
    public final TextView tvUsedSdcard;
    /**
     * Starts at -1 so the binding is pending from the moment it exists. invalidateAll then sets it
     * to 1, and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    public FragmentSdcardMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots cover the root plus the eight ids. For example, R.id.pl_sdcard_bar was put at 2,
        // so bindings[2] is cast to PercentLemon.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnClearSdcard = (Button) bindings[8];
        this.btnSdcardBack = (Button) bindings[1];
        this.ivCenter = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag on the root after mapping, so bind will no longer accept this same
        // view.
        this.mboundView0.setTag(null);
        // The view at this id must be a PercentLemon or one of its subclasses, or this cast throws
        // ClassCastException while the binding is built.
        this.plSdcardBar = (PercentLemon) bindings[2];
        this.tvSdcardStorage = (TextView) bindings[6];
        this.tvSdcardUsed = (TextView) bindings[3];
        this.tvStorageSdcard = (TextView) bindings[7];
        this.tvUsedSdcard = (TextView) bindings[4];
        // Saves the binding on the root view so it can be looked up again for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag bit used. Writing it under the lock keeps it in step with the
            // reads in hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for any set bit, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables in the layout, every id is refused and nothing is kept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given zero observed fields, so no change ever reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flags to 0 under the lock, so pending work clears. No expression uses the
            // old value.
            mDirtyFlags = 0;
        }
    }
    public static FragmentSdcardMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSdcardMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_sdcard_message under root and binds it in one call.
        return (FragmentSdcardMessageBinding)DataBindingUtil.<FragmentSdcardMessageBinding>inflate(inflater, R.layout.fragment_sdcard_message, root, attachToRoot, bindingComponent);
    }
    public static FragmentSdcardMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSdcardMessageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the XML root's layout params are not applied.
        // bind then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_sdcard_message, null, false), bindingComponent);
    }
    public static FragmentSdcardMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSdcardMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws here before a binding is made. A null view
        // fails earlier, on getTag.
        if (!"layout/fragment_sdcard_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSdcardMessageBinding(bindingComponent, view);
    }
}
