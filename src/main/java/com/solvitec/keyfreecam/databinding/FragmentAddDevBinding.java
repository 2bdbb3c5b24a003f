/*
 * Binds the add-device screen layout: a back button, a list of ssids, a wifi spinner, a password
 * field with a clear icon, and a send button, all exposed as public final fields. The static table
 * gives each view id a slot from 1 to 10. The constructor has the base class walk the tree once
 * into an 11-slot array and casts each slot to its widget type, with slot 0 the root LinearLayout.
 * The static inflate and bind factories all end in that constructor, and bind first checks that
 * the view's tag names this layout. No variables are declared, so the dirty flags only record
 * whether a rebind is pending.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentAddDevBinding extends android.databinding.ViewDataBinding
{
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static
	{
		// Each slot here must match the index cast in the constructor, or the cast throws
		// ClassCastException when the layout is bound.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.btn_add_back, 1);
		sViewsWithIds.put(R.id.ll_select_dev_to_connect, 2);
		sViewsWithIds.put(R.id.lv_ssid_list, 3);
		sViewsWithIds.put(R.id.ll_set_dec_internet, 4);
		sViewsWithIds.put(R.id.tv_wifi_list, 5);
		sViewsWithIds.put(R.id.sp_wifi_list, 6);
		sViewsWithIds.put(R.id.tv_wifi_pwd, 7);
		sViewsWithIds.put(R.id.et_wifi_pwd, 8);
		sViewsWithIds.put(R.id.iv_clear_bind_wifi_pwd, 9);
		sViewsWithIds.put(R.id.btn_send, 10);
	}

	/**
	 * Pending-rebind bits, guarded by this object's lock; the constructor's invalidateAll replaces
	 * the initial -1 with 1.
	 */
	private long mDirtyFlags = -1L;
	public final Button btnAddBack;
	public final Button btnSend;
	public final EditText etWifiPwd;
	public final ImageView ivClearBindWifiPwd;
	public final LinearLayout llSelectDevToConnect;
	public final LinearLayout llSetDecInternet;
	public final ListView lvSsidList;
	/**
	 * Root at slot 0, kept private; only its tag is cleared.
	 */
	private final LinearLayout mboundView0;
	public final Spinner spWifiList;
	public final TextView tvWifiList;
	public final TextView tvWifiPwd;

	public FragmentAddDevBinding(DataBindingComponent bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		// Eleven slots: the ten mapped ids plus the root at slot 0.
		final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
		this.btnAddBack = (Button) bindings[1];
		this.btnSend = (Button) bindings[10];
		this.etWifiPwd = (EditText) bindings[8];
		this.ivClearBindWifiPwd = (ImageView) bindings[9];
		this.llSelectDevToConnect = (LinearLayout) bindings[2];
		this.llSetDecInternet = (LinearLayout) bindings[4];
		this.lvSsidList = (ListView) bindings[3];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Removes the layout-name tag that bind checked, so setRootTag below can attach this
		// binding to the root.
		this.mboundView0.setTag(null);
		this.spWifiList = (Spinner) bindings[6];
		this.tvWifiList = (TextView) bindings[5];
		this.tvWifiPwd = (TextView) bindings[7];
		setRootTag(root);
		// Marks one pending bit and schedules a rebind, so hasPendingBindings is true until
		// executeBindings runs.
		invalidateAll();
	}

	protected void executeBindings()
	{
		long dirtyFlags = 0;
		synchronized (this)
		{
			// Clearing under the lock makes hasPendingBindings return false afterwards; no view
			// depends on a variable, so nothing else is updated.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			// Assigns rather than ORs, since one bit covers the whole layout.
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
		// Nothing is observed, so a field change never causes a rebind.
		return false;
	}

	public static FragmentAddDevBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
	{
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentAddDevBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
	{
		// With attachToRoot true the inflated screen is added to root; DataBindingUtil then builds
		// the binding for the layout's root view.
		return (FragmentAddDevBinding) DataBindingUtil.<FragmentAddDevBinding> inflate(inflater, R.layout.fragment_add_dev, root, attachToRoot, bindingComponent);
	}

	public static FragmentAddDevBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentAddDevBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
	{
		// With a null parent, the screen's root layout_ attributes have no parent to apply to, so
		// the caller must supply layout params when adding it.
		return bind(inflater.inflate(R.layout.fragment_add_dev, null, false), bindingComponent);
	}

	public static FragmentAddDevBinding bind(View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentAddDevBinding bind(View view, DataBindingComponent bindingComponent)
	{
		// A view from another layout, or one with a null tag, fails this check and throws before
		// any cast runs.
		if (!"layout/fragment_add_dev_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentAddDevBinding(bindingComponent, view);
	}

}
