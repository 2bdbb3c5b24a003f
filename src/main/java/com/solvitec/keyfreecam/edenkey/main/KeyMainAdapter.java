/*
 * Fills a ListView with one row per LocalKey, showing the alias and name, the user's role, a state
 * label and, for admins only, a battery percentage with a matching icon. updateData swaps in a new
 * list and triggers a redraw. getView reads two private SharedPreferences files on every call:
 * "data" for name aliases and "battery" for percentages keyed by MAC. Rows are recycled through a
 * ViewHolder stored in the row view's tag.
 */
package com.solvitec.keyfreecam.edenkey.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talririo.utils.ContextUtils;
import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemMainBinding;

import java.util.ArrayList;

public class KeyMainAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before the first updateData; after that it is the
     * caller's own list, not a copy.
     */
    private ArrayList<LocalKey> mLocalKeys;
    private LayoutInflater mLayoutInflater;

    public KeyMainAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mLocalKeys = new ArrayList<>();
    }

    /**
     * Replaces the whole list and redraws; passing null would make the next getCount throw.
     */
    public void updateData(ArrayList<LocalKey> localKeys) {
        this.mLocalKeys = localKeys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLocalKeys.size();
    }

    @Override
    public LocalKey getItem(int position) {
        return mLocalKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot, not a particular key, and it
        // changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemMainBinding binding;
        ViewHolder mViewHolder;
        int battery;

        // The title is the alias, two spaces, then the raw name: alias "Home" and name "L1" give
        // "Home  L1". With no alias saved, the title starts with the two spaces.
        String lockName = getLockNameAlias(getItem(position).mLockName)+"  "+getItem(position).mLockName;
        // A MAC with no stored value reads as 0, so the row shows "0%" with the low icon.
        battery = getLockBattery(getItem(position).mLockMac);

        // A new row is inflated, and its holder kept in the tag, only when no view is recycled;
        // otherwise the holder is taken back from the tag.
        if (convertView == null) {
            //加载布局资源文件
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_main, parent, false);
            mViewHolder = new ViewHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(mViewHolder);
        } else {
            //如果已经存在直接获得对应的布局文件
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //UI Binding Data
        mViewHolder.getBinding().tvMainScanName.setText(lockName);

        // Every view touched in one branch is also set in the other, because a recycled row keeps
        // whatever the previous item left there.
        if (getItem(position).isAdmin) {
            mViewHolder.getBinding().ivLockBattery.setVisibility(View.VISIBLE);
            mViewHolder.getBinding().tvLockBattery.setVisibility(View.VISIBLE);
            mViewHolder.getBinding().tvMainStates.setText("管理员");
            mViewHolder.getBinding().tvLockBattery.setText(battery + "%");
            // Bands: 80 shows the full icon, 60 high, 30 middle, 10 low and -1 no power; any value
            // above 100 or below -1 sets no icon, so the recycled row's icon stays.
            if (battery <= 100 && battery >= 75) {
                mViewHolder.getBinding().ivLockBattery.setImageResource(R.drawable.bg_power_full);
            } else if (battery < 75 && battery >= 50) {
                mViewHolder.getBinding().ivLockBattery.setImageResource(R.drawable.bg_power_high);
            } else if (battery < 50 && battery >= 25) {
                mViewHolder.getBinding().ivLockBattery.setImageResource(R.drawable.bg_power_middle);
            } else if (battery < 25 && battery >= 0) {
                mViewHolder.getBinding().ivLockBattery.setImageResource(R.drawable.bg_power_low);
            } else if (battery == -1) {
                mViewHolder.getBinding().ivLockBattery.setImageResource(R.drawable.bg_power_no_power);
            }

            // For admins only state 4 shows a state label.
            switch (getItem(position).mState) {
                case 4:
                    mViewHolder.getBinding().tvMainState.setText("(已失效)");
                    break;
                default:
                    mViewHolder.getBinding().tvMainState.setText("");
                    break;
            }
        } else {
            // INVISIBLE rather than GONE keeps the battery views' space, so rows keep the same
            // layout for both roles.
            mViewHolder.getBinding().ivLockBattery.setVisibility(View.INVISIBLE);
            mViewHolder.getBinding().tvLockBattery.setVisibility(View.INVISIBLE);
            mViewHolder.getBinding().tvMainStates.setText("普通用户");
            // States 0 and 1 share one label; a state outside 0 to 4 sets no text and leaves the
            // recycled row's label in place.
            switch (getItem(position).mState) {
                case 0:
                    mViewHolder.getBinding().tvMainState.setText("(正常使用)");
                    break;
                case 1:
                    mViewHolder.getBinding().tvMainState.setText("(正常使用)");
                    break;
                case 2:
                    mViewHolder.getBinding().tvMainState.setText("(已结冻)");
                    break;
                case 3:
                    mViewHolder.getBinding().tvMainState.setText("(已冻结)");
                    break;
                case 4:
                    mViewHolder.getBinding().tvMainState.setText("(已失效)");
                    break;
                default:
                    break;
            }

        }
        return convertView;
    }

    /**
     * Holds the row's binding so recycled rows skip inflating and looking up views again; only
     * binding and getBinding are used.
     */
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

    /**
     * Returns the alias saved under the lock name in the "data" preferences, or "" when none is
     * stored.
     */
    private String getLockNameAlias(String lockName) {
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("data",
                Context.MODE_PRIVATE);
        return preferences.getString(lockName,"");
    }

    /**
     * Returns the battery percentage saved under the lock's MAC in the "battery" preferences, read
     * again for every row drawn.
     */
    private int getLockBattery(String mac) {
        SharedPreferences preferences = ContextUtils.getContext().getSharedPreferences("battery",
                Context.MODE_PRIVATE);
        return preferences.getInt(mac,0);
    }

}
