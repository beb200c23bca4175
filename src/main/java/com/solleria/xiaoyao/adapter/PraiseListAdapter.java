/*
 * Shows a list of PraiseList records, each row holding a portrait, a username, a date-time text
 * and one image. The holder finds its views through ButterKnife in its constructor, and both
 * images load through ImageLoadUtils with the context given at construction. The list is fixed at
 * construction, with no setter and no tap handling; a null list yields zero rows.
 */
package com.solleria.xiaoyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.entity.PraiseList;
import com.solleria.xiaoyao.util.ImageLoadUtils;

import java.util.List;

public class PraiseListAdapter extends RecyclerView.Adapter<PraiseListAdapter.PraiseListViewHolder> {

    private Context mContext;
    private List<PraiseList> mDataList;

    public PraiseListAdapter(Context context, List<PraiseList> list) {
        mContext = context;
        mDataList = list;
    }

    @Override
    public PraiseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_praise_list, parent, false);
        return new PraiseListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PraiseListViewHolder holder, int position) {

        // Every field is written on each bind, so a recycled holder never keeps the previous row's
        // portrait, text or image.
        PraiseList data = mDataList.get(position);
        ImageLoadUtils.getInstance().display(mContext, holder.ivPortrait, data.portraitUrl);
        holder.tvNickname.setText(data.username);
        holder.tvDatetime.setText(data.dateTime);
        ImageLoadUtils.getInstance().display(mContext, holder.ivImage, data.image);


    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class PraiseListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        ImageView ivPortrait;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_datetime)
        TextView tvDatetime;
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public PraiseListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
