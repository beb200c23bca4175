/*
 * Shows a list of image strings followed by one extra "add" cell at the end. The cell type is
 * decided by position: the position equal to the list size is the add cell, and every earlier
 * position is a content cell. Content cells load their image through ImageLoadUtils and report
 * taps on the image (VIEW_ORIGINAL_IMAGE) or on the remove badge (REMOVE), each with the whole
 * list and the position. The add cell reports ADD with null data and -1. All events go to the
 * listener from setOnItemEventListener, so it has to be set before any cell can be tapped.
 */
package com.solleria.xiaoyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.listener.OnItemEventListener;
import com.solleria.xiaoyao.util.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonalPublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_CONTENT = 0;
    private static final int ITEM_TYPE_ADD_IMAGE = 1;

    private Context mContext;
    private List<String> mDataList;
    private OnItemEventListener mOnItemEventListener;

    public PersonalPublishAdapter(Context context, List<String> list) {
        mContext = context;
        mDataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType selects the layout: the content layout for images,
        // and the add-button layout otherwise.
        if (viewType == ITEM_TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_personal_publish, parent, false);
            return new ContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_personal_publish_add, parent, false);
            return new AddImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_CONTENT) { // 加载图片
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            String data = mDataList.get(position);
            ImageLoadUtils.getInstance().display(mContext, contentViewHolder.ivImage, data);

            // Both handlers pass the adapter's own list together with the position captured at
            // bind time.
            contentViewHolder.ivImage.setOnClickListener(v -> mOnItemEventListener.onItemEvent(v, mDataList, position, CommonConstant.VIEW_ORIGINAL_IMAGE));

            contentViewHolder.civRemove.setOnClickListener(v -> mOnItemEventListener.onItemEvent(v, mDataList, position, CommonConstant.REMOVE));
        } else { // 加载添加图片按钮
            // Null data and position -1 show that the tap concerns no existing image.
            holder.itemView.setOnClickListener(v -> mOnItemEventListener.onItemEvent(v, null, -1, CommonConstant.ADD));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three images, positions 0–2 are content and position 3 equals the size, so
        // it is the add cell. A null list counts as size 0, which makes position 0 the add cell.
        return position == (mDataList == null ? 0 : mDataList.size()) ? ITEM_TYPE_ADD_IMAGE : ITEM_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // 如果图片集合存在，返回图片集合数量加1(多一个是底部添加按钮)
        // 否则，集合如果为空时，返回图片集合数量0加1(多一个是底部添加按钮)
        // 只有一个添加图片按钮
        return mDataList == null ? 1 : mDataList.size() + 1;
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.civ_remove)
        CircleImageView civRemove;

        private ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AddImageViewHolder extends RecyclerView.ViewHolder {
        private AddImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemEventListener(OnItemEventListener OnItemEventListener) {
        mOnItemEventListener = OnItemEventListener;
    }
}
