/*
 * Lists users from a search in a RecyclerView. Each row shows a portrait loaded through
 * ImageLoadUtils, a name, an icon for sex and an age. ButterKnife fills the view holder's fields
 * from the row layout. A row click passes the whole SearchUser object and its position to an
 * optional listener tagged as a click.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.SearchUser;
import com.solleria.xiaoyao.listener.OnItemEventListener;
import com.solleria.xiaoyao.util.ImageLoadUtils;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.SearchUserViewHolder> {

    private List<SearchUser> mDataList;
    private Context mContext;
    private OnItemEventListener mOnItemEventListener;

    public SearchUserAdapter(Context context, List<SearchUser> dataList){
        mContext = context;
        mDataList = dataList;
    }

    @NonNull
    @Override
    public SearchUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_search_user,parent,false);
        return new SearchUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchUserViewHolder holder, int position) {
        // The list must not be null by the time rows are bound, even though getItemCount treats
        // null as empty.
        SearchUser responseUser = mDataList.get(position);
        ImageLoadUtils.getInstance().display(mContext,holder.ivPortrait,responseUser.portraitUrl);
        holder.tvName.setText(responseUser.username);
        String sex = responseUser.sex;
        // Only the string "1" shows the male icon; any other value, including null, shows the
        // female icon.
        holder.ivSex.setImageResource("1".equals(sex)?R.drawable.ic_male:R.drawable.ic_female);
        holder.tvAge.setText(responseUser.age);

        //点击事件
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemEventListener != null){
                mOnItemEventListener.onItemEvent(view,responseUser,position,CommonConstant.CLICK);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (mDataList == null){
            return 0;
        }else{
            return mDataList.size();
        }
    }

    public void setOnItemEventListener(OnItemEventListener listener){
        this.mOnItemEventListener = listener;
    }

    static class SearchUserViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_portrait)
        ImageView ivPortrait;

        @BindView(R.id.tv_nickname)
        TextView tvName;

        @BindView(R.id.iv_sex)
        ImageView ivSex;

        @BindView(R.id.tv_age)
        TextView tvAge;

        public SearchUserViewHolder(@NonNull View itemView) {
            super(itemView);
            // This binds the annotated fields to views inside itemView, so the row layout must
            // contain all four ids.
            ButterKnife.bind(this,itemView);
        }
    }
}
