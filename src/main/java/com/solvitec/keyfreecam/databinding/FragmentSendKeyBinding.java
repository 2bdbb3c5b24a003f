/*
 * Gives the fragment_send_key layout fields for its six buttons, the text view and RelativeLayout
 * of the always row, two TextInputLayouts and the two LinearLayouts that hold the start and end
 * date-time buttons. The ScrollView root is kept private. The constructor maps these views into
 * thirteen slots by id and casts each slot to its field's type, and every inflate and bind
 * overload ends there. No variables are declared, so the rebind cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a dirty flag.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentSendKeyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. The twelve ids fill slots 1 to 12 after the root's slot 0, so mapBindings
     * is given 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits set at first so the binding reports pending work, until invalidateAll narrows it to
     * 0x1. Read and written only under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public final Button btSendPsdEndDate;
    public final Button btSendPsdEndTime;
    public final Button btSendPsdSendKey;
    public final Button btSendPsdStartDate;
    public final Button btSendPsdStartTime;
    public final Button btnSendKeyBack;
    private final ScrollView mboundView0;
    public final TextView tvSendPsdIsAlways;
    public final RelativeLayout viewSendPsdAlways;
    /**
     * A TextInputLayout from the design support library. The widget at slot 3 must be of that
     * class for the constructor's cast to succeed.
     */
    public final TextInputLayout viewSendPsdDescriptionInfo;
    public final LinearLayout viewSendPsdEndTime;
    public final TextInputLayout viewSendPsdReceiverAccount;
    public final LinearLayout viewSendPsdStartTime;

    static {
        sViewsWithIds.put(R.id.btn_send_key_back, 1);
        sViewsWithIds.put(R.id.view_send_psd_receiver_account, 2);
        sViewsWithIds.put(R.id.view_send_psd_description_info, 3);
        sViewsWithIds.put(R.id.view_send_psd_always, 4);
        sViewsWithIds.put(R.id.tv_send_psd_isAlways, 5);
        sViewsWithIds.put(R.id.view_send_psd_startTime, 6);
        sViewsWithIds.put(R.id.bt_send_psd_start_date, 7);
        sViewsWithIds.put(R.id.bt_send_psd_start_time, 8);
        sViewsWithIds.put(R.id.view_send_psd_endTime, 9);
        sViewsWithIds.put(R.id.bt_send_psd_end_date, 10);
        sViewsWithIds.put(R.id.bt_send_psd_end_time, 11);
        // Example trace: bt_send_psd_send_key is put at 12, so mapBindings stores it at
        // bindings[12] and btSendPsdSendKey is read from that slot. Both numbers must change
        // together.
        sViewsWithIds.put(R.id.bt_send_psd_send_key, 12);
    }

    public FragmentSendKeyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One walk under root fills the array: the tagged root goes to slot 0 and the other views
        // go to their slots through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btSendPsdEndDate = (Button) bindings[10];
        this.btSendPsdEndTime = (Button) bindings[11];
        this.btSendPsdSendKey = (Button) bindings[12];
        this.btSendPsdStartDate = (Button) bindings[7];
        this.btSendPsdStartTime = (Button) bindings[8];
        this.btnSendKeyBack = (Button) bindings[1];
        this.mboundView0 = (ScrollView) bindings[0];
        // Removing the root's layout tag means a second bind on this view throws in bind.
        this.mboundView0.setTag(null);
        this.tvSendPsdIsAlways = (TextView) bindings[5];
        this.viewSendPsdAlways = (RelativeLayout) bindings[4];
        this.viewSendPsdDescriptionInfo = (TextInputLayout) bindings[3];
        this.viewSendPsdEndTime = (LinearLayout) bindings[9];
        this.viewSendPsdReceiverAccount = (TextInputLayout) bindings[2];
        this.viewSendPsdStartTime = (LinearLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards the flag against a concurrent executeBindings. requestRebind is called after the
        // lock is released.
        synchronized(this) {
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
        // No layout variables exist, so false is returned for every id and nothing is stored.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the lock so hasPendingBindings turns false. No view is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentSendKeyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSendKeyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSendKeyBinding)DataBindingUtil.<FragmentSendKeyBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_send_key, root, attachToRoot, bindingComponent);
    }
    public static FragmentSendKeyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSendKeyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, so the root's parent-dependent layout parameters
        // are not applied. bind then verifies the tag.
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_send_key, null, false), bindingComponent);
    }
    public static FragmentSendKeyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSendKeyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a freshly inflated fragment_send_key root passes. Another layout's view, or this
        // one after an earlier bind, throws RuntimeException.
        if (!"layout/fragment_send_key_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSendKeyBinding(bindingComponent, view);
    }
}
