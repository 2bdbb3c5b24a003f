/*
 * Wraps the demo layout, whose only reachable view is its root FrameLayout, exposed as
 * flContainer. The constructor maps one slot and casts it, and the inflate and bind factories all
 * end in that constructor. No variables are declared, so the dirty flags only track whether a
 * rebind is pending.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvitec.keyfreecam.R;

public class ActivityDemoBinding extends android.databinding.ViewDataBinding
{
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static
	{
		// No table is needed because the root is reached at slot 0 without an id.
		sViewsWithIds = null;
	}

	private long mDirtyFlags = -1L;
	public final FrameLayout flContainer;

	public ActivityDemoBinding(DataBindingComponent bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		// A single slot, since the root is the only bound view.
		final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
		this.flContainer = (FrameLayout) bindings[0];
		// Clears the layout-name tag that bind checked before setRootTag attaches this binding to
		// the root.
		this.flContainer.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	protected void executeBindings()
	{
		long dirtyFlags = 0;
		synchronized (this)
		{
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			// One bit stands for the whole layout; executeBindings clears it.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			return mDirtyFlags != 0;
		}
	}

	public boolean setVariable(int variableId, Object variable)
	{
		// No variables are declared, so every id is rejected with false.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		return false;
	}

	public static ActivityDemoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
	{
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityDemoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
	{
		return (ActivityDemoBinding) DataBindingUtil.<ActivityDemoBinding> inflate(inflater, R.layout.activity_demo, root, attachToRoot, bindingComponent);
	}

	public static ActivityDemoBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityDemoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
	{
		return bind(inflater.inflate(R.layout.activity_demo, null, false), bindingComponent);
	}

	public static ActivityDemoBinding bind(View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityDemoBinding bind(View view, DataBindingComponent bindingComponent)
	{
		// A view from another layout, or one with a null tag, fails this check and throws.
		if (!"layout/activity_demo_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityDemoBinding(bindingComponent, view);
	}

}
