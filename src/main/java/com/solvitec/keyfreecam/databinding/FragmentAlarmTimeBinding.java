/*
 * Gives typed access to the views of the fragment_alarm_time layout: eleven views are located by
 * ID once, cast and kept in public final fields, so callers need no findViewById. Every static
 * inflate and bind entry point ends in the constructor, which maps the views through
 * sViewsWithIds, tags the root and marks the binding dirty. The layout carries no variables or
 * observable fields, so setVariable and onFieldChange accept nothing and executeBindings only
 * resets mDirtyFlags under the object's lock; mDirtyFlags is the one piece of state these methods
 * share.
 */
package com.solvitec.keyfreecam.databinding;

import android.view.View;

import com.solvitec.keyfreecam.R;

public class FragmentAlarmTimeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs each view ID with its slot in the array mapBindings returns; slot 0 holds the root, so
     * the IDs fill slots 1 to 11 and the constructor asks for 12 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_set_back, 1);
        sViewsWithIds.put(R.id.rl_everyday, 2);
        sViewsWithIds.put(R.id.iv_everyday, 3);
        sViewsWithIds.put(R.id.rl_workday, 4);
        sViewsWithIds.put(R.id.iv_workday, 5);
        sViewsWithIds.put(R.id.rl_never_alarm, 6);
        sViewsWithIds.put(R.id.iv_never_alarm, 7);
        sViewsWithIds.put(R.id.rl_show_start_time, 8);
        sViewsWithIds.put(R.id.tv_start_time, 9);
        sViewsWithIds.put(R.id.rl_show_end_time, 10);
        sViewsWithIds.put(R.id.tv_end_time, 11);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.Button btnSetBack;
    public final android.widget.ImageView ivEveryday;
    public final android.widget.ImageView ivNeverAlarm;
    public final android.widget.ImageView ivWorkday;
    public final android.widget.RelativeLayout rlEveryday;
    public final android.widget.RelativeLayout rlNeverAlarm;
    public final android.widget.RelativeLayout rlShowEndTime;
    public final android.widget.RelativeLayout rlShowStartTime;
    public final android.widget.RelativeLayout rlWorkday;
    public final android.widget.TextView tvEndTime;
    public final android.widget.TextView tvStartTime;

    public FragmentAlarmTimeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every cast below must match the widget class the layout uses at that ID; if the layout
        // changes so that, say, btn_set_back is no longer a Button, construction fails with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnSetBack = (android.widget.Button) bindings[1];
        this.ivEveryday = (android.widget.ImageView) bindings[3];
        this.ivNeverAlarm = (android.widget.ImageView) bindings[7];
        this.ivWorkday = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped, so a second bind() on this same
        // view fails the tag check.
        this.mboundView0.setTag(null);
        this.rlEveryday = (android.widget.RelativeLayout) bindings[2];
        this.rlNeverAlarm = (android.widget.RelativeLayout) bindings[6];
        this.rlShowEndTime = (android.widget.RelativeLayout) bindings[10];
        this.rlShowStartTime = (android.widget.RelativeLayout) bindings[8];
        this.rlWorkday = (android.widget.RelativeLayout) bindings[4];
        this.tvEndTime = (android.widget.TextView) bindings[11];
        this.tvStartTime = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Field initializers run right after super returns, so mDirtyFlags is already all ones
        // here; this call narrows it to 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
     * No variables exist in this layout, so every variableId is refused with false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the same lock that invalidateAll takes keeps a concurrent
        // invalidation from being wiped between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty count
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentAlarmTimeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAlarmTimeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAlarmTimeBinding)android.databinding.DataBindingUtil.<FragmentAlarmTimeBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_alarm_time, root, attachToRoot, bindingComponent);
    }
    public static FragmentAlarmTimeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAlarmTimeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_alarm_time, null, false), bindingComponent);
    }
    public static FragmentAlarmTimeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAlarmTimeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/fragment_alarm_time_0" is accepted; a view from
        // another layout, an untagged view or one already bound here (its tag is now null) throws
        // with the tag it found.
        if (!"layout/fragment_alarm_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAlarmTimeBinding(bindingComponent, view);
    }
}
