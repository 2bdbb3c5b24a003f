/*
 * Wraps the fragment_dev_message layout and gives typed, final references to its seventeen views
 * that carry ids, so callers do not need repeated view lookups. Every inflate overload and bind
 * end in the constructor, which maps the view tree once and then marks the binding dirty. The
 * layout declares no variables and no observed fields, so the dirty flag only records whether a
 * binding pass is pending, and executeBindings writes nothing to the views.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentDevMessageBinding extends ViewDataBinding
{
    /**
     * Null because the layout includes no other binding layouts for mapBindings to resolve.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The constructor reads
     * the same slot numbers back, so renumbering an entry means changing the matching cast below.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btnMsgBack;
    public final Button btnUnbindDev;
    public final ImageView ivDevIco;
    public final ImageView ivDevMsg1;
    public final ImageView ivDevMsg2;
    public final ImageView ivDevMsg4;
    public final ImageView ivDevMsgIco;
    public final ImageView ivIcoSdcard;
    public final ImageView ivNetwifiIco;
    /**
     * A bit set of pending changes, read and written only under this object's monitor; nonzero
     * means a binding pass is still owed.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlSdcardMsg;
    public final RelativeLayout rlToDevmsg;
    public final RelativeLayout rlToDevname;
    public final RelativeLayout rlToNetmsg;
    public final TextView tvDevCode;
    public final TextView tvDeviceName;
    public final TextView tvSdcardStorage;
    public final TextView tvWifiName;
    
    static {
        sViewsWithIds = new SparseIntArray();
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.btn_msg_back, 1);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.rl_to_devname, 2);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.iv_dev_ico, 3);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.tv_device_name, 4);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.iv_dev_msg_1, 5);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.rl_to_devmsg, 6);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.iv_dev_msg_ico, 7);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.tv_dev_code, 8);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.iv_dev_msg_2, 9);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.rl_to_netmsg, 10);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.iv_netwifi_ico, 11);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.tv_wifi_name, 12);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.rl_sdcard_msg, 13);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.iv_ico_sdcard, 14);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.tv_sdcard_storage, 15);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.iv_dev_msg_4, 16);
        FragmentDevMessageBinding.sViewsWithIds.put(R.id.btn_unbind_dev, 17);
    }
    
    public FragmentDevMessageBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eighteen slots, which is slot 0 for the root plus slots 1 to 17 from sViewsWithIds. A
        // view added to the map without raising this count would fall outside the array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, FragmentDevMessageBinding.sIncludes, FragmentDevMessageBinding.sViewsWithIds);
        // Each cast must match the view's type in the layout, or construction fails with
        // ClassCastException. For example, slot 1 holds btn_msg_back, so it is cast to Button.
        this.btnMsgBack = (Button)bindings[1];
        this.btnUnbindDev = (Button)bindings[17];
        this.ivDevIco = (ImageView)bindings[3];
        this.ivDevMsg1 = (ImageView)bindings[5];
        this.ivDevMsg2 = (ImageView)bindings[9];
        this.ivDevMsg4 = (ImageView)bindings[16];
        this.ivDevMsgIco = (ImageView)bindings[7];
        this.ivIcoSdcard = (ImageView)bindings[14];
        this.ivNetwifiIco = (ImageView)bindings[11];
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag((Object)null);
        this.rlSdcardMsg = (RelativeLayout)bindings[13];
        this.rlToDevmsg = (RelativeLayout)bindings[6];
        this.rlToDevname = (RelativeLayout)bindings[2];
        this.rlToNetmsg = (RelativeLayout)bindings[10];
        this.tvDevCode = (TextView)bindings[8];
        this.tvDeviceName = (TextView)bindings[4];
        this.tvSdcardStorage = (TextView)bindings[15];
        this.tvWifiName = (TextView)bindings[12];
        // Records this binding on the root view so it can be found from the view later.
        this.setRootTag(root);
        // Replaces the -1 set above with 1, so hasPendingBindings reports true until the first
        // executeBindings runs.
        this.invalidateAll();
    }
    
    public static FragmentDevMessageBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * DataBindingUtil inflates the layout and chooses the binding class from the layout id;
     * attachToRoot behaves as it does in LayoutInflater.
     */
    public static FragmentDevMessageBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return (FragmentDevMessageBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_dev_message, root, attachToRoot, bindingComponent);
    }
    
    public static FragmentDevMessageBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * Inflates with no parent and without attaching, so the root's layout parameters are not
     * resolved against a parent, then checks the result through bind.
     */
    public static FragmentDevMessageBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_dev_message, (ViewGroup)null, false), bindingComponent);
    }
    
    public static FragmentDevMessageBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentDevMessageBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; a null tag or another layout's tag
        // falls through to the exception.
        if ("layout/fragment_dev_message_0".equals(view.getTag())) {
            return new FragmentDevMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    protected void executeBindings() {
        // Reading and resetting the flags under one lock keeps a concurrent invalidateAll from
        // being lost between the two steps.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called outside the lock to schedule the pass that later runs executeBindings.
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The superclass was given zero observed fields, so no field change ever asks for a
        // rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Rejects every variable id because the layout declares none; the false result tells
        // callers the id was not taken.
        return false;
    }
}
