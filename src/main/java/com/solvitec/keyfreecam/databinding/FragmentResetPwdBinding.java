/*
 * Wraps the fragment_reset_pwd layout, exposing its fourteen ID-bearing views as typed final
 * fields. A static ID-to-slot table lets the base class collect the views into a 15-slot array,
 * which the constructor casts field by field. The static inflate overloads all end either in
 * DataBindingUtil.inflate or in bind, and bind checks the root tag before constructing. With no
 * variables declared, the rebinding methods only raise and clear a dirty flag.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvitec.keyfreecam.R;

public class FragmentResetPwdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_resetpwd_back, 1);
        sViewsWithIds.put(R.id.ll_first_do, 2);
        sViewsWithIds.put(R.id.et_account, 3);
        sViewsWithIds.put(R.id.btn_reset_pwd_account, 4);
        sViewsWithIds.put(R.id.ll_email_send, 5);
        sViewsWithIds.put(R.id.tv_msg_show, 6);
        sViewsWithIds.put(R.id.btn_sure_to_back, 7);
        sViewsWithIds.put(R.id.ll_phone_pwd_reset, 8);
        sViewsWithIds.put(R.id.rl_sms_code, 9);
        sViewsWithIds.put(R.id.view_set_num, 10);
        sViewsWithIds.put(R.id.tv_send_sms_num, 11);
        sViewsWithIds.put(R.id.view_first_password, 12);
        sViewsWithIds.put(R.id.view_second_password, 13);
        sViewsWithIds.put(R.id.btn_reset_by_phone, 14);
    }
    // views
    public final android.widget.Button btnResetByPhone;
    public final android.widget.Button btnResetPwdAccount;
    public final android.widget.Button btnResetpwdBack;
    public final android.widget.Button btnSureToBack;
    public final android.widget.EditText etAccount;
    public final android.widget.LinearLayout llEmailSend;
    public final android.widget.LinearLayout llFirstDo;
    public final android.widget.LinearLayout llPhonePwdReset;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout rlSmsCode;
    public final android.widget.TextView tvMsgShow;
    public final android.widget.TextView tvSendSmsNum;
    public final android.support.design.widget.TextInputLayout viewFirstPassword;
    public final android.support.design.widget.TextInputLayout viewSecondPassword;
    public final android.support.design.widget.TextInputLayout viewSetNum;
    /**
     * Begins as -1, all bits set, and is reduced to 0x1 by the constructor's call to
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    public FragmentResetPwdBinding(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 slots, holding the root plus the fourteen mapped IDs. If a view at one of these IDs
        // has a different widget type, the cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnResetByPhone = (android.widget.Button) bindings[14];
        this.btnResetPwdAccount = (android.widget.Button) bindings[4];
        this.btnResetpwdBack = (android.widget.Button) bindings[1];
        this.btnSureToBack = (android.widget.Button) bindings[7];
        this.etAccount = (android.widget.EditText) bindings[3];
        this.llEmailSend = (android.widget.LinearLayout) bindings[5];
        this.llFirstDo = (android.widget.LinearLayout) bindings[2];
        this.llPhonePwdReset = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the layout string from the root's plain tag. A later bind() call on the same view
        // therefore fails the tag comparison.
        this.rootLayout.setTag(null);
        this.rlSmsCode = (android.widget.RelativeLayout) bindings[9];
        this.tvMsgShow = (android.widget.TextView) bindings[6];
        this.tvSendSmsNum = (android.widget.TextView) bindings[11];
        this.viewFirstPassword = (android.support.design.widget.TextInputLayout) bindings[12];
        this.viewSecondPassword = (android.support.design.widget.TextInputLayout) bindings[13];
        this.viewSetNum = (android.support.design.widget.TextInputLayout) bindings[10];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Held under the same monitor as the read in executeBindings, so the set and the clear
        // cannot interleave. requestRebind is called outside the lock.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always false: there are no layout variables to accept.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil creates for fragment_reset_pwd, inflated into
        // root and attached when attachToRoot is true.
        return (FragmentResetPwdBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_reset_pwd, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then passed through bind(), so the tag check
        // runs on the new root.
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_reset_pwd, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentResetPwdBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentResetPwdBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged exactly "layout/fragment_reset_pwd_0". A null tag or another
        // layout's tag throws a RuntimeException that includes the offending tag.
        if (!"layout/fragment_reset_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentResetPwdBinding(bindingComponent, view);
    }
}
