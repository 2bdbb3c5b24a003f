/*
 * Binds the views of the fragment_sweet_share layout to typed fields for direct access by the
 * caller. A factory first verifies the root's layout tag. The constructor then has mapBindings
 * walk the tree and drop each view into the slot that the static id table names, and the views are
 * cast from those slots into fields. The dirty-flag word is shared by invalidateAll,
 * hasPendingBindings and executeBindings; it tracks whether a rebind is still pending, is set
 * during construction and is cleared by the next executeBindings.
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

public class FragmentSweetShareBinding extends ViewDataBinding {

    /**
     * Without included layouts, mapBindings creates no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns each view id a slot in the mapped array, starting at 1 because the root takes
        // slot 0. For instance, lv_share_friend goes to slot 7, which the constructor casts to a
        // RecyclerView for lvShareFriend.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_share_back, 1);
        sViewsWithIds.put(R.id.tv_share_to, 2);
        sViewsWithIds.put(R.id.et_share_num, 3);
        sViewsWithIds.put(R.id.tv_friend, 4);
        sViewsWithIds.put(R.id.btn_share_sure, 5);
        sViewsWithIds.put(R.id.tv_show_shared_user, 6);
        sViewsWithIds.put(R.id.lv_share_friend, 7);
    }
    // views
    @NonNull
    public final android.widget.Button btnShareBack;
    @NonNull
    public final android.widget.Button btnShareSure;
    @NonNull
    public final android.widget.EditText etShareNum;
    @NonNull
    public final android.support.v7.widget.RecyclerView lvShareFriend;
    /**
     * The root LinearLayout from slot 0; it is private because it is held only so its tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView tvFriend;
    @NonNull
    public final android.widget.TextView tvShareTo;
    @NonNull
    public final android.widget.TextView tvShowSharedUser;

    // Bit flags of bindings that still need to be executed
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Requires root to still hold its layout tag, which bind verifies first.
     */
    public FragmentSweetShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 covers the seven mapped ids plus the root, and it must be larger than the
        // highest slot in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnShareBack = (android.widget.Button) bindings[1];
        this.btnShareSure = (android.widget.Button) bindings[5];
        this.etShareNum = (android.widget.EditText) bindings[3];
        this.lvShareFriend = (android.support.v7.widget.RecyclerView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the layout tag here means a later bind on the same root no longer passes the
        // tag check.
        this.mboundView0.setTag(null);
        this.tvFriend = (android.widget.ImageView) bindings[4];
        this.tvShareTo = (android.widget.TextView) bindings[2];
        this.tvShowSharedUser = (android.widget.TextView) bindings[6];
        // Attaches this binding to the root view so DataBindingUtil can retrieve it from that
        // view.
        setRootTag(root);
        // Leaves a rebind pending and scheduled, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is shared with executeBindings, which reads and zeroes the same word; one set
        // bit suffices since any nonzero value means pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind request is made after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for the initial all-ones value and for 0x1 alike; it turns false only
            // once executeBindings has stored 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never claims a variable: every variableId yields false and the value is dropped.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Tracks no observable fields, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock, which ends the pending state that hasPendingBindings
     * reports.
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
    public static FragmentSweetShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout under root, attaching only when attachToRoot is true,
     * and the binding it returns for this layout id is cast to this class.
     */
    @Nullable
    public static FragmentSweetShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSweetShareBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_sweet_share, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSweetShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so parent layout params are not applied, then relies on bind for
     * the tag check.
     */
    @NonNull
    public static FragmentSweetShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_sweet_share, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSweetShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag differs from this layout's tag. A root already bound has a null
     * tag, so binding it again fails equals and throws RuntimeException.
     */
    @NonNull
    public static FragmentSweetShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_sweet_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSweetShareBinding(bindingComponent, view);
    }
}
