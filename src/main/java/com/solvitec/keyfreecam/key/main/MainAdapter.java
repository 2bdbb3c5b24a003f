/*
 * List adapter that shows one row per LocalKey, using an item_main data binding kept in a
 * ViewHolder tag. Each row shows a name built from a locally saved alias plus the lock name, a
 * role label for admin or ordinary user, and a state text chosen from the key's mState.
 */
package com.solvitec.keyfreecam.key.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talririo.utils.ContextUtils;
import com.brarolia.library.module.LocalKey;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemMainBinding;
import com.lordario.SLog;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;

    /**
     * Holds the list passed to updateData itself rather than a copy. It must not be null, because
     * getCount calls size on it.
     */
    private ArrayList<LocalKey> mLocalKeys;


    public MainAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mLocalKeys = new ArrayList<>();
    }

    /**
     * Swaps in the new list and asks the attached list view to redraw every row.
     */
    public void updateData(ArrayList<LocalKey> keys) {
        mLocalKeys = keys;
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
        return position;
    }

    /**
     * Rows are reused: a null convertView gets a fresh binding stored as its tag, and otherwise
     * the tag's binding is refilled. Example: alias "Front" for lock name "L7" gives "Front  L7";
     * with no alias saved, the text is two spaces followed by "L7".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String lockNameAlias = getLockNameAlias(getItem(position).mLockName);
        String lock_name = lockNameAlias + "  " + getItem(position).mLockName;
        SLog.e("lock_alias is :" + getItem(position).mAliasName);
        ViewHolder holder = null;
        if (convertView == null) {
            SLog.e("111111");
            ItemMainBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_main, parent, false);
            holder = new ViewHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.getBinding().tvMainScanName.setText(lock_name);
        // For admins only state 4 sets tvMainState. Other states clear its text.
        if (getItem(position).isAdmin) {
            holder.getBinding().tvMainStates.setText("管理员");
            switch (getItem(position).mState) {
                //TODO 设置管理员的状态
                case 4:
                    holder.getBinding().tvMainState.setText("(已失效)");
                    break;
                default:
                    holder.getBinding().tvMainState.setText("");
                    break;
            }

        } else {
            holder.getBinding().tvMainStates.setText("普通用户");
            // States 0 and 1 show the same text. A value outside 0 to 4 matches no case, so a
            // reused row keeps whatever state text it already had.
            switch (getItem(position).mState) {
                case 0:
                    holder.getBinding().tvMainState.setText("(正常使用)");
                    break;
                case 1:
                    holder.getBinding().tvMainState.setText("(正常使用)");
                    break;
                case 2:
                    holder.getBinding().tvMainState.setText("(已结冻)");
                    break;
                case 3:
                    holder.getBinding().tvMainState.setText("(已冻结)");
                    break;
                case 4:
                    holder.getBinding().tvMainState.setText("(已失效)");
                    break;
            }

        }
        return convertView;
    }

    /**
     * Reads the alias from the private "data" preferences, keyed by the raw lock name, and returns
     * an empty string when none is saved. KeysManagerFragment writes the same key.
     */
    private String getLockNameAlias(String mLockName) {
        SharedPreferences sharedPreferences = ContextUtils.getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        return sharedPreferences.getString(mLockName, "");
    }
}
