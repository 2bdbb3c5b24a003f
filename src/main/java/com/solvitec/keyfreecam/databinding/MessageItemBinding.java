/*
 * Binds the views of the message_item layout to typed fields, including three image views inside a
 * picture container. Callers get an instance from inflate or bind, and bind confirms the root's
 * layout tag. The constructor then has mapBindings sort the views into array slots using the
 * static id table, and casts each slot into its field. The dirty-flag word is shared by
 * invalidateAll, hasPendingBindings and executeBindings; it marks a pending rebind from
 * construction until executeBindings next clears it.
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

public class MessageItemBinding extends ViewDataBinding {

    /**
     * No layouts are included, so mapBindings has no nested bindings to make.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Links each view id to an array slot from 1 upward, because the root occupies slot 0. For
        // example, iv_msg_pic_3 goes to slot 6, which the constructor casts into ivMsgPic3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_info, 1);
        sViewsWithIds.put(R.id.t_value, 2);
        sViewsWithIds.put(R.id.ll_pic_layout, 3);
        sViewsWithIds.put(R.id.iv_msg_pic_1, 4);
        sViewsWithIds.put(R.id.iv_msg_pic_2, 5);
        sViewsWithIds.put(R.id.iv_msg_pic_3, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivMsgPic1;
    @NonNull
    public final android.widget.ImageView ivMsgPic2;
    @NonNull
    public final android.widget.ImageView ivMsgPic3;
    @NonNull
    public final android.widget.LinearLayout llPicLayout;
    /**
     * The private root LinearLayout from slot 0, kept so its layout tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tValue;
    @NonNull
    public final android.widget.TextView tvInfo;

    // Bit flags of bindings that still need to be executed
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Expects root to still have its layout tag, which bind verifies first.
     */
    public MessageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 7 slots are six mapped ids plus the root, and the count must exceed the highest
        // slot, 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivMsgPic1 = (android.widget.ImageView) bindings[4];
        this.ivMsgPic2 = (android.widget.ImageView) bindings[5];
        this.ivMsgPic3 = (android.widget.ImageView) bindings[6];
        this.llPicLayout = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the layout tag cleared from the root, a second bind on the same view fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.tValue = (android.widget.TextView) bindings[2];
        this.tvInfo = (android.widget.TextView) bindings[1];
        // Records this binding on the root view so DataBindingUtil can recover it from that view.
        setRootTag(root);
        // Leaves a rebind scheduled and pending, so hasPendingBindings reports true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock matches the one in executeBindings, which reads and clears the word; any
        // nonzero value, such as this single bit, signals pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for the all-ones start value and for 0x1; it gives false only after
            // executeBindings stores 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds no variables: the value is ignored and every id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * No observable field is watched, so changes never lead to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock, after which hasPendingBindings returns false.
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
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout under root, attaching only when requested, and the
     * binding it returns for this layout id is cast to this class.
     */
    @Nullable
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.message_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so parent layout params do not apply, and then relies on bind to
     * check the tag.
     */
    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.message_item, null, false), bindingComponent);
    }
    @NonNull
    public static MessageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException if the tag is not this layout's tag. A root bound before has a null
     * tag from the constructor, so binding it again throws.
     */
    @NonNull
    public static MessageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/message_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageItemBinding(bindingComponent, view);
    }
}
