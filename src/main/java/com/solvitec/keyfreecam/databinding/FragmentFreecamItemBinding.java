/*
 * Wraps the fragment_freecam_item layout, a RelativeLayout holding four ImageViews and two
 * TextViews that carry ids, and exposes each view as a typed final field. A binding comes from an
 * inflate overload or from bind on an existing root; either way the constructor maps the tree once
 * and marks a binding pass as pending. The layout has no variables, so the caller sets the icons
 * and text through these fields.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentFreecamItemBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Links the six view ids to slots 1 to 6, which the constructor casts in turn.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivDevIcon;
    public final ImageView ivDevOnlineOrOther;
    public final ImageView ivDevPower;
    public final ImageView ivVideoShare;
    /**
     * Set to 1 after construction and cleared by executeBindings under this object's lock.
     */
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView tvDevAlias;
    public final TextView tvDevOnlineOrOther;
    
    static {
        sViewsWithIds = new SparseIntArray();
        FragmentFreecamItemBinding.sViewsWithIds.put(R.id.iv_dev_icon, 1);
        FragmentFreecamItemBinding.sViewsWithIds.put(R.id.tv_dev_alias, 2);
        FragmentFreecamItemBinding.sViewsWithIds.put(R.id.iv_dev_power, 3);
        FragmentFreecamItemBinding.sViewsWithIds.put(R.id.tv_dev_online_or_other, 4);
        FragmentFreecamItemBinding.sViewsWithIds.put(R.id.iv_dev_online_or_other, 5);
        FragmentFreecamItemBinding.sViewsWithIds.put(R.id.iv_video_share, 6);
    }
    
    public FragmentFreecamItemBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots, one root plus six mapped views. For example, iv_video_share sits in slot 6,
        // the highest index used.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, FragmentFreecamItemBinding.sIncludes, FragmentFreecamItemBinding.sViewsWithIds);
        // Each cast has to agree with the layout's view type, or ClassCastException is thrown
        // here.
        this.ivDevIcon = (ImageView)bindings[1];
        this.ivDevOnlineOrOther = (ImageView)bindings[5];
        this.ivDevPower = (ImageView)bindings[3];
        this.ivVideoShare = (ImageView)bindings[6];
        (this.mboundView0 = (RelativeLayout)bindings[0]).setTag((Object)null);
        this.tvDevAlias = (TextView)bindings[2];
        this.tvDevOnlineOrOther = (TextView)bindings[4];
        this.setRootTag(root);
        // Leaves a pending pass recorded until executeBindings clears it.
        this.invalidateAll();
    }
    
    public static FragmentFreecamItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentFreecamItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding class by layout id, and the cast relies on that
        // being this class.
        return (FragmentFreecamItemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_freecam_item, root, attachToRoot, bindingComponent);
    }
    
    public static FragmentFreecamItemBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentFreecamItemBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then passes the view to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.fragment_freecam_item, (ViewGroup)null, false), bindingComponent);
    }
    
    public static FragmentFreecamItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentFreecamItemBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a root whose tag matches this layout's tag is wrapped.
        if ("layout/fragment_freecam_item_0".equals(view.getTag())) {
            return new FragmentFreecamItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are reset to zero; no view is updated from them.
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
            this.mDirtyFlags = 1L;
        }
        // The rebind request is made after the lock is released.
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no observed fields, no change ever needs a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Returns false for every id since the layout declares no variables.
        return false;
    }
}
