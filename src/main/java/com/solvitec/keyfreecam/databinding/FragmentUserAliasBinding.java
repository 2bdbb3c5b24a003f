/*
 * Binds the views of the fragment_user_alias layout to typed fields so code can use them directly.
 * A caller enters through inflate or bind, which confirms the root's layout tag. The constructor
 * then has mapBindings collect the views into an array by the slots in the static id table, and
 * casts each slot into its field. The dirty-flag word is shared by invalidateAll,
 * hasPendingBindings and executeBindings; it records whether a rebind is outstanding, is raised
 * during construction and is lowered when executeBindings next runs.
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

public class FragmentUserAliasBinding extends ViewDataBinding {

    /**
     * No layout is included, so mapBindings makes no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each view id its slot in the mapped array, beginning at 1 because slot 0 holds the
        // root. For example, btn_sure_change_nickname takes slot 8, the highest, which the
        // constructor casts into btnSureChangeNickname.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_nikname_title, 1);
        sViewsWithIds.put(R.id.btn_nickname_back, 2);
        sViewsWithIds.put(R.id.tv_nickname_title, 3);
        sViewsWithIds.put(R.id.btn_nothing, 4);
        sViewsWithIds.put(R.id.rl_nickname_input, 5);
        sViewsWithIds.put(R.id.et_nickname_input, 6);
        sViewsWithIds.put(R.id.iv_refresh_nickname, 7);
        sViewsWithIds.put(R.id.btn_sure_change_nickname, 8);
    }
    // views
    @NonNull
    public final android.widget.Button btnNicknameBack;
    @NonNull
    public final android.widget.Button btnNothing;
    @NonNull
    public final android.widget.Button btnSureChangeNickname;
    @NonNull
    public final android.widget.EditText etNicknameInput;
    @NonNull
    public final android.widget.ImageView ivRefreshNickname;
    /**
     * Filled from slot 0 as the root view, so it has no entry in the id table.
     */
    @NonNull
    public final android.widget.LinearLayout llNicknameUi;
    @NonNull
    public final android.widget.LinearLayout llNiknameTitle;
    @NonNull
    public final android.widget.RelativeLayout rlNicknameInput;
    @NonNull
    public final android.widget.TextView tvNicknameTitle;

    // Bit flags of bindings that still need to be executed
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Assumes root still carries its layout tag; bind checks this before calling.
     */
    public FragmentUserAliasBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 9 is eight mapped ids plus the root, and it must exceed the highest slot,
        // 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnNicknameBack = (android.widget.Button) bindings[2];
        this.btnNothing = (android.widget.Button) bindings[4];
        this.btnSureChangeNickname = (android.widget.Button) bindings[8];
        this.etNicknameInput = (android.widget.EditText) bindings[6];
        this.ivRefreshNickname = (android.widget.ImageView) bindings[7];
        this.llNicknameUi = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag makes any later bind on this same view fail its tag
        // check.
        this.llNicknameUi.setTag(null);
        this.llNiknameTitle = (android.widget.LinearLayout) bindings[1];
        this.rlNicknameInput = (android.widget.RelativeLayout) bindings[5];
        this.tvNicknameTitle = (android.widget.TextView) bindings[3];
        // Associates this binding with the root view so DataBindingUtil can find it again from
        // that view.
        setRootTag(root);
        // Leaves a rebind pending and scheduled, so hasPendingBindings reports true from
        // construction until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is held because executeBindings reads and clears the same word. A single bit is
        // enough, as any nonzero value means pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones start value and the 0x1 from invalidateAll both count as pending; only
            // the 0 that executeBindings writes makes this false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Declines every variable: the value is ignored and false is returned for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * No observable fields are registered, so field changes never cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock; afterwards hasPendingBindings returns false until
     * invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentUserAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout under root, attaching it only if asked, and the binding
     * it returns for this layout id is cast to this class.
     */
    @Nullable
    public static FragmentUserAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUserAliasBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_user_alias, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUserAliasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no parent layout params apply, then passes the view to bind so
     * the tag is still checked.
     */
    @NonNull
    public static FragmentUserAliasBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_user_alias, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentUserAliasBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the tag matches this layout. A root that is already bound has
     * its tag set to null by the constructor, so a second bind on it throws.
     */
    @NonNull
    public static FragmentUserAliasBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_user_alias_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserAliasBinding(bindingComponent, view);
    }
}
