/*
 * Provides typed references to the nine id-bearing views of the fragment_feedback layout: two
 * buttons, two EditTexts with their containing RelativeLayouts, a ScrollView and two TextViews
 * under a LinearLayout root. The inflate overloads and bind all reach the constructor, which
 * resolves every view in one pass over the tree and then flags a pending binding pass. No
 * variables or observed fields exist, so reading text from the inputs and handling clicks on the
 * buttons happens in the calling code through these fields.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvitec.keyfreecam.R;

public class FragmentFeedbackBinding extends ViewDataBinding
{
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Assigns the ids to slots 1 through 9, and the constructor reads them back by those numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btnCommintSend;
    public final Button btnFeedback;
    public final EditText etEmail;
    public final EditText etInput;
    public final RelativeLayout layoutEmail;
    public final RelativeLayout layoutInput;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final ScrollView scrollView;
    public final TextView tvEchoMsg;
    public final TextView tvGetEmail;
    
    static {
        sViewsWithIds = new SparseIntArray();
        FragmentFeedbackBinding.sViewsWithIds.put(R.id.btn_feedback, 1);
        FragmentFeedbackBinding.sViewsWithIds.put(R.id.layout_input, 2);
        FragmentFeedbackBinding.sViewsWithIds.put(R.id.et_input, 3);
        FragmentFeedbackBinding.sViewsWithIds.put(R.id.layout_email, 4);
        FragmentFeedbackBinding.sViewsWithIds.put(R.id.tv_get_email, 5);
        FragmentFeedbackBinding.sViewsWithIds.put(R.id.et_email, 6);
        FragmentFeedbackBinding.sViewsWithIds.put(R.id.btn_commint_send, 7);
        FragmentFeedbackBinding.sViewsWithIds.put(R.id.scrollView, 8);
        FragmentFeedbackBinding.sViewsWithIds.put(R.id.tv_echo_msg, 9);
    }
    
    public FragmentFeedbackBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Ten slots, one for the root and nine for the mapped views; for example, et_email maps to
        // slot 6, which is read as an EditText below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, FragmentFeedbackBinding.sIncludes, FragmentFeedbackBinding.sViewsWithIds);
        // A view whose type in the layout differs from the cast here makes construction fail with
        // ClassCastException.
        this.btnCommintSend = (Button)bindings[7];
        this.btnFeedback = (Button)bindings[1];
        this.etEmail = (EditText)bindings[6];
        this.etInput = (EditText)bindings[3];
        this.layoutEmail = (RelativeLayout)bindings[4];
        this.layoutInput = (RelativeLayout)bindings[2];
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag((Object)null);
        // The field holds the view whose id is scrollView and is cast to ScrollView.
        this.scrollView = (ScrollView)bindings[8];
        this.tvEchoMsg = (TextView)bindings[9];
        this.tvGetEmail = (TextView)bindings[5];
        this.setRootTag(root);
        // Sets the flag to 1, so hasPendingBindings is true until the scheduled pass clears it.
        this.invalidateAll();
    }
    
    public static FragmentFeedbackBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentFeedbackBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which selects the binding class by the layout id.
        return (FragmentFeedbackBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_feedback, root, attachToRoot, bindingComponent);
    }
    
    public static FragmentFeedbackBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentFeedbackBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with a null parent and does not attach, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_feedback, (ViewGroup)null, false), bindingComponent);
    }
    
    public static FragmentFeedbackBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentFeedbackBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // A view with a missing tag, or with the tag of another layout, is rejected.
        if ("layout/fragment_feedback_0".equals(view.getTag())) {
            return new FragmentFeedbackBinding(bindingComponent, view);
        }
        // The exception message reports the tag actually found, which is "null" when the view has
        // none.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are swapped to zero under the monitor; the local copy is not used
            // afterward.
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
            // Any earlier flag value is overwritten, not combined.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields exist, so this always reports no change.
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
}
