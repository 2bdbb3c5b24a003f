/*
 * Binds the views of the fragment_show_picture layout to typed fields so callers can reach them
 * without findViewById. A factory method (inflate or bind) checks the root view's layout tag. The
 * constructor then walks the view tree once through mapBindings, uses the static id-to-slot table
 * to place each view in an array, and casts every slot into its field. The dirty-flag word is
 * shared by invalidateAll, hasPendingBindings and executeBindings; it marks a rebind as pending
 * from construction until the next executeBindings.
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

public class FragmentShowPictureBinding extends ViewDataBinding {

    /**
     * With no included layouts, mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root, so ids start at 1; for example, iv_next_pic lands in slot 6, which the
        // constructor casts into ivNextPic.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_pic_back, 1);
        sViewsWithIds.put(R.id.tv_data_msg, 2);
        sViewsWithIds.put(R.id.tv_pic_time, 3);
        sViewsWithIds.put(R.id.iv_pic_msg, 4);
        sViewsWithIds.put(R.id.iv_up_pic, 5);
        sViewsWithIds.put(R.id.iv_next_pic, 6);
    }
    // views
    @NonNull
    public final android.widget.Button btnPicBack;
    @NonNull
    public final android.widget.ImageView ivNextPic;
    @NonNull
    public final android.widget.ImageView ivPicMsg;
    @NonNull
    public final android.widget.ImageView ivUpPic;
    /**
     * rlPicMsg is the root view, so it fills slot 0 and has no entry in the id table.
     */
    @NonNull
    public final android.widget.RelativeLayout rlPicMsg;
    @NonNull
    public final android.widget.TextView tvDataMsg;
    @NonNull
    public final android.widget.TextView tvPicTime;

    // Bit flags of bindings that still need to be executed
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Expects root to still carry its layout tag; bind checks that tag before it calls here.
     */
    public FragmentShowPictureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 7 is six mapped ids plus the root in slot 0, and it must cover the highest slot
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnPicBack = (android.widget.Button) bindings[1];
        this.ivNextPic = (android.widget.ImageView) bindings[6];
        this.ivPicMsg = (android.widget.ImageView) bindings[4];
        this.ivUpPic = (android.widget.ImageView) bindings[5];
        this.rlPicMsg = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind on this root fails its tag
        // check.
        this.rlPicMsg.setTag(null);
        this.tvDataMsg = (android.widget.TextView) bindings[2];
        this.tvPicTime = (android.widget.TextView) bindings[3];
        // Stores this binding on the root view so DataBindingUtil can later find it from the view.
        setRootTag(root);
        // Marks a rebind as pending and schedules executeBindings, so hasPendingBindings reports
        // true until that runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it. Setting
        // a single bit is enough because any nonzero value counts as pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending: both the all-ones start value and the 0x1 from
            // invalidateAll return true, and only executeBindings resets the word to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every variableId and ignores the value, telling the caller that this
     * binding holds no variable with that id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * No observable field is tracked, so a change notification never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock, which is what makes hasPendingBindings return false
     * afterwards.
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
    public static FragmentShowPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout under root, attaching it only if attachToRoot is set,
     * and the binding it returns for this layout id is cast to this class.
     */
    @Nullable
    public static FragmentShowPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentShowPictureBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_show_picture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentShowPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no parent layout params apply, then routes the view through
     * bind's tag check.
     */
    @NonNull
    public static FragmentShowPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_show_picture, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentShowPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException when the tag is not this layout's tag. Example: calling bind again
     * on a bound root reads a null tag (the constructor cleared it), equals returns false, and the
     * call throws.
     */
    @NonNull
    public static FragmentShowPictureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_show_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShowPictureBinding(bindingComponent, view);
    }
}
