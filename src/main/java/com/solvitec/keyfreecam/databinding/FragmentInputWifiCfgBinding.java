/*
 * Binds the fragment_input_wifi_cfg layout to typed fields: a Spinner for the wifi list, a
 * password EditText, an ImageView beside it, two label TextViews and a send button. The static
 * inflate and bind entry points all end in the constructor. The constructor resolves each view
 * from its mapBindings slot, tags the root with the binding and marks it dirty. Only mDirtyFlags
 * is shared between invalidateAll, hasPendingBindings and executeBindings, and it is always
 * accessed inside a synchronized block.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentInputWifiCfgBinding extends ViewDataBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each listed id its slot, 1 to 6, in the mapBindings result. Slot 0 belongs to the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_wifi_list, 1);
        sViewsWithIds.put(R.id.sp_wifi_list, 2);
        sViewsWithIds.put(R.id.tv_wifi_pwd, 3);
        sViewsWithIds.put(R.id.et_wifi_pwd, 4);
        sViewsWithIds.put(R.id.iv_clear_bind_wifi_pwd, 5);
        sViewsWithIds.put(R.id.btn_send, 6);
    }

    public final Button btnSend;

    public final EditText etWifiPwd;

    public final ImageView ivClearBindWifiPwd;
    /**
     * The root LinearLayout, stored privately for the tag reset in the constructor.
     */
    private final LinearLayout mboundView0;
    public final Spinner spWifiList;

    public final TextView tvWifiList;

    public final TextView tvWifiPwd;
    /**
     * Set to -1 so that all bits start set, and the binding reports pending work until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public FragmentInputWifiCfgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds 7 views: the root and six mapped ids. For example, sp_wifi_list is
        // mapped to 2, so bindings[2] is cast to Spinner for spWifiList.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnSend = (Button) bindings[6];
        this.etWifiPwd = (EditText) bindings[4];
        this.ivClearBindWifiPwd = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag once the root has been matched.
        this.mboundView0.setTag(null);
        this.spWifiList = (Spinner) bindings[2];
        this.tvWifiList = (TextView) bindings[1];
        this.tvWifiPwd = (TextView) bindings[3];
        // Associates this binding with the root view through its tag storage.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Updates the flag under the lock and then requests a rebind pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any non-zero flag and false once executeBindings has zeroed it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The only branch is default, so every variable id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        default:
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentInputWifiCfgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentInputWifiCfgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation and the optional attach to root are handled by DataBindingUtil with this
        // layout id.
        return (FragmentInputWifiCfgBinding)DataBindingUtil.<FragmentInputWifiCfgBinding>inflate(inflater, R.layout.fragment_input_wifi_cfg, root, attachToRoot, bindingComponent);
    }
    public static FragmentInputWifiCfgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentInputWifiCfgBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_input_wifi_cfg, null, false), bindingComponent);
    }
    public static FragmentInputWifiCfgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Refuses with RuntimeException any view whose tag is not the expected marker, and prints the
     * tag that was actually found.
     */
    public static FragmentInputWifiCfgBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_input_wifi_cfg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInputWifiCfgBinding(bindingComponent, view);
    }
}
