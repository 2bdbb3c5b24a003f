/*
 * Backs a list of users who hold keys for a room, one row per entry. Each row shows the phone,
 * whether the key is permanent or time-limited, its creation time and a colour-coded status.
 * updateData swaps in a new list and tells the list view to redraw. getView reuses recycled rows
 * through a ViewHolder kept in each row's tag.
 */
package com.solvitec.keyfreecam.key.manage.key.user;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brarolia.library.http.model.GetRoomAllUserResponse;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.ItemKeyUserManageBinding;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class KeyUserManagerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount works before the first update. updateData replaces it by reference,
     * so the list must not be null, and later changes the caller makes to it show through.
     */
    private List<GetRoomAllUserResponse.DataBean> mList;
    private DateFormat mDateFormat;

    public KeyUserManagerAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        // Default-locale date-and-time format for the creation column.
        mDateFormat = DateFormat.getDateTimeInstance();
    }

    public void updateData(List<GetRoomAllUserResponse.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only fresh rows are inflated and tagged with a holder. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            ItemKeyUserManageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_key_user_manage, parent, false);
            convertView = binding.getRoot();
            viewHolder = new ViewHolder(binding);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetRoomAllUserResponse.DataBean bean = mList.get(position);
        viewHolder.getBinding().tvItemUserKeyManageName.setText(bean.getUserPhone());

        String state;
        // A start and end both equal to 0 mark a permanent key, the same pair SendKeysFragment
        // sends for permanent keys. Any other combination is shown as time-limited.
        if (bean.getStartDate() == 0 && bean.getEndDate() == 0) {
            state = "永久钥匙";
        } else {
            state = "期限钥匙";
        }
        viewHolder.getBinding().tvItemUserKeyManageState.setText(state);

        String date;
        // The creation time is treated as seconds and scaled to milliseconds in long arithmetic;
        // 1500000000, for example, becomes 1500000000000 without int overflow.
        date = mDateFormat.format(bean.getCreateTime()*1000L);
        viewHolder.getBinding().tvItemUserKeyManageDate.setText(date);

        // Codes 0 to 3 combine the frozen and downloaded flags: 0 means neither, 1 downloaded
        // only, 2 both, and 3 frozen only. Frozen and unknown codes are red and the rest black.
        // The colour is set on every bind because recycled rows keep their previous colour.
        switch (bean.getKeyStatus()){
            case 0:
                viewHolder.getBinding().tvItemUserKeyManageStatus.setText("未冻结,未下载");
                viewHolder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.black));
                break;
            case 1:
                viewHolder.getBinding().tvItemUserKeyManageStatus.setText("未冻结,已下载 ");
                viewHolder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.black));
                break;
            case 2:
                viewHolder.getBinding().tvItemUserKeyManageStatus.setText("已冻结,已下载");
                viewHolder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                break;
            case 3:
                viewHolder.getBinding().tvItemUserKeyManageStatus.setText("已冻结,未下载");
                viewHolder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                break;
            default:
                viewHolder.getBinding().tvItemUserKeyManageStatus.setText("未知");
                viewHolder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                break;
        }
        return convertView;
    }


    /**
     * Keeps the row's binding so getView does not inflate it again.
     */
    static class ViewHolder {
        ItemKeyUserManageBinding binding;
        public ViewHolder(ItemKeyUserManageBinding binding) {
            this.binding = binding;
        }

        public ItemKeyUserManageBinding getBinding() {
            return binding;
        }
    }
}
