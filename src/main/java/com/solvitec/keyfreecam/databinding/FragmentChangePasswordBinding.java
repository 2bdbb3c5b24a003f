/*
 * Gives typed access to the views of the fragment_change_password layout and declares no bound
 * variables. Every inflate variant either goes through DataBindingUtil or inflates without a
 * parent and calls bind. bind checks the root tag before it builds the object. The constructor
 * maps the tagged views into slots, casts them into fields and calls invalidateAll. The only
 * shared state is mDirtyFlags, guarded by the instance lock: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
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
 * Holds typed references to the views of fragment_change_password. No variables are declared, so
 * both password fields are read and cleared through these fields.
 */
public class FragmentChangePasswordBinding extends ViewDataBinding {

    /**
     * With no included layouts, mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The values are slots in the mapBindings array, with 0 kept for the root.
        sViewsWithIds = new SparseIntArray();
        // Each slot must equal the index the constructor reads back; for example, et_o_pwd goes to
        // slot 2, which becomes etOPwd from bindings[2].
        sViewsWithIds.put(R.id.btn_change_pwd_back, 1);
        sViewsWithIds.put(R.id.et_o_pwd, 2);
        sViewsWithIds.put(R.id.iv_clear_old_pwd, 3);
        sViewsWithIds.put(R.id.et_new_pwd, 4);
        sViewsWithIds.put(R.id.iv_clear_new_pwd, 5);
        sViewsWithIds.put(R.id.btn_change_pwd_ensure, 6);
    }
    // views
    @NonNull
    public final android.widget.Button btnChangePwdBack;
    @NonNull
    public final android.widget.Button btnChangePwdEnsure;
    @NonNull
    public final android.widget.EditText etNewPwd;
    @NonNull
    public final android.widget.EditText etOPwd;
    @NonNull
    public final android.widget.ImageView ivClearNewPwd;
    @NonNull
    public final android.widget.ImageView ivClearOldPwd;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // Bit flags of bindings that still need to be executed
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentChangePasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero tells the base class that no observable fields are tracked, which fits
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The count 7 covers slots 0 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout, or construction fails with a
        // ClassCastException.
        this.btnChangePwdBack = (android.widget.Button) bindings[1];
        this.btnChangePwdEnsure = (android.widget.Button) bindings[6];
        this.etNewPwd = (android.widget.EditText) bindings[4];
        this.etOPwd = (android.widget.EditText) bindings[2];
        this.ivClearNewPwd = (android.widget.ImageView) bindings[5];
        this.ivClearOldPwd = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is dropped after mapping, so a second bind on this view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last, after every field is assigned, so the rebind it requests sees a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks pending work; this single bit replaces the all-ones
                // initial value.
                mDirtyFlags = 0x1L;
        }
        // This is called outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings runs, because the flags start
            // nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so this returns false for every id and object.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, the only effect is clearing the flags under the lock, which makes
        // hasPendingBindings false until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes that the layout resource produces this binding class.
        return (FragmentChangePasswordBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_change_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the view is not attached, and the tag check in bind still applies.
        return bind(inflater.inflate(R.layout.fragment_change_password, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A tag that is null or names another layout throws with the tag it found.
        if (!"layout/fragment_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChangePasswordBinding(bindingComponent, view);
    }
}
