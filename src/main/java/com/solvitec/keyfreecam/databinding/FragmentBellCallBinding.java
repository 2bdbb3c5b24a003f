/*
 * Gives typed access to the views of the fragment_bell_call layout: twenty-five views are located
 * by ID once, cast to their widget classes and held in public final fields, alongside the private
 * root. The static inflate and bind methods all funnel into the constructor, which fills a 26-slot
 * array via mapBindings, assigns the fields, tags the root and calls invalidateAll. With no layout
 * variables or observed fields, the only shared state is mDirtyFlags. invalidateAll sets it and
 * executeBindings clears it under the same lock, without touching any view.
 */
package com.solvitec.keyfreecam.databinding;

import android.view.View;

import com.solvitec.keyfreecam.R;

public class FragmentBellCallBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 0 is taken by the root view, so these IDs occupy 1 through 25 and the array size in
     * the constructor is 26; adding an ID here means raising that size as well.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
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
    // views
    public final android.widget.Button btnBellCallBack;
    public final android.widget.Button btnBellCallCutPic;
    public final android.widget.Button btnBellCallDown;
    public final android.widget.Button btnBellCallTalk;
    public final android.widget.Button btnBellCallUp;
    public final android.widget.Button btnBellCallUpToDown;
    /**
     * The layout must hold a TextView, not an ImageView, at iv_bell_call_after_down, or the cast
     * of slot 21 throws; ivBellCallDown at slot 15 is likewise a TextView.
     */
    public final android.widget.TextView ivBellCallAfterDown;
    public final android.widget.ImageView ivBellCallBeforeLineCenter;
    public final android.widget.TextView ivBellCallDown;
    public final android.widget.ImageView ivBellCallSendPic;
    public final android.widget.ImageView ivPlayingBellCall;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout rlBellCallAfter;
    public final android.widget.RelativeLayout rlBellCallAfterLeft;
    public final android.widget.RelativeLayout rlBellCallAfterRight;
    public final android.widget.RelativeLayout rlBellCallBefore;
    public final android.widget.RelativeLayout rlBellCallBeforeLeft;
    public final android.widget.RelativeLayout rlBellCallBeforeRight;
    public final android.widget.RelativeLayout rlBellCallDoSomething;
    public final android.widget.RelativeLayout rlBellCallPlay;
    public final android.widget.RelativeLayout rlBellCallTitle;
    public final android.widget.RelativeLayout rlBellCallWrap;
    public final android.widget.TextView tvBellCallBitRate;
    public final android.widget.TextView tvBellCallTitle;
    public final android.widget.TextView tvBellCallUp;
    /**
     * A ViewSwitcher shows one of its two children at a time; nothing in this binding switches it,
     * so the displayed child is left to whatever code holds the binding.
     */
    public final android.widget.ViewSwitcher vsBellPlayOrNot;

    public FragmentBellCallBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root's tag identifies it as slot 0, and each view listed in sViewsWithIds lands at
        // its mapped index; the casts that follow rely on those indexes, for example bindings[8]
        // must be the ViewSwitcher vs_bell_play_or_not.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.btnBellCallBack = (android.widget.Button) bindings[2];
        this.btnBellCallCutPic = (android.widget.Button) bindings[23];
        this.btnBellCallDown = (android.widget.Button) bindings[14];
        this.btnBellCallTalk = (android.widget.Button) bindings[25];
        this.btnBellCallUp = (android.widget.Button) bindings[17];
        this.btnBellCallUpToDown = (android.widget.Button) bindings[20];
        this.ivBellCallAfterDown = (android.widget.TextView) bindings[21];
        this.ivBellCallBeforeLineCenter = (android.widget.ImageView) bindings[12];
        this.ivBellCallDown = (android.widget.TextView) bindings[15];
        this.ivBellCallSendPic = (android.widget.ImageView) bindings[5];
        this.ivPlayingBellCall = (android.widget.ImageView) bindings[9];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // After mapping, the root's layout tag is set to null, so calling bind() again on this
        // view fails its tag check.
        this.mboundView0.setTag(null);
        this.rlBellCallAfter = (android.widget.RelativeLayout) bindings[19];
        this.rlBellCallAfterLeft = (android.widget.RelativeLayout) bindings[22];
        this.rlBellCallAfterRight = (android.widget.RelativeLayout) bindings[24];
        this.rlBellCallBefore = (android.widget.RelativeLayout) bindings[11];
        this.rlBellCallBeforeLeft = (android.widget.RelativeLayout) bindings[13];
        this.rlBellCallBeforeRight = (android.widget.RelativeLayout) bindings[16];
        this.rlBellCallDoSomething = (android.widget.RelativeLayout) bindings[10];
        this.rlBellCallPlay = (android.widget.RelativeLayout) bindings[6];
        this.rlBellCallTitle = (android.widget.RelativeLayout) bindings[1];
        this.rlBellCallWrap = (android.widget.RelativeLayout) bindings[4];
        this.tvBellCallBitRate = (android.widget.TextView) bindings[7];
        this.tvBellCallTitle = (android.widget.TextView) bindings[3];
        this.tvBellCallUp = (android.widget.TextView) bindings[18];
        this.vsBellPlayOrNot = (android.widget.ViewSwitcher) bindings[8];
        setRootTag(root);
        // By now the field initializer has already set mDirtyFlags to all ones; invalidateAll
        // lowers it to 0x1 and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variable or field has its own flag here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // No variable exists in this layout, so every variableId gets false and nothing is
            // stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable was registered, so change notifications never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed in one locked step, so an invalidateAll racing with this
        // method leaves its bit for the next pass instead of having it cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty count
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentBellCallBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBellCallBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When a parent is given, DataBindingUtil inflates the layout and builds this binding;
        // attachToRoot decides whether the view joins that parent.
        return (FragmentBellCallBinding)android.databinding.DataBindingUtil.<FragmentBellCallBinding>inflate(inflater, com.solvitec.keyfreecam.R.layout.fragment_bell_call, root, attachToRoot, bindingComponent);
    }
    public static FragmentBellCallBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBellCallBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, so the root's XML layout params have no parent
        // to resolve against, then validates the result through bind.
        return bind(inflater.inflate(com.solvitec.keyfreecam.R.layout.fragment_bell_call, null, false), bindingComponent);
    }
    public static FragmentBellCallBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentBellCallBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals "layout/fragment_bell_call_0"; a null tag, a view
        // from another layout or a root already bound here throws a RuntimeException that quotes
        // the tag.
        if (!"layout/fragment_bell_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBellCallBinding(bindingComponent, view);
    }
}
