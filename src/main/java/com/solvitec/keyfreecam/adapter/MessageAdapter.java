/*
 * Shows MessageBean items in message_item rows: each row gets its bean's date and fills its
 * picture slots in llPicLayout with Glide. A row tap passes String.valueOf of the row tag (the
 * bean) to MsgOnItemClickListener, and a long press passes the bound position to
 * OnItemLongClickListener. Picture taps open CheckPictureActivity. The list is held by reference,
 * so callers change it and then notify the adapter.
 */
package com.solvitec.keyfreecam.adapter;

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
import com.solvitec.keyfreecam.ui.CheckPictureActivity;
import com.lordario.SLog;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MsgViewHolder> implements View.OnClickListener {
	private MsgOnItemClickListener msgOnItemClickListener = null;

	Fragment fragment;
	ArrayList<MessageBean> list;
	public interface MsgOnItemClickListener {
		boolean OnItemClick(View view, String data);
	}
	/**
	 * The default returns false, so long presses go unconsumed until setListener replaces it.
	 */
	OnItemLongClickListener listener = new OnItemLongClickListener() {
		@Override
		public boolean OnLongClick(View view, int position) {
			return false;
		}
	};
	public interface OnItemLongClickListener{
		boolean OnLongClick(View view,int position);
	}
	public void setListener(OnItemLongClickListener listener) {
		this.listener = listener;
	}
	public MessageAdapter(Fragment fragment, ArrayList<MessageBean> list){
		this.list=list;
		this.fragment= fragment;
	}
	private Context context;
	private String[] datas;
	@Override
	public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SLog.i("onCreateViewHolder");
		MessageItemBinding messageItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.message_item, parent, false);
		// Set once per created row; onClick reads the tag that each bind updates, so it always
		// reports the bean currently shown.
		messageItemBinding.getRoot().setOnClickListener(this);
		return new MsgViewHolder(messageItemBinding);
	}

	@Override
	public void onBindViewHolder(MsgViewHolder holder, final int position) {
		final MessageBean bean = list.get(position);
		holder.binding.tvInfo.setText(bean.date);
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Reports the position captured when this row was last bound.
				return listener.OnLongClick(v,position);
			}
		});
		setAdapterListener(holder,bean);
		// onClick turns this bean into text with String.valueOf, so the listener receives the
		// bean's toString.
		holder.itemView.setTag(bean);
		//加载图片
		SLog.i("there is "+bean.urls.size()+"picture");
		for (int i = 0;i<bean.urls.size();i++){
			String url = bean.urls.get(i);
			SLog.i("i = "+i+" ; url ="+url);
			// URL i goes to child i. For example, with 2 URLs and 3 slots, children 0 and 1 load
			// here and child 2 is cleared by the next loop.
			Glide.with(fragment).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) holder.binding.llPicLayout.getChildAt(i));
		}
		// Rows are recycled, so slots beyond this bean's URL count still hold an earlier bean's
		// pictures. Glide.clear also cancels a pending load that would otherwise land later.
		for (int i = bean.urls.size();i<holder.binding.llPicLayout.getChildCount();i++){
			ImageView unused = (ImageView) holder.binding.llPicLayout.getChildAt(i);
			Glide.clear(unused);
			unused.setImageDrawable(null);
		}

	}
	/**
	 * The three picture views open CheckPictureActivity with the bean under "BEAN" and the index
	 * 0, 1 or 2 under "PICNUM"; a view without a picture opens nothing.
	 */
	private void setAdapterListener(final MsgViewHolder holder, final MessageBean bean) {
		holder.binding.ivMsgPic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.urls.isEmpty()) return; // an empty slot opens nothing
				Intent intent = new Intent(fragment.getContext(), CheckPictureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("BEAN",bean);
				// The index is boxed to Integer, so the activity reads it back as a Serializable.
				bundle.putSerializable("PICNUM",0);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			}
		});
		holder.binding.ivMsgPic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.urls.size() <= 1) return; // an empty slot opens nothing
				Intent intent = new Intent(fragment.getContext(), CheckPictureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("BEAN",bean);
				bundle.putSerializable("PICNUM",1);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			}
		});
		holder.binding.ivMsgPic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.urls.size() <= 2) return; // an empty slot opens nothing
				Intent intent = new Intent(fragment.getContext(), CheckPictureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("BEAN",bean);
				bundle.putSerializable("PICNUM",2);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			}
		});
	}

	/**
	 * Returns the bean's own list, so changes to it show up in the rows.
	 */
	public ArrayList<String> getMsgUrl(int position){
		MessageBean bean = list.get(position);
		return bean.urls;
	}
	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onClick(View view) {
		// Does nothing until setOnItemClickListener supplies a listener.
		if (msgOnItemClickListener != null) {
			msgOnItemClickListener.OnItemClick(view, String.valueOf(view.getTag()));
		}
	}
	public void setOnItemClickListener(MsgOnItemClickListener msgOnItemClickListener) {
		this.msgOnItemClickListener = msgOnItemClickListener;
	}
}
