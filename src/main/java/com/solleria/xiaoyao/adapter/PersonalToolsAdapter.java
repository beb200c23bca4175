/*
 * Lays out PersonalTools entries as icon-and-text cells and turns taps into listener events. The
 * tap handler matches the cell's label against seventeen fixed strings. It forwards the view, the
 * adapter position and the PersonalConstant of the same name, always with null as data. Data comes
 * from the constructor or from setData, which swaps the list and redraws every cell; with no list,
 * the adapter shows nothing. The listener is optional, and taps are ignored while it is unset.
 */
package com.solleria.xiaoyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.constant.PersonalConstant;
import com.solleria.xiaoyao.entity.PersonalTools;
import com.solleria.xiaoyao.listener.OnItemEventListener;

import java.util.List;

public class PersonalToolsAdapter extends RecyclerView.Adapter<PersonalToolsAdapter.PersonalToolsViewHolder> {

    private Context mContext;
    /**
     * May be null when the one-argument constructor is used; getItemCount guards that case by
     * returning 0.
     */
    private List<PersonalTools<Integer>> mPersonalToolsList;
    private OnItemEventListener mOnItemEventListener;

    public PersonalToolsAdapter(Context context) {
        mContext = context;
    }

    public PersonalToolsAdapter(Context context, List<PersonalTools<Integer>> list) {
        mContext = context;
        mPersonalToolsList = list;
    }

    @Override
    public PersonalToolsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_personal_tools, parent, false);
        return new PersonalToolsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonalToolsViewHolder holder, final int position) {
        final PersonalTools<Integer> itemData = mPersonalToolsList.get(position);

        // setImageResource treats image as a drawable resource id.
        holder.ivImage.setImageResource(itemData.image);
        holder.tvText.setText(itemData.text);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemEventListener != null) {
                // The String switch compares labels by equals. A label with no case here falls to
                // the empty default and sends nothing, so a new tool also needs its own case here
                // before its taps are reported.
                switch (itemData.text) {
                    case "收货地址": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.收货地址); break;
                    case "随手拍": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.随手拍); break;
                    case "尊享券": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.尊享券); break;
                    case "展页": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.展页); break;
                    case "聊天记录": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.聊天记录); break;
                    case "分享": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.分享); break;
                    case "用户指南": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.用户指南); break;
                    case "英雄榜": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.英雄榜); break;
                    case "处理来询": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.处理来询); break;
                    case "BSTC": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.BSTC); break;
                    case "我的经纪人": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.我的经纪人); break;
                    case "核销": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.核销); break;
                    case "围度监测": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.围度监测); break;
                    case "美丽蜕变": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.美丽蜕变); break;
                    case "修改资料": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.修改资料); break;
                    case "账单": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.账单); break;
                    case "升级权限": mOnItemEventListener.onItemEvent(v, null, position, PersonalConstant.升级权限); break;
                    default:
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mPersonalToolsList == null ? 0 : mPersonalToolsList.size();
    }

    /**
     * Keeps the caller's list reference and rebinds every cell, because no item-level change is
     * reported.
     */
    public void setData(List<PersonalTools<Integer>> list) {
        mPersonalToolsList = list;
        notifyDataSetChanged();
    }

    /**
     * The holder looks up its two views by id once, when it is created; recycled holders reuse
     * them on every bind.
     */
    static class PersonalToolsViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvText;

        private PersonalToolsViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }

    public void setOnItemEventListener(OnItemEventListener onItemEventListener) {
        mOnItemEventListener = onItemEventListener;
    }
}
