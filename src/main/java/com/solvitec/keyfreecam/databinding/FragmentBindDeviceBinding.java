/*
 * Gives typed access to the views of the fragment_bind_device layout: eleven views, among them a
 * ListView, a Spinner and an EditText, are located by ID and held in public final fields. The
 * static inflate and bind methods all end in the constructor, which maps views via sViewsWithIds
 * into a 12-slot array, casts them, tags the root and invalidates. No variables or observed fields
 * exist, so the binding never writes to these widgets. mDirtyFlags is the only state its methods
 * share; invalidateAll sets it and executeBindings clears it under one lock.
 */
package com.solvitec.keyfreecam.databinding;

import android.view.View;

import com.solvitec.keyfreecam.R;

public class FragmentBindDeviceBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so the eleven IDs map to slots 1 to 11, which fixes the 12 passed to
     * mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_add_back, 1);
        sViewsWithIds.put(R.id.ll_select_dev_to_connect, 2);
        sViewsWithIds.put(R.id.lv_ssid_list, 3);
        sViewsWithIds.put(R.id.ll_set_dec_internet, 4);
        sViewsWithIds.put(R.id.tv_wifi_list, 5);
        sViewsWithIds.put(R.id.sp_wifi_list, 6);
        sViewsWithIds.put(R.id.tv_wifi_pwd, 7);
        sViewsWithIds.put(R.id.et_wifi_pwd, 8);
        sViewsWithIds.put(R.id.btn_show_bind_wifi_pwd, 9);
        sViewsWithIds.put(R.id.iv_clear_bind_wifi_pwd, 10);
        sViewsWithIds.put(R.id.btn_send, 11);
    }
    // views
    public final android.widget.Button btnAddBack;
    public final android.widget.Button btnSend;
    public final android.widget.Button btnShowBindWifiPwd;
    public final android.widget.EditText etWifiPwd;
    public final android.widget.ImageView ivClearBindWifiPwd;
    public final android.widget.LinearLayout llSelectDevToConnect;
    public final android.widget.LinearLayout llSetDecInternet;
    public final android.widget.ListView lvSsidList;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.Spinner spWifiList;
    public final android.widget.TextView tvWifiList;
    public final android.widget.TextView tvWifiPwd;

    public FragmentBindDeviceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast below depends on the layout using that widget class at the mapped ID; for
        // instance slot 6 (sp_wifi_list) must be a Spinner and slot 8 (et_wifi_pwd) an EditText,
        // or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnAddBack = (android.widget.Button) bindings[1];
        this.btnSend = (android.widget.Button) bindings[11];
        this.btnShowBindWifiPwd = (android.widget.Button) bindings[9];
        this.etWifiPwd = (android.widget.EditText) bindings[8];
        this.ivClearBindWifiPwd = (android.widget.ImageView) bindings[10];
        this.llSelectDevToConnect = (android.widget.LinearLayout) bindings[2];
        this.llSetDecInternet = (android.widget.LinearLayout) bindings[4];
        this.lvSsidList = (android.widget.ListView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the root's tag set to null, calling bind() on this view a second time fails its tag
        // check.
        this.mboundView0.setTag(null);
        this.spWifiList = (android.widget.Spinner) bindings[6];
        this.tvWifiList = (android.widget.TextView) bindings[5];
        this.tvWifiPwd = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // The field initializer has already run after super, setting mDirtyFlags to all ones; this
        // call narrows it to 0x1 and requests a rebind, leaving hasPendingBindings true until
        // executeBindings runs.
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Every variableId is refused with false because the layout declares none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset happen in one locked step, so an invalidateAll arriving meanwhile keeps
        // its bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty count
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentBindDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBindDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentBindDeviceBinding)android.databinding.DataBindingUtil.<FragmentBindDeviceBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_bind_device, root, attachToRoot, bindingComponent);
    }
    public static FragmentBindDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBindDeviceBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then routes through bind so the same tag
        // check applies as for any view passed in from outside.
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_bind_device, null, false), bindingComponent);
    }
    public static FragmentBindDeviceBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBindDeviceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/fragment_bind_device_0" passes; a null tag, a view of another
        // layout or an already-bound root (tag cleared) raises a RuntimeException showing the tag
        // found.
        if (!"layout/fragment_bind_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBindDeviceBinding(bindingComponent, view);
    }
}
