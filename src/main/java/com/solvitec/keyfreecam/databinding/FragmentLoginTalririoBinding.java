/*
 * Connects a view tree inflated from fragment_login_talririo to the public fields below.
 * mapBindings resolves nine ids plus the root into an array in one traversal, and the constructor
 * copies each slot into its field. invalidateAll then schedules a rebind that only resets the
 * dirty flags. hasPendingBindings, invalidateAll and executeBindings share mDirtyFlags and guard
 * it with this binding's monitor. Static inflate and bind are the usual ways in; bind rejects a
 * view whose tag is not the layout marker.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

/**
 * Typed references to the views of fragment_login_talririo: the account and password fields, their
 * clear and logo images, and the login, back and forgotten-password controls. The layout has no
 * variables, so nothing is bound into these views.
 */
public class FragmentLoginTalririoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run from title_back at 1 to tv_forget_pwd at 9, with 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText account;
    public final ImageView ivClearLoginAccount;
    public final ImageView ivClearUserPwd;
    public final ImageView ivLogoAccount;
    public final ImageView ivPwdLogo;
    public final Button login;
    /**
     * Bit mask of pending work. The constructor's -1 and the 1 set by invalidateAll both read as
     * pending, and 0 means bound.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final EditText password;
    public final Button titleBack;
    public final TextView tvForgetPwd;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_back, 1);
        sViewsWithIds.put(R.id.iv_logo_account, 2);
        sViewsWithIds.put(R.id.account, 3);
        sViewsWithIds.put(R.id.iv_clear_login_account, 4);
        sViewsWithIds.put(R.id.iv_pwd_logo, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.iv_clear_user_pwd, 7);
        sViewsWithIds.put(R.id.login, 8);
        sViewsWithIds.put(R.id.tv_forget_pwd, 9);
    }

    public FragmentLoginTalririoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Ten slots. For example, R.id.password was put at 6, so bindings[6] is cast to EditText
        // and stored in password.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.account = (EditText) bindings[3];
        this.ivClearLoginAccount = (ImageView) bindings[4];
        this.ivClearUserPwd = (ImageView) bindings[7];
        this.ivLogoAccount = (ImageView) bindings[2];
        this.ivPwdLogo = (ImageView) bindings[5];
        this.login = (Button) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root. setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.password = (EditText) bindings[6];
        this.titleBack = (Button) bindings[1];
        this.tvForgetPwd = (TextView) bindings[9];
        setRootTag(root);
        // Runs after every field is set, leaving the binding pending until the scheduled
        // executeBindings clears it.
        invalidateAll();
    }

    /**
     * Sets the flag inside the lock and calls requestRebind only after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports whether executeBindings still has to run, judged from the shared flags under the
     * lock.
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
     * Always returns false: the layout has no variable to receive a value.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false, so no observed change marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags to 0 inside the lock. No view is touched, because nothing is bound.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentLoginTalririoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout under root and builds the binding, which is cast here.
     * attachToRoot decides whether the tree is added to root.
     */
    public static FragmentLoginTalririoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FragmentLoginTalririoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_login_talririo, root,
                attachToRoot, bindingComponent);
    }

    public static FragmentLoginTalririoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attaching, then checks and wraps the result through bind.
     */
    public static FragmentLoginTalririoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_login_talririo, null, false), bindingComponent);
    }

    public static FragmentLoginTalririoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Compares the tag with layout/fragment_login_talririo_0. A mismatch throws a RuntimeException
     * whose message includes the tag found.
     */
    public static FragmentLoginTalririoBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_login_talririo_0".equals(view.getTag())) {
            return new FragmentLoginTalririoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
