/*
 * Gives typed access to the views of the fragment_register layout, which holds an email form and a
 * phone form with an SMS code row, each with its own submit button, plus text views that lead
 * between the two forms. A static inflate or bind method creates the binding, and the constructor
 * maps 20 ids in one pass of mapBindings. It stores each slot in a final field and then requests a
 * rebind. Since no variables or observed fields exist, executeBindings only resets mDirtyFlags.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentRegisterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Holds one slot per view id, from 1 to 20. Slot 0 belongs to the root, which is why the array
     * has 21 entries.
     */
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

    public final Button btnRegisterByPhone;
    public final ImageView ivClearEmail;
    public final ImageView ivClearRegPwd;
    private final LinearLayout mboundView0;
    public final Button register;
    public final Button registerTitleBack;
    public final RelativeLayout rlEmailPassword;
    public final RelativeLayout rlEmailSet;
    public final RelativeLayout rlRegisterByEmail;
    public final RelativeLayout rlRegisterByPhone;
    public final RelativeLayout rlSmsCode;
    public final TextView tvSendSmsNum;
    public final TextView tvShowEmailRegister;
    public final TextView tvSomething1;
    public final TextView tvToPhoneRegister;
    /**
     * The TextInputLayout fields hold the wrapping layouts, not the text fields. The EditText
     * inside one, if present, is reached through its getEditText() method.
     */
    public final TextInputLayout viewEmailAccount;
    public final TextInputLayout viewEmailPassword;
    public final TextInputLayout viewFirstPassword;
    public final TextInputLayout viewSecondPassword;
    public final TextInputLayout viewSetNum;
    public final TextInputLayout viewUserPhone;
    /**
     * Initialised to -1 so every bit reads as dirty before the first invalidateAll or
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 21 is the root plus the 20 ids above. For example, R.id.view_user_phone was put at 13,
        // so bindings[13] is cast to a TextInputLayout for viewUserPhone.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnRegisterByPhone = (Button) bindings[19];
        this.ivClearEmail = (ImageView) bindings[5];
        this.ivClearRegPwd = (ImageView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's plain tag once matched. After that, bind would reject the view
        // because its tag no longer equals the expected string.
        this.mboundView0.setTag(null);
        this.register = (Button) bindings[9];
        this.registerTitleBack = (Button) bindings[1];
        this.rlEmailPassword = (RelativeLayout) bindings[6];
        this.rlEmailSet = (RelativeLayout) bindings[3];
        this.rlRegisterByEmail = (RelativeLayout) bindings[2];
        this.rlRegisterByPhone = (RelativeLayout) bindings[11];
        this.rlSmsCode = (RelativeLayout) bindings[14];
        this.tvSendSmsNum = (TextView) bindings[16];
        this.tvShowEmailRegister = (TextView) bindings[20];
        this.tvSomething1 = (TextView) bindings[12];
        this.tvToPhoneRegister = (TextView) bindings[10];
        this.viewEmailAccount = (TextInputLayout) bindings[4];
        this.viewEmailPassword = (TextInputLayout) bindings[7];
        this.viewFirstPassword = (TextInputLayout) bindings[17];
        this.viewSecondPassword = (TextInputLayout) bindings[18];
        this.viewSetNum = (TextInputLayout) bindings[15];
        this.viewUserPhone = (TextInputLayout) bindings[13];
        // Attaches this binding to the root so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit under the lock shared with hasPendingBindings and
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value counts as pending, whether 1 after invalidateAll or -1 before
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared in the layout, so any variableId is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super received zero observed fields, so this method has no field changes to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swaps the flags to 0 under the lock, for example 1 becomes 0. No expression then
            // reads the old value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_register under root, attaching it only when asked, and
        // binds it with the supplied component.
        return (FragmentRegisterBinding)DataBindingUtil.<FragmentRegisterBinding>inflate(inflater, R.layout.fragment_register, root, attachToRoot, bindingComponent);
    }
    public static FragmentRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, so the root's XML layout params are ignored.
        // bind then checks the root's tag.
        return bind(inflater.inflate(R.layout.fragment_register, null, false), bindingComponent);
    }
    public static FragmentRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal means a null tag throws the RuntimeException below instead of
        // a NullPointerException. A root from another layout is rejected the same way.
        if (!"layout/fragment_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegisterBinding(bindingComponent, view);
    }
}
