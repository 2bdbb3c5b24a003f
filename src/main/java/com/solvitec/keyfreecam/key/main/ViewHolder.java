/*
 * Carries an item_main binding that MainAdapter stores as a row view's tag, so it can reach the
 * row's views on reuse.
 */
package com.solvitec.keyfreecam.key.main;

import android.widget.ListView;

import com.solvitec.keyfreecam.databinding.ItemMainBinding;

class ViewHolder extends ListView {
    ItemMainBinding binding;

    public ViewHolder(ItemMainBinding binding) {
        super(binding.getRoot().getContext());
        this.binding = binding;
    }

    public ItemMainBinding getBinding() {
        return binding;
    }

}
