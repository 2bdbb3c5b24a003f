/*
 * Binds the fragment_first_view layout, a RelativeLayout root holding a logo ImageView, and
 * carries one variable typed as StartFragment. The static bind and inflate methods create the
 * binding, and the constructor maps the two views. setVariable with id 2, or setViewModel
 * directly, stores the StartFragment, and getViewModel returns it. Storing it neither marks the
 * binding dirty nor schedules a pass, and executeBindings reads nothing from it.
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

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.start.StartFragment;

public class FragmentFirstViewBinding extends ViewDataBinding
{
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the logo has an entry; the root comes back in slot 0 without needing one.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivLogo;
    private long mDirtyFlags;
    /**
     * Holds whatever was last passed to setViewModel or through setVariable with id 2; it is null
     * until then.
     */
    private StartFragment mViewModel;
    /**
     * Unlike the other bindings, the root is exposed publicly under its own name.
     */
    public final RelativeLayout logoContainer;
    
    static {
        sViewsWithIds = new SparseIntArray();
        FragmentFirstViewBinding.sViewsWithIds.put(R.id.iv_logo, 1);
    }
    
    public FragmentFirstViewBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots: the root container at 0 and iv_logo at 1.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, FragmentFirstViewBinding.sIncludes, FragmentFirstViewBinding.sViewsWithIds);
        this.ivLogo = (ImageView)bindings[1];
        (this.logoContainer = (RelativeLayout)bindings[0]).setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static FragmentFirstViewBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentFirstViewBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (FragmentFirstViewBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_first_view, root, attachToRoot, bindingComponent);
    }
    
    public static FragmentFirstViewBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentFirstViewBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_first_view, (ViewGroup)null, false), bindingComponent);
    }
    
    public static FragmentFirstViewBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentFirstViewBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The view passed in must be the root carrying this layout's tag, otherwise a
        // RuntimeException follows.
        if ("layout/fragment_first_view_0".equals(view.getTag())) {
            return new FragmentFirstViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags under the lock; the variable is not pushed to any view.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    public StartFragment getViewModel() {
        return this.mViewModel;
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
            // Uses 2 here rather than 1, and hasPendingBindings only tests for nonzero, so either
            // value reports a pending pass.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Dispatches on the variable id; id 2 is the only one accepted.
        switch (variableId) {
            default: {
                return false;
            }
            case 2: {
                // A non-null value of another type under id 2 throws ClassCastException; null is
                // stored as is.
                this.setViewModel((StartFragment)variable);
                return true;
            }
        }
    }
    
    public void setViewModel(StartFragment mViewModel) {
        // Assigns the field only: no dirty bit is set and no rebind is requested.
        this.mViewModel = mViewModel;
    }
}
