/*
 * Binds each MessageBean row to a date label and up to three image views that Glide loads from the
 * bean's URLs. The list is held by reference, so the fragment that owns it adds and removes rows
 * and then notifies this adapter. A tap on one of the three picture views opens
 * ShowPictureActivity with the bean and the picture index. A long press forwards the row position
 * to the listener given to setListener, and a tap on the row root goes to the
 * MsgOnItemClickListener with the row's tag.
 */
package com.solvitec.keyfreecam.freecam.message.msgpictures;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.MessageItemBinding;
import com.solvitec.keyfreecam.datamodel.MessageBean;
import com.solvitec.keyfreecam.freecam.message.showonepic.ShowPictureActivity;
import com.lordario.SLog;

import java.util.ArrayList;

public class ShowDevPicListAdapter extends RecyclerView.Adapter<ShowDevPicListAdapter.ShowDevPicViewholder> implements View.OnClickListener {
    private MsgOnItemClickListener msgOnItemClickListener = null;
    /**
     * Same instance the caller passed in, so changes the caller makes to it are what this adapter
     * shows.
     */
    ArrayList<MessageBean> list;
    Fragment fragment;
    private String[] datas;
    private Context context;

    public ShowDevPicListAdapter(Fragment f, ArrayList<MessageBean> list) {
        this.list = list;
        this.fragment = f;
    }



    //上下文菜单长按监听器
    OnItemLongClickListener listener = new OnItemLongClickListener() {
        @Override
        public boolean OnLongClick(View view, int pos) {
            return false;
        }
    };

    @Override
    public void onBindViewHolder(final ShowDevPicViewholder holder, final int position) {
        final MessageBean bean = list.get(position);
        holder.getBinding().tvInfo.setText(bean.date);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // position is captured at bind time. It stays correct after a removal only because
                // the owner rebinds the shifted rows with notifyItemRangeChanged.
                return listener.OnLongClick(view, position);
            }
        });
        setAdapterListener(holder, bean);
        // The tag lets onClick pass the bean, in string form, to the click listener.
        holder.itemView.setTag(bean);
        SLog.i("there is " + bean.urls.size() + "picture");
        // URL i goes into child i of llPicLayout, so the child order must match the picture index
        // used by setAdapterListener.
        for (int i = 0; i < bean.urls.size(); i++) {
            String s = bean.urls.get(i);
            Glide.with(fragment)
                    .load(s)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into((ImageView)(holder.getBinding().llPicLayout.getChildAt(i)));
        }
        // Holders are reused, so slots past the last URL are cleared of any earlier Glide request
        // and image. With 1 URL and 3 children, children 1 and 2 are cleared.
        for (int i = bean.urls.size(); i < holder.getBinding().llPicLayout.getChildCount(); i++) {
            View child = holder.getBinding().llPicLayout.getChildAt(i);
            if (child instanceof ImageView) {
                Glide.clear(child);
                ((ImageView) child).setImageDrawable(null);
            }
        }
    }
    /**
     * The three fixed views map to indices 0, 1 and 2, and showPictureView ignores an index that
     * has no URL behind it.
     */
    private void setAdapterListener(ShowDevPicViewholder holder, final MessageBean bean) {
        holder.getBinding().ivMsgPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureView(bean, 0);
            }
        });
        holder.getBinding().ivMsgPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureView(bean, 1);
            }
        });
        holder.getBinding().ivMsgPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureView(bean, 2);
            }
        });
    }

    public void setListener(final OnItemLongClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ShowDevPicViewholder onCreateViewHolder(ViewGroup parent, int ViewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        MessageItemBinding messageItemBinding = DataBindingUtil.inflate(inflater, R.layout.message_item, parent, false);
        // Taps on the row root are handled by this adapter's own onClick.
        messageItemBinding.getRoot().setOnClickListener(this);//设置监听器
        return new ShowDevPicViewholder(messageItemBinding);
    }

    public ArrayList<String> getMsgUrl(int pos) {
        MessageBean bean = list.get(pos);
        // Returns the bean's own list, so changes made to it show up in the bean.
        return bean.urls;
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (msgOnItemClickListener != null)
            msgOnItemClickListener.OnItemClick(v, v.getTag() + "");
    }

    /**
     * 定一个上下文监听器接口
     */
    public interface OnItemLongClickListener {
        public boolean OnLongClick(View view, int pos);
    }

    /**
     * 定义一个正常点击监听器接口
     */
    public interface MsgOnItemClickListener {
        public boolean OnItemClick(View view, String data);
    }

    public void setOnItemClickListener(MsgOnItemClickListener listener) {
        msgOnItemClickListener = listener;
    }

    private void showPictureView(MessageBean bean, int i) {
        // A view without a URL (an empty slot, or a message without URLs) opens nothing. Otherwise
        // the viewer gets the whole bean under BEAN and the index under PICNUM.
        if (i < bean.urls.size()) {
            Intent intent = new Intent(fragment.getContext(), ShowPictureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BEAN", bean);
            bundle.putSerializable("PICNUM", i);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }

    class ShowDevPicViewholder extends RecyclerView.ViewHolder {
        private MessageItemBinding binding;

        public ShowDevPicViewholder(MessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public MessageItemBinding getBinding() {
            return binding;
        }
    }
}
