/*
 * Holds a backup-list row's data binding so the adapter can set row views through its generated
 * fields; the binding's root becomes the item view.
 */
package com.solvitec.keyfreecam.key.manage.key.backup;

import android.support.v7.widget.RecyclerView;

import com.solvitec.keyfreecam.databinding.ItemBackupListBinding;

class ViewHolder extends RecyclerView.ViewHolder {
    ItemBackupListBinding binding;

    public ViewHolder(ItemBackupListBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ItemBackupListBinding getBinding() {
        return binding;
    }
}
