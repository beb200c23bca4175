/*
 * Displays a read-only list of PraiseList items from adapter_item_comment: the commenter's
 * portrait, username, time and text, and the post image. The two images go through the shared
 * ImageLoadUtils instance with the adapter's context. No listener is attached, so rows react to no
 * taps. The caller's list is used as it is.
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
import com.solleria.xiaoyao.entity.PraiseList;
import com.solleria.xiaoyao.util.ImageLoadUtils;

import java.util.List;

/**
 * Read-only list of comments: the commenter's portrait, name and time, the comment text and the
 * image of the commented post.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentViewHolder> {

    private Context mContext;
    private List<PraiseList> mDataList;

    public CommentListAdapter(Context context, List<PraiseList> list) {
        mContext = context;
        mDataList = list;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        PraiseList data = mDataList.get(position);
        // Each row starts two image loads, the portrait here and the post image below. A recycled
        // holder gets both again, so it never keeps the previous row's pictures.
        ImageLoadUtils.getInstance().display(mContext, holder.ivPortrait, data.portraitUrl);
        holder.tvNickname.setText(data.username);
        holder.tvDatetime.setText(data.dateTime);
        holder.tvContent.setText(data.text);
        ImageLoadUtils.getInstance().display(mContext, holder.ivImage, data.image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPortrait;
        TextView tvNickname;
        TextView tvDatetime;
        TextView tvContent;
        ImageView ivImage;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPortrait = itemView.findViewById(R.id.iv_portrait);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvDatetime = itemView.findViewById(R.id.tv_datetime);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
