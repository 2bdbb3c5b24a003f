/*
 * Wraps the inflated play history layout and exposes its title bar, back control, video area, bit
 * rate label, state switcher and history list as final fields. The constructor fills those fields
 * from the slot array built by mapBindings and marks the binding dirty. The static inflate
 * overloads either go through DataBindingUtil or inflate without a parent and then call bind. No
 * variables or observed fields exist, so the lock-guarded mDirtyFlags is the only state that
 * changes after construction.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.solvitec.keyfreecam.R;

public class FragmentPlayHistoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 9 follow the layout's id order; slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_history_title, 1);
        sViewsWithIds.put(R.id.iv_history_back, 2);
        sViewsWithIds.put(R.id.tv_cid, 3);
        sViewsWithIds.put(R.id.rl_history_layout, 4);
        sViewsWithIds.put(R.id.rl_history_videos, 5);
        sViewsWithIds.put(R.id.tv_history_bitRate, 6);
        sViewsWithIds.put(R.id.vs_history_state_view, 7);
        sViewsWithIds.put(R.id.iv_history_play, 8);
        sViewsWithIds.put(R.id.lv_history_list, 9);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    public final Button ivHistoryBack;
    public final ImageView ivHistoryPlay;
    public final RelativeLayout layoutHistoryTitle;
    public final ListView lvHistoryList;
    private final RelativeLayout rootLayout;
    public final RelativeLayout rlHistoryLayout;
    public final RelativeLayout rlHistoryVideos;
    public final TextView tvCid;
    public final TextView tvHistoryBitRate;
    /**
     * A ViewSwitcher holds two children and shows one at a time; which child means which state is
     * decided by the callers.
     */
    public final ViewSwitcher vsHistoryStateView;

    public FragmentPlayHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 10 is the root plus the nine mapped views; each cast below must match the
        // declared view class.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivHistoryBack = (Button) bindings[2];
        this.ivHistoryPlay = (ImageView) bindings[8];
        this.layoutHistoryTitle = (RelativeLayout) bindings[1];
        this.lvHistoryList = (ListView) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing this tag makes bind reject the same root later, so each view tree gets at most
        // one binding through bind.
        this.rootLayout.setTag(null);
        this.rlHistoryLayout = (RelativeLayout) bindings[4];
        this.rlHistoryVideos = (RelativeLayout) bindings[5];
        this.tvCid = (TextView) bindings[3];
        this.tvHistoryBitRate = (TextView) bindings[6];
        this.vsHistoryStateView = (ViewSwitcher) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit this binding uses and then asks for a rebind.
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

    public boolean setVariable(int variableId, Object variable)  {
        // There is no bindable variable, so every id is refused and the argument is ignored.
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
        // Reads and zeroes the flags under the lock; no view is updated, and only the pending
        // state is cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentPlayHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPlayHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentPlayHistoryBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_play_history, root, attachToRoot, bindingComponent);
    }
    public static FragmentPlayHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPlayHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent and sends it through the tag check, so the result
        // is never attached to a container.
        return bind(inflater.inflate(R.layout.fragment_play_history, null, false), bindingComponent);
    }
    public static FragmentPlayHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPlayHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose plain tag is not this layout's root tag, including null after
        // a previous bind.
        if (!"layout/fragment_play_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlayHistoryBinding(bindingComponent, view);
    }
}
