/*
 * Wraps the useractivity layout, whose root FrameLayout is exposed as userContainer and is the
 * only view this binding maps. Construction goes through the same tag check and mapBindings pass
 * as the other layouts, but with a one-slot array. No variables or observed fields exist, so
 * rebinding only clears the dirty flag.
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
import android.widget.FrameLayout;

import com.solvitec.keyfreecam.R;

public class UseractivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is mapped, which leaves the root as the only entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout userContainer;
    private long mDirtyFlags;

    public UseractivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;

        // A count of 1 holds just slot 0, the root FrameLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.userContainer = (FrameLayout) bindings[0];
        // The root doubles as userContainer, so clearing its tag removes the layout tag checked in
        // bind.
        this.userContainer.setTag(null);
        setRootTag(root);

        // Triggers the initial pass, after which hasPendingBindings returns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit under the lock before scheduling, so the scheduled pass
            // sees it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, since there is no variable id this layout accepts.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the pending bits under the lock; there are no expressions, so no view is updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static UseractivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UseractivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate under the given parent, attaching only when attachToRoot is
        // true.
        return (UseractivityBinding) DataBindingUtil.<UseractivityBinding>inflate(inflater, R.layout.useractivity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UseractivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UseractivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.useractivity, null, false), bindingComponent);
    }

    @NonNull
    public static UseractivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UseractivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view not tagged for useractivity, including one with a null tag.
        if (!"layout/useractivity_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new UseractivityBinding(bindingComponent, view);
    }
}
