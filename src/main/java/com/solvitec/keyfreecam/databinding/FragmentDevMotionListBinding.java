/*
 * Holds typed references to the five id-bearing views of the fragment_dev_motion_list layout. The
 * views include a title bar, a back button, a RecyclerView list and a RelativeLayout root.
 * Construction goes through bind or an inflate overload, maps the tree once and sets the binding
 * dirty. The binding holds no variables, so its flag handling only tracks whether a pass is
 * pending.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentDevMotionListBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Pairs each view id with an array slot from 1 to 5; the casts in the constructor depend on
     * these exact numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView btnCid;
    public final Button btnListBack;
    public final ImageView ivDevMsg;
    public final RelativeLayout layoutMsgCenterTitle;
    public final RecyclerView lvDevList;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    
    static {
        // Filled once at class load, before any instance maps views with it.
        sViewsWithIds = new SparseIntArray();
        FragmentDevMotionListBinding.sViewsWithIds.put(R.id.layout_msg_center_title, 1);
        FragmentDevMotionListBinding.sViewsWithIds.put(R.id.btn_list_back, 2);
        FragmentDevMotionListBinding.sViewsWithIds.put(R.id.btn_cid, 3);
        FragmentDevMotionListBinding.sViewsWithIds.put(R.id.iv_dev_msg, 4);
        FragmentDevMotionListBinding.sViewsWithIds.put(R.id.lv_dev_list, 5);
    }
    
    public FragmentDevMotionListBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: the root at 0 plus the five mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, FragmentDevMotionListBinding.sIncludes, FragmentDevMotionListBinding.sViewsWithIds);
        // btnCid is read from slot 3 as a TextView, so the view with that id in the layout must be
        // a TextView or a subclass of it.
        this.btnCid = (TextView)bindings[3];
        this.btnListBack = (Button)bindings[2];
        this.ivDevMsg = (ImageView)bindings[4];
        this.layoutMsgCenterTitle = (RelativeLayout)bindings[1];
        // The list's adapter and layout manager are not set here and must be supplied by the
        // caller.
        this.lvDevList = (RecyclerView)bindings[5];
        (this.mboundView0 = (RelativeLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        // Overwrites the -1 from above with 1, leaving a pending pass until executeBindings clears
        // it.
        this.invalidateAll();
    }
    
    public static FragmentDevMotionListBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentDevMotionListBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (FragmentDevMotionListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_dev_motion_list, root, attachToRoot, bindingComponent);
    }
    
    public static FragmentDevMotionListBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentDevMotionListBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // The view is inflated detached and then validated by bind, which throws if the tag does
        // not match.
        return bind(inflater.inflate(R.layout.fragment_dev_motion_list, (ViewGroup)null, false), bindingComponent);
    }
    
    public static FragmentDevMotionListBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentDevMotionListBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The tag comparison guards against wrapping a view tree from another layout with this
        // class.
        if ("layout/fragment_dev_motion_list_0".equals(view.getTag())) {
            return new FragmentDevMotionListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the reset matters here; the copied value is not used further.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing else is tracked.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no change ever needs a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variable id is accepted here.
        return false;
    }
}
