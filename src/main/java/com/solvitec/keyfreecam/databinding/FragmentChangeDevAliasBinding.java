/*
 * Binds the views of fragment_change_dev_alias to final fields once, in the constructor, by
 * mapping tagged views to slots 0 to 4 and casting each slot to its widget class. The static
 * inflate overloads without a parent end in bind(view, component), whose tag check guards the
 * constructor; those with a parent go through DataBindingUtil. The dirty flag only records whether
 * the single rebind pass has run, since executeBindings updates no view.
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
 * Holds typed references to the views of fragment_change_dev_alias. It has the same views as
 * fragment_alias and no variables.
 */
public class FragmentChangeDevAliasBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The values are slots in the mapBindings array, with 0 kept for the root.
        sViewsWithIds = new SparseIntArray();
        // The constructor casts slot 1 to Button, so the view with this id must be a Button or
        // construction throws ClassCastException.
        sViewsWithIds.put(R.id.btn_change_alias_back, 1);
        sViewsWithIds.put(R.id.et_new_alias, 2);
        sViewsWithIds.put(R.id.iv_clear_new_alias, 3);
        sViewsWithIds.put(R.id.btn_ensure_new_name, 4);
    }
    // views
    @NonNull
    public final android.widget.Button btnChangeAliasBack;
    @NonNull
    public final android.widget.Button btnEnsureNewName;
    @NonNull
    public final android.widget.EditText etNewAlias;
    @NonNull
    public final android.widget.ImageView ivClearNewAlias;
    /**
     * Slot 0 is the root, cast to LinearLayout; callers reach the same view through getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // Bit flags of bindings that still need to be executed
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentChangeDevAliasBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable local fields; this binding watches none.
        super(bindingComponent, root, 0);
        // The count 5 covers slots 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnChangeAliasBack = (android.widget.Button) bindings[1];
        this.btnEnsureNewName = (android.widget.Button) bindings[4];
        this.etNewAlias = (android.widget.EditText) bindings[2];
        this.ivClearNewAlias = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is dropped after mapping, so a second bind on this view throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Leaves one dirty bit set and a rebind scheduled, so hasPendingBindings is true until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L replaces the all-ones starting value; either is non-zero, which is all
                // hasPendingBindings tests.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so this returns false for every id and object.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings turn false once a pass has run; no
            // view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentChangeDevAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The generic binding from DataBindingUtil is cast to this class; the view is added to root
     * only when attachToRoot is true.
     */
    @Nullable
    public static FragmentChangeDevAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentChangeDevAliasBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_change_dev_alias, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChangeDevAliasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChangeDevAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, layout parameters written on the XML root are not applied to it.
        return bind(inflater.inflate(R.layout.fragment_change_dev_alias, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentChangeDevAliasBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChangeDevAliasBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A tag that is null or names another layout throws with the tag it found.
        if (!"layout/fragment_change_dev_alias_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChangeDevAliasBinding(bindingComponent, view);
    }
}
