/*
 * Wraps the fragment_login layout so callers reach its back button, account and password fields,
 * their clear icons and the login button as typed fields. A static inflate or bind method builds
 * the instance, and the constructor walks the view tree once through mapBindings. It then casts
 * each array slot into a final field and marks the binding dirty. The layout has no variables and
 * no observed fields, so a rebind only resets mDirtyFlags and changes no view.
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

import com.solvitec.keyfreecam.R;

public class FragmentLoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each view id its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so the ids here start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_back, 1);
        sViewsWithIds.put(R.id.iv_logo_account, 2);
        sViewsWithIds.put(R.id.account, 3);
        sViewsWithIds.put(R.id.iv_clear_login_account, 4);
        sViewsWithIds.put(R.id.iv_pwd_logo, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.iv_clear_user_pwd, 7);
        sViewsWithIds.put(R.id.login, 8);
    }

    public final EditText account;
    public final ImageView ivClearLoginAccount;
    public final ImageView ivClearUserPwd;
    public final ImageView ivLogoAccount;
    public final ImageView ivPwdLogo;
    public final Button login;
    private final LinearLayout mboundView0;
    public final EditText password;
    public final Button titleBack;
    /**
     * Starts at -1, with all bits set, so the binding already counts as pending before the
     * constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length of 9 is the root plus the eight mapped ids. For example, R.id.account was put
        // at 3, so bindings[3] becomes the account EditText.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.account = (EditText) bindings[3];
        this.ivClearLoginAccount = (ImageView) bindings[4];
        this.ivClearUserPwd = (ImageView) bindings[7];
        this.ivLogoAccount = (ImageView) bindings[2];
        this.ivPwdLogo = (ImageView) bindings[5];
        this.login = (Button) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapping is done. After this, passing the same view to
        // bind fails the tag check there.
        this.mboundView0.setTag(null);
        this.password = (EditText) bindings[6];
        this.titleBack = (Button) bindings[1];
        // Records this binding on the root view, so the data binding library can later hand it
        // back for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, so invalidateAll,
        // hasPendingBindings and executeBindings all see one consistent value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed zero observed fields to super, so no change can be reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and zeroes the flags under the lock, for example 1 becomes 0, which turns
            // hasPendingBindings false. No binding expression follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_login under root and binds it in one step, with the
        // given component.
        return (FragmentLoginBinding)DataBindingUtil.<FragmentLoginBinding>inflate(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params from the XML are not applied. bind
        // then checks the root's tag.
        return bind(inflater.inflate(R.layout.fragment_login, null, false), bindingComponent);
    }
    public static FragmentLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is compared against the tag, so a null tag raises the RuntimeException below
        // rather than a NullPointerException. A root from any other layout fails the same way.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }
}
