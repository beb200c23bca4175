/*
 * Shows close friends as rows of portrait, username and added time, inflated from
 * adapter_item_close_friend. The portrait is loaded through ImageLoadUtils with the adapter's
 * context. A tap on a row sends the CloseFriend, its position at tap time and the click type to
 * the listener set through setOnItemEventListener. Without a listener, taps are ignored. The list
 * is the caller's own, so changes to it need the caller to notify the adapter.
 */
package com.solleria.xiaoyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.bean.CloseFriend;
import com.solleria.xiaoyao.listener.OnItemEventListener;
import com.solleria.xiaoyao.util.ImageLoadUtils;

import java.util.List;

/**
 * The user's close friends: portrait, name and the time they were added. Tapping a row passes
 * that CloseFriend with event type 1 (CommonConstant.CLICK).
 */
public class CloseFriendListAdapter extends RecyclerView.Adapter<CloseFriendListAdapter.CloseFriendViewHolder> {

    private Context mContext;
    private List<CloseFriend> mDataList;
    private OnItemEventListener mOnItemEventListener;

    public CloseFriendListAdapter(Context context, List<CloseFriend> list) {
        mContext = context;
        mDataList = list;
    }

    @NonNull
    @Override
    public CloseFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_close_friend, parent, false);
        return new CloseFriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CloseFriendViewHolder holder, int position) {
        CloseFriend closeFriend = mDataList.get(position);
        ImageLoadUtils.getInstance().display(mContext, holder.ivPortrait, closeFriend.portrait);
        holder.tvNickname.setText(closeFriend.username);
        // dateTime is shown exactly as the entity holds it; no formatting is applied here.
        holder.tvDatetime.setText(closeFriend.dateTime);

        // Set on every bind because holders are reused for other friends. The position is read
        // when the tap happens, so it can be -1 if the row is leaving the list.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemEventListener != null) {
                mOnItemEventListener.onItemEvent(v, closeFriend, holder.getAdapterPosition(), CommonConstant.CLICK);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * A later call replaces the earlier listener, and passing null turns tap forwarding off.
     */
    public void setOnItemEventListener(OnItemEventListener listener) {
        mOnItemEventListener = listener;
    }

    static class CloseFriendViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPortrait;
        TextView tvNickname;
        TextView tvDatetime;

        CloseFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPortrait = itemView.findViewById(R.id.iv_portrait);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvDatetime = itemView.findViewById(R.id.tv_datetime);
        }
    }
}
