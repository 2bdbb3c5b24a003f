/*
 * Holds typed references to every view of the bell call layout, so callers reach them without
 * repeated lookups. The static table maps each view id to a slot number. The constructor has the
 * ViewDataBinding base walk the view tree once into a 26-slot array and casts each slot into a
 * public final field, with slot 0 holding the root RelativeLayout. The static inflate and bind
 * factories all end in the constructor, either through bind or through DataBindingUtil. No layout
 * variables are declared, so the dirty-flag methods only record whether a rebind is pending.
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
import android.widget.ViewSwitcher;

import com.solvitec.keyfreecam.R;

public class ActivityBellCallBinding extends android.databinding.ViewDataBinding
{
	/**
	 * No included layouts, so mapBindings is passed null for them.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each R.id to its slot in the bindings array: slots 1 through 25 here, while slot 0 is
	 * the root, which needs no entry.
	 */
	private static final SparseIntArray sViewsWithIds;

	static
	{
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rl_bell_call_title, 1);
		sViewsWithIds.put(R.id.btn_bell_call_back, 2);
		sViewsWithIds.put(R.id.tv_bell_call_title, 3);
		sViewsWithIds.put(R.id.rl_bell_call_wrap, 4);
		sViewsWithIds.put(R.id.iv_bell_call_send_pic, 5);
		sViewsWithIds.put(R.id.rl_bell_call_play, 6);
		sViewsWithIds.put(R.id.tv_bell_call_bitRate, 7);
		sViewsWithIds.put(R.id.vs_bell_play_or_not, 8);
		sViewsWithIds.put(R.id.iv_playing_bell_call, 9);
		sViewsWithIds.put(R.id.rl_bell_call_do_something, 10);
		sViewsWithIds.put(R.id.rl_bell_call_before, 11);
		sViewsWithIds.put(R.id.iv_bell_call_before_line_center, 12);
		sViewsWithIds.put(R.id.rl_bell_call_before_left, 13);
		sViewsWithIds.put(R.id.btn_bell_call_down, 14);
		sViewsWithIds.put(R.id.iv_bell_call_down, 15);
		sViewsWithIds.put(R.id.rl_bell_call_before_right, 16);
		sViewsWithIds.put(R.id.btn_bell_call_up, 17);
		sViewsWithIds.put(R.id.tv_bell_call_up, 18);
		sViewsWithIds.put(R.id.rl_bell_call_after, 19);
		sViewsWithIds.put(R.id.btn_bell_call_up_to_down, 20);
		sViewsWithIds.put(R.id.iv_bell_call_after_down, 21);
		sViewsWithIds.put(R.id.rl_bell_call_after_left, 22);
		sViewsWithIds.put(R.id.btn_bell_call_cut_pic, 23);
		sViewsWithIds.put(R.id.rl_bell_call_after_right, 24);
		sViewsWithIds.put(R.id.btn_bell_call_talk, 25);
	}

	/**
	 * Bit set of pending rebinds, read and written only under this object's lock; the
	 * constructor's invalidateAll replaces the initial -1 with 1.
	 */
	private long mDirtyFlags = -1L;
	public final Button btnBellCallBack;
	public final Button btnBellCallCutPic;
	public final Button btnBellCallDown;
	public final Button btnBellCallTalk;
	public final Button btnBellCallUp;
	public final Button btnBellCallUpToDown;
	/**
	 * Typed as TextView, so the view at slot 21 must be a TextView in the layout or the cast in
	 * the constructor throws ClassCastException.
	 */
	public final TextView ivBellCallAfterDown;
	public final ImageView ivBellCallBeforeLineCenter;
	public final TextView ivBellCallDown;
	public final ImageView ivBellCallSendPic;
	public final ImageView ivPlayingBellCall;
	/**
	 * Root of the layout at slot 0; it is kept private and only has its tag cleared.
	 */
	private final RelativeLayout mboundView0;
	public final RelativeLayout rlBellCallAfter;
	public final RelativeLayout rlBellCallAfterLeft;
	public final RelativeLayout rlBellCallAfterRight;
	public final RelativeLayout rlBellCallBefore;
	public final RelativeLayout rlBellCallBeforeLeft;
	public final RelativeLayout rlBellCallBeforeRight;
	public final RelativeLayout rlBellCallDoSomething;
	public final RelativeLayout rlBellCallPlay;
	public final RelativeLayout rlBellCallTitle;
	public final RelativeLayout rlBellCallWrap;
	public final TextView tvBellCallBitRate;
	public final TextView tvBellCallTitle;
	public final TextView tvBellCallUp;
	public final ViewSwitcher vsBellPlayOrNot;

	public ActivityBellCallBinding(DataBindingComponent bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		// The count 26 is the 25 mapped ids plus the root, so it must stay greater than the
		// highest slot in sViewsWithIds.
		final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
		this.btnBellCallBack = (Button) bindings[2];
		this.btnBellCallCutPic = (Button) bindings[23];
		this.btnBellCallDown = (Button) bindings[14];
		this.btnBellCallTalk = (Button) bindings[25];
		this.btnBellCallUp = (Button) bindings[17];
		this.btnBellCallUpToDown = (Button) bindings[20];
		this.ivBellCallAfterDown = (TextView) bindings[21];
		this.ivBellCallBeforeLineCenter = (ImageView) bindings[12];
		this.ivBellCallDown = (TextView) bindings[15];
		this.ivBellCallSendPic = (ImageView) bindings[5];
		this.ivPlayingBellCall = (ImageView) bindings[9];
		this.mboundView0 = (RelativeLayout) bindings[0];
		// Clears the layout-name tag that bind checked, so the root's plain tag is free again;
		// setRootTag below then attaches this binding to the root.
		this.mboundView0.setTag(null);
		this.rlBellCallAfter = (RelativeLayout) bindings[19];
		this.rlBellCallAfterLeft = (RelativeLayout) bindings[22];
		this.rlBellCallAfterRight = (RelativeLayout) bindings[24];
		this.rlBellCallBefore = (RelativeLayout) bindings[11];
		this.rlBellCallBeforeLeft = (RelativeLayout) bindings[13];
		this.rlBellCallBeforeRight = (RelativeLayout) bindings[16];
		this.rlBellCallDoSomething = (RelativeLayout) bindings[10];
		this.rlBellCallPlay = (RelativeLayout) bindings[6];
		this.rlBellCallTitle = (RelativeLayout) bindings[1];
		this.rlBellCallWrap = (RelativeLayout) bindings[4];
		this.tvBellCallBitRate = (TextView) bindings[7];
		this.tvBellCallTitle = (TextView) bindings[3];
		this.tvBellCallUp = (TextView) bindings[18];
		this.vsBellPlayOrNot = (ViewSwitcher) bindings[8];
		setRootTag(root);
		// Sets one pending bit and schedules a rebind, so hasPendingBindings is true straight
		// after construction.
		invalidateAll();
	}

	/**
	 * Takes and clears the flags under the lock; no view depends on a variable, so nothing else is
	 * updated, but clearing makes hasPendingBindings return false afterwards.
	 */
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
			// Assigns rather than ORs, since a single bit stands for the whole layout when there
			// are no variables.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// True from construction until executeBindings has run.
			return mDirtyFlags != 0;
		}
	}

	/**
	 * No variables are declared, so every id is rejected with false.
	 */
	public boolean setVariable(int variableId, Object variable)
	{
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// No observable fields are registered, so a change never triggers a rebind.
		return false;
	}

	public static ActivityBellCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
	{
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityBellCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
	{
		// With attachToRoot true the inflated tree is added to root; DataBindingUtil then creates
		// the binding for the layout's root view.
		return (ActivityBellCallBinding) DataBindingUtil.<ActivityBellCallBinding> inflate(inflater, R.layout.activity_bell_call, root, attachToRoot, bindingComponent);
	}

	public static ActivityBellCallBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityBellCallBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
	{
		// With a null parent, the layout's root layout_ attributes have no parent to apply to, so
		// the caller must set layout params when adding the view.
		return bind(inflater.inflate(R.layout.activity_bell_call, null, false), bindingComponent);
	}

	public static ActivityBellCallBinding bind(View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityBellCallBinding bind(View view, DataBindingComponent bindingComponent)
	{
		// Rejects any view not inflated from this layout: a view from another layout carries a
		// different tag, and a null tag also fails because equals is called on the literal.
		if (!"layout/activity_bell_call_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityBellCallBinding(bindingComponent, view);
	}

}
