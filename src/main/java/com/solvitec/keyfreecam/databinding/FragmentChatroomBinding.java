/*
 * Wraps the fragment_chatroom layout in a binding object whose public fields give typed access to
 * its views: the feedback and send buttons, the message and email EditTexts, the ScrollView and
 * the echo TextView. Every inflate overload reaches the constructor through DataBindingUtil or
 * through bind, and bind checks the root tag first. The constructor fills the fields from a slot
 * array built with sViewsWithIds. It then registers the binding on the root and raises
 * mDirtyFlags, which the remaining methods read and clear under this object's lock.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentChatroomBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns each listed view id a slot from 1 to 9 in the mapBindings array. Slot 0 is the root
     * LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_feedback, 1);
        sViewsWithIds.put(R.id.layout_input, 2);
        sViewsWithIds.put(R.id.et_input, 3);
        sViewsWithIds.put(R.id.layout_email, 4);
        sViewsWithIds.put(R.id.tv_get_email, 5);
        sViewsWithIds.put(R.id.et_email, 6);
        sViewsWithIds.put(R.id.btn_commint_send, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.tv_echo_msg, 9);
    }

    public final Button btnCommintSend;

    public final Button btnFeedback;

    public final EditText etEmail;

    public final EditText etInput;

    public final RelativeLayout layoutEmail;

    public final RelativeLayout layoutInput;
    /**
     * The root LinearLayout is kept private, and its only use shown is clearing its tag.
     */
    private final LinearLayout mboundView0;

    public final ScrollView scrollView;

    public final TextView tvEchoMsg;

    public final TextView tvGetEmail;
    /**
     * Starts at -1 (all bits set), so the binding counts as pending from the moment it exists
     * until executeBindings zeroes the value.
     */
    private long mDirtyFlags = -1;

    public FragmentChatroomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 10 means nine id-table slots plus the root. For example, tv_echo_msg is mapped to
        // 9, so bindings[9] becomes tvEchoMsg.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnCommintSend = (Button) bindings[7];
        this.btnFeedback = (Button) bindings[1];
        this.etEmail = (EditText) bindings[6];
        this.etInput = (EditText) bindings[3];
        this.layoutEmail = (RelativeLayout) bindings[4];
        this.layoutInput = (RelativeLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that bind compared against.
        this.mboundView0.setTag(null);
        this.scrollView = (ScrollView) bindings[8];
        this.tvEchoMsg = (TextView) bindings[9];
        this.tvGetEmail = (TextView) bindings[5];
        // Attaches this binding to the root view, so later lookups through DataBindingUtil find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the bit under the lock and then calling requestRebind makes the next frame run
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Holds the lock only while it reads the flag, and reports any non-zero value as pending.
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
     * No variable id is handled, so every call returns false.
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

    public static FragmentChatroomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChatroomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the layout resource to DataBindingUtil, which does the inflation and the optional
        // attach to root.
        return (FragmentChatroomBinding)DataBindingUtil.<FragmentChatroomBinding>inflate(inflater, R.layout.fragment_chatroom, root, attachToRoot, bindingComponent);
    }
    public static FragmentChatroomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChatroomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then validated by bind.
        return bind(inflater.inflate(R.layout.fragment_chatroom, null, false), bindingComponent);
    }
    public static FragmentChatroomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view with a missing or different tag is refused with RuntimeException before any binding
     * is built.
     */
    public static FragmentChatroomBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_chatroom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChatroomBinding(bindingComponent, view);
    }
}
