/*
 * Wraps the fragment_register_talririo layout, exposing its twenty ID-bearing views (buttons, text
 * views, containers and TextInputLayout wrappers) as typed final fields. A static ID-to-slot table
 * drives the base class's scan of the inflated tree into a 21-slot array, and the constructor
 * casts each slot into its field. Callers arrive through the static inflate overloads or through
 * bind on an already inflated view; every path ends in the constructor. No variables are declared,
 * so the dirty flag is the only state the binding keeps between calls.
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

public class FragmentRegisterTalririoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.register_title_back, 1);
        sViewsWithIds.put(R.id.rl_register_by_email, 2);
        sViewsWithIds.put(R.id.rl_email_set, 3);
        sViewsWithIds.put(R.id.view_email_account, 4);
        sViewsWithIds.put(R.id.iv_clear_email, 5);
        sViewsWithIds.put(R.id.rl_email_password, 6);
        sViewsWithIds.put(R.id.view_email_password, 7);
        sViewsWithIds.put(R.id.iv_clear_reg_pwd, 8);
        sViewsWithIds.put(R.id.register, 9);
        sViewsWithIds.put(R.id.tv_to_phone_register, 10);
        sViewsWithIds.put(R.id.rl_register_by_phone, 11);
        sViewsWithIds.put(R.id.tv_something_1, 12);
        sViewsWithIds.put(R.id.view_user_phone, 13);
        sViewsWithIds.put(R.id.rl_sms_code, 14);
        sViewsWithIds.put(R.id.view_set_num, 15);
        sViewsWithIds.put(R.id.tv_send_sms_num, 16);
        sViewsWithIds.put(R.id.view_first_password, 17);
        sViewsWithIds.put(R.id.view_second_password, 18);
        sViewsWithIds.put(R.id.btn_register_by_phone, 19);
        sViewsWithIds.put(R.id.tv_show_email_register, 20);
    }
    // views
    public final android.widget.Button btnRegisterByPhone;
    public final android.widget.ImageView ivClearEmail;
    public final android.widget.ImageView ivClearRegPwd;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.Button register;
    public final android.widget.Button registerTitleBack;
    public final android.widget.RelativeLayout rlEmailPassword;
    public final android.widget.RelativeLayout rlEmailSet;
    public final android.widget.RelativeLayout rlRegisterByEmail;
    public final android.widget.RelativeLayout rlRegisterByPhone;
    public final android.widget.RelativeLayout rlSmsCode;
    public final android.widget.TextView tvSendSmsNum;
    public final android.widget.TextView tvShowEmailRegister;
    public final android.widget.TextView tvSomething1;
    public final android.widget.TextView tvToPhoneRegister;
    public final android.support.design.widget.TextInputLayout viewEmailAccount;
    public final android.support.design.widget.TextInputLayout viewEmailPassword;
    public final android.support.design.widget.TextInputLayout viewFirstPassword;
    public final android.support.design.widget.TextInputLayout viewSecondPassword;
    public final android.support.design.widget.TextInputLayout viewSetNum;
    public final android.support.design.widget.TextInputLayout viewUserPhone;
    /**
     * Initialized to -1, every bit set, so hasPendingBindings is true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    public FragmentRegisterTalririoBinding(android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 21 slots: one per ID in the table plus the root at index 0. The casts below rely on the
        // layout using exactly these widget types at these IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnRegisterByPhone = (android.widget.Button) bindings[19];
        this.ivClearEmail = (android.widget.ImageView) bindings[5];
        this.ivClearRegPwd = (android.widget.ImageView) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout string from the root's plain tag after the check in bind() has
        // passed. A repeated bind() on this view then sees a null tag and throws.
        this.rootLayout.setTag(null);
        this.register = (android.widget.Button) bindings[9];
        this.registerTitleBack = (android.widget.Button) bindings[1];
        this.rlEmailPassword = (android.widget.RelativeLayout) bindings[6];
        this.rlEmailSet = (android.widget.RelativeLayout) bindings[3];
        this.rlRegisterByEmail = (android.widget.RelativeLayout) bindings[2];
        this.rlRegisterByPhone = (android.widget.RelativeLayout) bindings[11];
        this.rlSmsCode = (android.widget.RelativeLayout) bindings[14];
        this.tvSendSmsNum = (android.widget.TextView) bindings[16];
        this.tvShowEmailRegister = (android.widget.TextView) bindings[20];
        this.tvSomething1 = (android.widget.TextView) bindings[12];
        this.tvToPhoneRegister = (android.widget.TextView) bindings[10];
        this.viewEmailAccount = (android.support.design.widget.TextInputLayout) bindings[4];
        this.viewEmailPassword = (android.support.design.widget.TextInputLayout) bindings[7];
        this.viewFirstPassword = (android.support.design.widget.TextInputLayout) bindings[17];
        this.viewSecondPassword = (android.support.design.widget.TextInputLayout) bindings[18];
        this.viewSetNum = (android.support.design.widget.TextInputLayout) bindings[15];
        this.viewUserPhone = (android.support.design.widget.TextInputLayout) bindings[13];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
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
    public static FragmentRegisterTalririoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterTalririoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws ClassCastException if fragment_register_talririo resolves to another binding class.
        return (FragmentRegisterTalririoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_register_talririo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRegisterTalririoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterTalririoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The null parent with attachToRoot false means the returned root is unattached and has no
        // parent-derived layout parameters until a container adopts it.
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_register_talririo, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRegisterTalririoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRegisterTalririoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_register_talririo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegisterTalririoBinding(bindingComponent, view);
    }
}
