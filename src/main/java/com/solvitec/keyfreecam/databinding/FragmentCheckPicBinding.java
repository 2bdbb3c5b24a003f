/*
 * Binds the fragment_check_pic layout to fields for its back button, two text views, the main
 * picture ImageView and the previous and next ImageViews. The root RelativeLayout is exposed as
 * rlPicMsg. Every path into the class, whether inflate or bind, builds it through the constructor.
 * The constructor casts each entry of the mapBindings array to its field and then marks the
 * binding dirty. The rebind methods share only mDirtyFlags, which is guarded by this object's
 * monitor.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentCheckPicBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings, covering slots 1 to 6. The root takes slot 0 without an
     * entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_pic_back, 1);
        sViewsWithIds.put(R.id.tv_data_msg, 2);
        sViewsWithIds.put(R.id.tv_pic_time, 3);
        sViewsWithIds.put(R.id.iv_pic_msg, 4);
        sViewsWithIds.put(R.id.iv_up_pic, 5);
        sViewsWithIds.put(R.id.iv_next_pic, 6);
    }

    public final Button btnPicBack;

    public final ImageView ivNextPic;

    public final ImageView ivPicMsg;

    public final ImageView ivUpPic;
    /**
     * Unlike the root field in some other bindings, the root is public here and reachable as
     * rlPicMsg.
     */
    public final RelativeLayout rlPicMsg;

    public final TextView tvDataMsg;

    public final TextView tvPicTime;
    /**
     * The initial value of -1 has every bit set, so the binding reports pending work before its
     * first executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentCheckPicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Allocates 7 slots, one for the root and six for the table. For example, iv_up_pic maps
        // to 5, so bindings[5] is cast to ImageView for ivUpPic.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnPicBack = (Button) bindings[1];
        this.ivNextPic = (ImageView) bindings[6];
        this.ivPicMsg = (ImageView) bindings[4];
        this.ivUpPic = (ImageView) bindings[5];
        this.rlPicMsg = (RelativeLayout) bindings[0];
        // Drops the layout marker tag from the root after the binding has been matched to it.
        this.rlPicMsg.setTag(null);
        this.tvDataMsg = (TextView) bindings[2];
        this.tvPicTime = (TextView) bindings[3];
        // Records this binding on the root so DataBindingUtil can return it for that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag write is done under the lock, because executeBindings may read and clear it during
     * a scheduled pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any non-zero flag value, whether it is the initial -1 or the 1 set by
     * invalidateAll.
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
     * The switch has only a default branch, so every variable is rejected.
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

    public static FragmentCheckPicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCheckPicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCheckPicBinding)DataBindingUtil.<FragmentCheckPicBinding>inflate(inflater, R.layout.fragment_check_pic, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with the default component and routes through bind, so the tag is verified.
     */
    public static FragmentCheckPicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCheckPicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_check_pic, null, false), bindingComponent);
    }
    public static FragmentCheckPicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The equals call is made on the constant string, so a null tag yields false and leads to the
     * RuntimeException rather than a NullPointerException.
     */
    public static FragmentCheckPicBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_check_pic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckPicBinding(bindingComponent, view);
    }
}
