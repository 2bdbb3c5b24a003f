/*
 * Gives typed access to the fragment_key_user_check views: edit texts for phone, SMS code and
 * password, a text view for sending the SMS code, a back button and a submit button. mapBindings
 * finds the views once in the constructor, they are stored in final fields, and the binding is
 * then marked dirty with a rebind requested. No variable is bound, so reading input and handling
 * clicks are left to whoever holds the fields. The inflate overloads build the view tree, and bind
 * checks the root's layout tag before wrapping it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentKeyUserCheckBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * et_register_smsCode maps to 3 and tv_register_sendSmsCode to 4, so etRegisterSmsCode reads
     * bindings[3] and tvRegisterSendSmsCode reads bindings[4].
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btRegisterSubmit;
    public final Button btnKeyUserBack;
    public final EditText etRegisterPassword;
    public final EditText etRegisterPhone;
    public final EditText etRegisterSmsCode;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView tvRegisterSendSmsCode;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_key_user_back, 1);
        sViewsWithIds.put(R.id.et_register_phone, 2);
        sViewsWithIds.put(R.id.et_register_smsCode, 3);
        sViewsWithIds.put(R.id.tv_register_sendSmsCode, 4);
        sViewsWithIds.put(R.id.et_register_password, 5);
        sViewsWithIds.put(R.id.bt_register_submit, 6);
    }

    public FragmentKeyUserCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, which reads as pending, until invalidateAll sets the flags to
        // 1.
        this.mDirtyFlags = -1;
        // Seven slots: the LinearLayout root at 0 and the six ids.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btRegisterSubmit = (Button) bindings[6];
        this.btnKeyUserBack = (Button) bindings[1];
        this.etRegisterPassword = (EditText) bindings[5];
        this.etRegisterPhone = (EditText) bindings[2];
        this.etRegisterSmsCode = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that bind matched, before setRootTag attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.tvRegisterSendSmsCode = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock, then asks for executeBindings to run through
     * requestRebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true while the flags are non-zero, which holds from construction until the first
     * executeBindings.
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

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false: there are no observed fields, so no change can request a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock. There is no variable whose value could be written to a
     * view.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentKeyUserCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding that DataBindingUtil builds for the layout, cast to this type. The
     * layout id and this class must agree, or the cast fails.
     */
    public static FragmentKeyUserCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FragmentKeyUserCheckBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_key_user_check, root,
                attachToRoot, bindingComponent);
    }

    public static FragmentKeyUserCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent, then runs the result through the tag-checked bind.
     */
    public static FragmentKeyUserCheckBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_key_user_check, null, false), bindingComponent);
    }

    public static FragmentKeyUserCheckBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException carrying the found tag unless the tag is
     * layout/fragment_key_user_check_0.
     */
    public static FragmentKeyUserCheckBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_key_user_check_0".equals(view.getTag())) {
            return new FragmentKeyUserCheckBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
