/*
 * Binds one device row layout, exposing its icon, alias, power, status text and ssid views as
 * public final fields. The id table assigns slots 1 to 5; the constructor has the base class fill
 * a 6-slot array from the view tree and casts each slot into a field, with slot 0 the root
 * RelativeLayout. The inflate overloads either go through DataBindingUtil or inflate without a
 * parent and call bind, which checks the root tag before constructing. With no variables, the
 * dirty flags only record whether a rebind is pending.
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

public class DevItemBinding extends android.databinding.ViewDataBinding
{
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static
	{
		// Slot numbers must match the casts in the constructor; a different view type at a slot
		// throws ClassCastException there.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_dev_icon, 1);
		sViewsWithIds.put(R.id.tv_dev_alias, 2);
		sViewsWithIds.put(R.id.iv_dev_power, 3);
		sViewsWithIds.put(R.id.tv_dev_online_or_other, 4);
		sViewsWithIds.put(R.id.iv_ssid, 5);
	}

	private long mDirtyFlags = -1L;
	public final ImageView ivDevIcon;
	public final ImageView ivDevPower;
	public final ImageView ivSsid;
	/**
	 * Root at slot 0, kept private; only its tag is cleared.
	 */
	private final RelativeLayout mboundView0;
	public final TextView tvDevAlias;
	public final TextView tvDevOnlineOrOther;

	public DevItemBinding(DataBindingComponent bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		// Six slots: the five mapped ids plus the root at slot 0.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.ivDevIcon = (ImageView) bindings[1];
		this.ivDevPower = (ImageView) bindings[3];
		this.ivSsid = (ImageView) bindings[5];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Removes the layout-name tag that bind checked, so setRootTag can attach this binding to
		// the root.
		this.mboundView0.setTag(null);
		this.tvDevAlias = (TextView) bindings[2];
		this.tvDevOnlineOrOther = (TextView) bindings[4];
		setRootTag(root);
		// Sets one pending bit and schedules a rebind, so hasPendingBindings is true straight
		// after construction.
		invalidateAll();
	}

	protected void executeBindings()
	{
		long dirtyFlags = 0;
		synchronized (this)
		{
			// Taking and clearing under the lock makes hasPendingBindings return false afterwards;
			// nothing else is updated because no view depends on a variable.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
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

	public static DevItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
	{
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static DevItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
	{
		// With attachToRoot true the inflated row is added to root.
		return (DevItemBinding) DataBindingUtil.<DevItemBinding> inflate(inflater, R.layout.dev_item, root, attachToRoot, bindingComponent);
	}

	public static DevItemBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static DevItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
	{
		// With a null parent, the row's root layout_ attributes have no parent to apply to.
		return bind(inflater.inflate(R.layout.dev_item, null, false), bindingComponent);
	}

	public static DevItemBinding bind(View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static DevItemBinding bind(View view, DataBindingComponent bindingComponent)
	{
		// A view from another layout, or one with a null tag, fails this check and throws.
		if (!"layout/dev_item_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new DevItemBinding(bindingComponent, view);
	}

}
