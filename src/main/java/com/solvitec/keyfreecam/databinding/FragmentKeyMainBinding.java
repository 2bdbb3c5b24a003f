/*
 * Holds typed references to the views of fragment_key_main: a title bar, three buttons and a list
 * view. The constructor resolves them from the root in one pass of mapBindings, then flags the
 * binding dirty and requests a rebind. Because the layout carries no variables, rebinding reduces
 * to clearing the dirty flags, and every setVariable call is declined. Instances come from the
 * static inflate and bind overloads, which end in either the tag-checked bind or
 * DataBindingUtil.inflate.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvitec.keyfreecam.R;

public class FragmentKeyMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the order of the puts below: rlTitleMainKey takes 1 and lvMainList takes 4.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btnKeyListBack;
    public final Button btnScanKey;
    public final Button btnShowSavedKey;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final ListView lvMainList;
    public final RelativeLayout rlTitleMainKey;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_main_key, 1);
        sViewsWithIds.put(R.id.btn_key_list_back, 2);
        sViewsWithIds.put(R.id.btn_show_saved_key, 3);
        sViewsWithIds.put(R.id.lv_main_list, 4);
        sViewsWithIds.put(R.id.btn_scan_key, 5);
    }

    public FragmentKeyMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root at 0 and the five ids. Each cast below must match the view type in
        // that slot, or construction fails with a ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnKeyListBack = (Button) bindings[2];
        this.btnScanKey = (Button) bindings[5];
        this.btnShowSavedKey = (Button) bindings[3];
        this.lvMainList = (ListView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tag is cleared after the root is stored, so the layout marker no longer sits on the
        // root once it is bound.
        this.mboundView0.setTag(null);
        this.rlTitleMainKey = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the whole binding dirty again. With nothing bound, the only effect is another empty
     * executeBindings pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean pending = false;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false because no observable fields are tracked, so no field change ever marks the
     * binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroing the flags makes hasPendingBindings return false afterwards.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentKeyMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout into root, attaching it only if attachToRoot is true,
     * and this method casts the binding that DataBindingUtil builds.
     */
    public static FragmentKeyMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (FragmentKeyMainBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_key_main, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Chains to the two-argument overload with the default component from DataBindingUtil.
     */
    public static FragmentKeyMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentKeyMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_key_main, null, false), bindingComponent);
    }

    public static FragmentKeyMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged layout/fragment_key_main_0. Any other tag throws.
     */
    public static FragmentKeyMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_key_main_0".equals(view.getTag())) {
            return new FragmentKeyMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
