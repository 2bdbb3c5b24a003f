/*
 * Feeds a ListView with a room's users. Each row shows the user's phone, whether the key is
 * permanent or time-limited, the creation time in the default date-time style, and a
 * frozen/downloaded status coloured black or red. Rows reuse their data-binding object through a
 * ViewHolder stored as the row view's tag. updateData swaps the backing list and asks the list to
 * redraw.
 */
package com.solvitec.keyfreecam.edenkey.manage.key.user;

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
    private List<GetRoomAllUserResponse.DataBean> mList;
    private DateFormat mDateFormat;
    /**
     * Starts with an empty list, so getCount is 0 until the first load arrives.
     */
    public KeyUserManagerAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mDateFormat = DateFormat.getDateTimeInstance();
    }
    public void updateData(List<GetRoomAllUserResponse.DataBean> list){
        // The list is stored by reference. The presenter keeps the same object, so a row position
        // here indexes the presenter's list too. A null list would make getCount throw.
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
        // The id is just the position; rows have no stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new binding is inflated and its
        // holder tagged onto the root for later reuse.
        if (convertView == null) {
            ItemKeyUserManageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_key_user_manage, parent, false);
            convertView = binding.getRoot();
            holder = new ViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetRoomAllUserResponse.DataBean dataBean = mList.get(position);
        holder.getBinding().tvItemUserKeyManageName.setText(dataBean.getUserPhone());
        String str;
        // Only a key whose start and end are both 0 counts as permanent. For example, start 0 and
        // end 500 gives time-limited.
        if(dataBean.getKeyStartTime() == 0 && dataBean.getKeyEndTime() == 0){
            str = "永久钥匙";
        }else{
            str = "期限钥匙";
        }
        holder.getBinding().tvItemUserKeyManageState.setText(str);
        // The stored time is scaled to milliseconds. The long literal keeps the product in long
        // arithmetic, because any value above about 2,147,483 seconds times 1000 would overflow an
        // int.
        holder.getBinding().tvItemUserKeyManageDate.setText(mDateFormat.format(dataBean.getCreateTime()*1000L));
        // Every branch sets both text and colour. A recycled row may still carry red from a frozen
        // entry, so leaving the colour out would show a stale colour. Codes 0 and 1 are unfrozen
        // and shown in black. Codes 2 and 3 are frozen and shown in red. Any other code shows
        // "unknown" in red.
        switch (dataBean.getKeyStatus()) {
            case 0:
                //未冻结, 未下载
                holder.getBinding().tvItemUserKeyManageStatus.setText("未冻结,未下载");
                holder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.black));
                break;
            case 1:
                //未冻结, 已下载
                holder.getBinding().tvItemUserKeyManageStatus.setText("未冻结,已下载 ");
                holder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.black));
                break;
            case 2:
                //已冻结,已下载
                holder.getBinding().tvItemUserKeyManageStatus.setText("已冻结,已下载");
                holder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                break;
            case 3:
                //已冻结，未下载
                holder.getBinding().tvItemUserKeyManageStatus.setText("已冻结,未下载");
                holder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                break;
            default:
                holder.getBinding().tvItemUserKeyManageStatus.setText("未知");
                holder.getBinding().tvItemUserKeyManageStatus.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
        }
        return convertView;
    }

    /**
     * Holds the row's binding so getView skips re-inflating and looking up views.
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
