/*
 * Wraps the inflated main screen layout, exposing its 47 id-bearing views as final typed fields:
 * title bar, device and navigation buttons, the refreshable device list, and the account and about
 * scroll areas. Every inflate and bind overload ends in the constructor, which casts each slot
 * from mapBindings into its field and then calls invalidateAll. The layout declares no bindable
 * variables, so setVariable rejects every id and onFieldChange never reports a change. The only
 * shared state is mDirtyFlags, written under the instance lock by invalidateAll and
 * executeBindings and read by hasPendingBindings.
 */
package com.solvitec.keyfreecam.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.datamodel.RefreshableView;

public class FragmentMainUiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Each entry gives a view id its slot in the bindings array. Slots run from 1 to 47 in layout
     * order, and slot 0 is kept for the root, which mapBindings finds through its layout tag
     * rather than through this map.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_list_title, 1);
        sViewsWithIds.put(R.id.tv_main_title, 2);
        sViewsWithIds.put(R.id.btn_show_dev_msg_list, 3);
        sViewsWithIds.put(R.id.iv_red_dot, 4);
        sViewsWithIds.put(R.id.show_text, 5);
        sViewsWithIds.put(R.id.ll_model_switch, 6);
        sViewsWithIds.put(R.id.ll_have_child, 7);
        sViewsWithIds.put(R.id.rl_to_dev_list, 8);
        sViewsWithIds.put(R.id.iv_dev_logo, 9);
        sViewsWithIds.put(R.id.btn_devices, 10);
        sViewsWithIds.put(R.id.jump_to_key, 11);
        sViewsWithIds.put(R.id.iv_jump_to_key, 12);
        sViewsWithIds.put(R.id.btn_jump_to_key, 13);
        sViewsWithIds.put(R.id.rl_add_device, 14);
        sViewsWithIds.put(R.id.iv_add_device, 15);
        sViewsWithIds.put(R.id.btn_add_device, 16);
        sViewsWithIds.put(R.id.rl_to_user, 17);
        sViewsWithIds.put(R.id.iv_user_logo, 18);
        sViewsWithIds.put(R.id.btn_my, 19);
        sViewsWithIds.put(R.id.rl_to_system, 20);
        sViewsWithIds.put(R.id.iv_to_system, 21);
        sViewsWithIds.put(R.id.btn_to_system, 22);
        sViewsWithIds.put(R.id.refreshable_view, 23);
        sViewsWithIds.put(R.id.lv_cid_list, 24);
        sViewsWithIds.put(R.id.sv_user, 25);
        sViewsWithIds.put(R.id.ll_user, 26);
        sViewsWithIds.put(R.id.tv_my_account, 27);
        sViewsWithIds.put(R.id.tv_account_num, 28);
        sViewsWithIds.put(R.id.rl_to_nickname_ui, 29);
        sViewsWithIds.put(R.id.tv_nickname, 30);
        sViewsWithIds.put(R.id.tv_set_nickname, 31);
        sViewsWithIds.put(R.id.iv_2, 32);
        sViewsWithIds.put(R.id.tv_email, 33);
        sViewsWithIds.put(R.id.tv_set_email, 34);
        sViewsWithIds.put(R.id.iv_3, 35);
        sViewsWithIds.put(R.id.rl_to_change_pwd, 36);
        sViewsWithIds.put(R.id.tv_new_pwd, 37);
        sViewsWithIds.put(R.id.btn_logout, 38);
        sViewsWithIds.put(R.id.sv_about_soft, 39);
        sViewsWithIds.put(R.id.ll_about_soft, 40);
        sViewsWithIds.put(R.id.rl_app_version_show, 41);
        sViewsWithIds.put(R.id.iv_logo_show_vision, 42);
        sViewsWithIds.put(R.id.rl_talk_to_us, 43);
        sViewsWithIds.put(R.id.iv_4, 44);
        sViewsWithIds.put(R.id.rl_new_version, 45);
        sViewsWithIds.put(R.id.tv_new_version, 46);
        sViewsWithIds.put(R.id.iv_new_version, 47);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    public final Button btnAddDevice;
    public final Button btnDevices;
    public final Button btnJumpToKey;
    public final Button btnLogout;
    public final Button btnMy;
    /**
     * Typed as ImageView despite its name, so the layout's btn_show_dev_msg_list must be an
     * ImageView or a subclass, or the constructor's cast fails.
     */
    public final ImageView btnShowDevMsgList;
    public final Button btnToSystem;
    public final ImageView iv2;
    public final ImageView iv3;
    public final ImageView iv4;
    public final ImageView ivAddDevice;
    public final ImageView ivDevLogo;
    public final ImageView ivJumpToKey;
    public final ImageView ivLogoShowVision;
    public final ImageView ivNewVersion;
    public final ImageView ivRedDot;
    public final ImageView ivToSystem;
    public final ImageView ivUserLogo;
    public final RelativeLayout jumpToKey;
    public final RelativeLayout llAboutSoft;
    public final LinearLayout llHaveChild;
    public final RelativeLayout llListTitle;
    public final RelativeLayout llModelSwitch;
    public final LinearLayout llUser;
    /**
     * The list is a RecyclerView, so callers must attach an adapter and a layout manager before it
     * shows rows.
     */
    public final RecyclerView lvCidList;
    /**
     * Private because callers reach the root through getRoot on the base class.
     */
    private final RelativeLayout rootLayout;
    /**
     * A project view type from the datamodel package; the cast in the constructor needs the layout
     * to declare this exact class at refreshable_view.
     */
    public final RefreshableView refreshableView;
    public final RelativeLayout rlAddDevice;
    public final RelativeLayout rlAppVersionShow;
    public final RelativeLayout rlNewVersion;
    public final RelativeLayout rlTalkToUs;
    public final RelativeLayout rlToChangePwd;
    public final RelativeLayout rlToDevList;
    public final RelativeLayout rlToNicknameUi;
    public final RelativeLayout rlToSystem;
    public final RelativeLayout rlToUser;
    public final TextView showText;
    public final ScrollView svAboutSoft;
    public final ScrollView svUser;
    public final TextView tvAccountNum;
    public final TextView tvEmail;
    public final TextView tvMainTitle;
    public final TextView tvMyAccount;
    public final TextView tvNewPwd;
    public final TextView tvNewVersion;
    public final TextView tvNickname;
    public final TextView tvSetEmail;
    public final TextView tvSetNickname;

    public FragmentMainUiBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument 0 registers no observable fields, which is why onFieldChange below
        // never has a field id to handle.
        super(bindingComponent, root, 0);
        // Size 48 is the root in slot 0 plus the 47 mapped ids; a slot index larger than 47 in
        // sViewsWithIds would not fit in this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds);
        this.btnAddDevice = (Button) bindings[16];
        this.btnDevices = (Button) bindings[10];
        this.btnJumpToKey = (Button) bindings[13];
        this.btnLogout = (Button) bindings[38];
        this.btnMy = (Button) bindings[19];
        this.btnShowDevMsgList = (ImageView) bindings[3];
        this.btnToSystem = (Button) bindings[22];
        this.iv2 = (ImageView) bindings[32];
        this.iv3 = (ImageView) bindings[35];
        this.iv4 = (ImageView) bindings[44];
        this.ivAddDevice = (ImageView) bindings[15];
        this.ivDevLogo = (ImageView) bindings[9];
        this.ivJumpToKey = (ImageView) bindings[12];
        this.ivLogoShowVision = (ImageView) bindings[42];
        this.ivNewVersion = (ImageView) bindings[47];
        this.ivRedDot = (ImageView) bindings[4];
        this.ivToSystem = (ImageView) bindings[21];
        this.ivUserLogo = (ImageView) bindings[18];
        this.jumpToKey = (RelativeLayout) bindings[11];
        this.llAboutSoft = (RelativeLayout) bindings[40];
        this.llHaveChild = (LinearLayout) bindings[7];
        this.llListTitle = (RelativeLayout) bindings[1];
        this.llModelSwitch = (RelativeLayout) bindings[6];
        this.llUser = (LinearLayout) bindings[26];
        this.lvCidList = (RecyclerView) bindings[24];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag that bind checks, so a second bind on this root throws rather
        // than building two bindings for one view tree.
        this.rootLayout.setTag(null);
        this.refreshableView = (RefreshableView) bindings[23];
        this.rlAddDevice = (RelativeLayout) bindings[14];
        this.rlAppVersionShow = (RelativeLayout) bindings[41];
        this.rlNewVersion = (RelativeLayout) bindings[45];
        this.rlTalkToUs = (RelativeLayout) bindings[43];
        this.rlToChangePwd = (RelativeLayout) bindings[36];
        this.rlToDevList = (RelativeLayout) bindings[8];
        this.rlToNicknameUi = (RelativeLayout) bindings[29];
        this.rlToSystem = (RelativeLayout) bindings[20];
        this.rlToUser = (RelativeLayout) bindings[17];
        this.showText = (TextView) bindings[5];
        this.svAboutSoft = (ScrollView) bindings[39];
        this.svUser = (ScrollView) bindings[25];
        this.tvAccountNum = (TextView) bindings[28];
        this.tvEmail = (TextView) bindings[33];
        this.tvMainTitle = (TextView) bindings[2];
        this.tvMyAccount = (TextView) bindings[27];
        this.tvNewPwd = (TextView) bindings[37];
        this.tvNewVersion = (TextView) bindings[46];
        this.tvNickname = (TextView) bindings[30];
        this.tvSetEmail = (TextView) bindings[34];
        this.tvSetNickname = (TextView) bindings[31];
        // Stores this binding on the root view, which lets a later lookup of the binding from the
        // view find this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag bit ever set.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which will reset the flags to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock makes this read see a write made by invalidateAll or executeBindings on another
        // thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids exist for this layout, so any id, including a valid one from another
        // layout, returns false without storing the value.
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
        // Takes and zeroes the flags in one locked step; nothing is applied to the views, so after
        // this call hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentMainUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil, which inflates the layout under the given parent and, when
     * attachToRoot is true, adds it as a child.
     */
    public static FragmentMainUiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMainUiBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_main_ui, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainUiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the root's layout params are not resolved against any
        // container, then passes the view through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_main_ui, null, false), bindingComponent);
    }
    public static FragmentMainUiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainUiBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the tag placed on the layout root passes; a view from another layout, or one
        // already bound (tag now null), throws with its tag in the message.
        if (!"layout/fragment_main_ui_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainUiBinding(bindingComponent, view);
    }
}
