/*
 * Binds the view tree of the fragment_change_user_alias layout to typed, public fields: buttons,
 * the nickname EditText, the refresh ImageView and the layouts around them. The static inflate and
 * bind methods all end in the constructor. The constructor looks up each view by its slot in
 * sViewsWithIds, tags the root with this binding and marks the binding dirty. mDirtyFlags is the
 * only mutable state, and all reads and writes of it happen under the binding's lock. Since no
 * variable is accepted, a rebind pass only clears that flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentChangeUserAliasBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that mapBindings returns. Here the slots
     * are 1 to 8, and slot 0 is left for the root view, which has no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_nikname_title, 1);
        sViewsWithIds.put(R.id.btn_nickname_back, 2);
        sViewsWithIds.put(R.id.tv_nickname_title, 3);
        sViewsWithIds.put(R.id.btn_nothing, 4);
        sViewsWithIds.put(R.id.rl_nickname_input, 5);
        sViewsWithIds.put(R.id.et_nickname_input, 6);
        sViewsWithIds.put(R.id.iv_refresh_nickname, 7);
        sViewsWithIds.put(R.id.btn_sure_change_nickname, 8);
    }

    public final Button btnNicknameBack;

    public final Button btnNothing;

    public final Button btnSureChangeNickname;

    public final EditText etNicknameInput;

    public final ImageView ivRefreshNickname;

    public final LinearLayout llNicknameUi;

    public final LinearLayout llNiknameTitle;

    public final RelativeLayout rlNicknameInput;

    public final TextView tvNicknameTitle;
    /**
     * Starts at -1 with every bit set, so hasPendingBindings is already true before the
     * constructor reaches invalidateAll. invalidateAll then sets it to 1, and executeBindings sets
     * it back to 0.
     */
    private long mDirtyFlags = -1;

    public FragmentChangeUserAliasBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 9 entries: the root at index 0, plus each id-table view at its mapped
        // index. For example, et_nickname_input lands at 6 and is cast to EditText below. If a
        // view's type in the layout does not match, the matching cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnNicknameBack = (Button) bindings[2];
        this.btnNothing = (Button) bindings[4];
        this.btnSureChangeNickname = (Button) bindings[8];
        this.etNicknameInput = (EditText) bindings[6];
        this.ivRefreshNickname = (ImageView) bindings[7];
        this.llNicknameUi = (LinearLayout) bindings[0];
        // Removes the layout marker tag that bind checked, so the root view no longer carries that
        // string.
        this.llNicknameUi.setTag(null);
        this.llNiknameTitle = (LinearLayout) bindings[1];
        this.rlNicknameInput = (RelativeLayout) bindings[5];
        this.tvNicknameTitle = (TextView) bindings[3];
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view returns
        // this object.
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings pass.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then asks the base class to schedule
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any bit of mDirtyFlags is set. That holds from construction or
     * invalidateAll until the next executeBindings clears it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id falls to the default branch, so the binding takes no variable and always reports
     * false to the caller.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        default:
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default DataBindingComponent and forwards to the four-argument inflate.
     */
    public static FragmentChangeUserAliasBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout, adding the view to root when attachToRoot is true, and
     * builds this binding for the inflated root.
     */
    public static FragmentChangeUserAliasBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentChangeUserAliasBinding)DataBindingUtil.<FragmentChangeUserAliasBinding>inflate(inflater, R.layout.fragment_change_user_alias, root, attachToRoot, bindingComponent);
    }
    public static FragmentChangeUserAliasBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChangeUserAliasBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied to any
        // container. The result then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_change_user_alias, null, false), bindingComponent);
    }
    public static FragmentChangeUserAliasBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException for any view whose tag is not the expected marker string, including
     * a view with a null tag. The message names the tag that was found.
     */
    public static FragmentChangeUserAliasBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_change_user_alias_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChangeUserAliasBinding(bindingComponent, view);
    }
}
