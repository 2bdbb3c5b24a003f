/*
 * Wraps the inflated logo layout so callers reach its image view and root container through final
 * fields, and holds one StartFragment reference settable by variable id. All the static inflate
 * and bind methods end in the constructor, which fills the fields from mapBindings and then marks
 * the binding dirty. The mDirtyFlags word, guarded by the instance lock, is set by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings.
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

public class FragmentLogoViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view resource ids to slots in the array that mapBindings returns; slot 0 holds the
     * root, so iv_logo is put in slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_logo, 1);
    }
    // views
    public final ImageView ivLogo;
    public final RelativeLayout logoContainer;
    // variables
    private StartFragment mUser;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public FragmentLogoViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 2 covers slot 0 (the root container) plus slot 1 (iv_logo); each cast below
        // must match the view type in the layout, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivLogo = (ImageView) bindings[1];
        this.logoContainer = (RelativeLayout) bindings[0];
        // Clears the plain layout tag on the root, which is the tag bind checks, so passing this
        // same view to bind again fails with the tag shown as null.
        this.logoContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 stores the value through setUser and returns true; any other id returns false and
     * changes nothing. A non-null value of another type makes the cast throw; null is stored.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
        
            case 1 :
                setUser((StartFragment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(StartFragment User) {
        // Only assigns the field: no dirty bit is set and no rebind is requested.
        this.mUser = User;
    }
    public StartFragment getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentLogoViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLogoViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentLogoViewBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_logo_view, root, attachToRoot, bindingComponent);
    }
    public static FragmentLogoViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLogoViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_logo_view, null, false), bindingComponent);
    }
    public static FragmentLogoViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLogoViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag the constructor already cleared, ends here
        // with its tag in the message.
        if (!"layout/fragment_logo_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLogoViewBinding(bindingComponent, view);
    }
}
