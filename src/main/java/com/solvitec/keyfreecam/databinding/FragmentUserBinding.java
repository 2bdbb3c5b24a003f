/*
 * Exposes the views of the fragment_user layout (account, nickname, email and password rows plus a
 * logout button) as typed public fields. Creating a binding through inflate or bind checks the
 * root tag, lets mapBindings collect the id-bearing views into an array by slot, and assigns each
 * slot to its field. No layout variables exist, so the pending-binding flag is raised once at
 * construction and cleared by the first executeBindings without touching any view.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnLogout;
    public final ImageView iv2;
    public final ImageView iv3;
    @NonNull
    private final LinearLayout mboundView0;
    public final TextView tvAccountNum;
    public final TextView tvEmail;
    public final TextView tvMyAccount;
    public final TextView tvNewPwd;
    public final TextView tvNickname;
    public final TextView tvSetEmail;
    public final TextView tvSetNickname;
    /**
     * Pending-rebind bits, guarded by synchronizing on this binding.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tv_my_account, 1);
        sViewsWithIds.put(R.id.tv_account_num, 2);
        sViewsWithIds.put(R.id.tv_nickname, 3);
        sViewsWithIds.put(R.id.tv_set_nickname, 4);
        sViewsWithIds.put(R.id.iv_2, 5);
        sViewsWithIds.put(R.id.tv_email, 6);
        sViewsWithIds.put(R.id.tv_set_email, 7);
        sViewsWithIds.put(R.id.iv_3, 8);
        sViewsWithIds.put(R.id.tv_new_pwd, 9);
        sViewsWithIds.put(R.id.btn_logout, 10);
    }

    public FragmentUserBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed on means no observable fields are tracked, which is why onFieldChange never
        // has anything to handle.
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll then narrows it to the single bit 0x1.
        mDirtyFlags = -1L;

        // Asks for 11 slots: the root at 0 and the ten mapped ids at 1 through 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnLogout = (Button) bindings[10];
        this.iv2 = (ImageView) bindings[5];
        this.iv3 = (ImageView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that bind matched against, since the root's tag only marked the view for
        // binding.
        this.mboundView0.setTag(null);
        this.tvAccountNum = (TextView) bindings[2];
        this.tvEmail = (TextView) bindings[6];
        this.tvMyAccount = (TextView) bindings[1];
        this.tvNewPwd = (TextView) bindings[9];
        this.tvNickname = (TextView) bindings[3];
        this.tvSetEmail = (TextView) bindings[7];
        this.tvSetNickname = (TextView) bindings[4];
        setRootTag(root);

        // Sets the dirty bit and requests a rebind, so the first pass runs on the next frame or at
        // executePendingBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; the check runs under the same lock that
            // executeBindings uses to clear the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and resets them to zero atomically. After this, hasPendingBindings
        // returns false until invalidateAll is called again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUserBinding) DataBindingUtil.<FragmentUserBinding>inflate(inflater, R.layout.fragment_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout detached from any parent, then routes the root through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.fragment_user, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for fragment_user; otherwise it throws with the tag actually
        // found.
        if (!"layout/fragment_user_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentUserBinding(bindingComponent, view);
    }
}
