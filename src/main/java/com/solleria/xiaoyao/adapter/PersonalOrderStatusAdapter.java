/*
 * Shows a list of PersonalOrderStatus items as rows, each with an icon and a label, and turns row
 * taps into listener events. The label text picks the event: it is matched against five fixed
 * strings, and the click goes to the shared OnItemEventListener with an index from 1 to 5, the
 * adapter position and the PersonalConstant of the same name. The list comes from the constructor
 * or from setData, which replaces it and redraws every row. The listener is set separately; while
 * it is unset, taps do nothing.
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
import com.solleria.xiaoyao.entity.PersonalOrderStatus;
import com.solleria.xiaoyao.listener.OnItemEventListener;

import java.util.List;

public class PersonalOrderStatusAdapter extends RecyclerView.Adapter<PersonalOrderStatusAdapter.OrderStatusViewHolder> {

    private Context mContext;
    /**
     * Stays null when the one-argument constructor is used; getItemCount then reports 0, so
     * onBindViewHolder is never reached with a null list.
     */
    private List<PersonalOrderStatus<Integer>> mPersonalOrderStatusList;
    private OnItemEventListener mOnItemEventListener;

    public PersonalOrderStatusAdapter(Context context) {
        mContext = context;
    }

    public PersonalOrderStatusAdapter(Context context, List<PersonalOrderStatus<Integer>> list) {
        mContext = context;
        mPersonalOrderStatusList = list;
    }

    @Override
    public OrderStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_personal_order_status, parent, false);
        return new OrderStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderStatusViewHolder holder, final int position) {
        final PersonalOrderStatus<Integer> itemData = mPersonalOrderStatusList.get(position);

        // image holds a drawable resource id, resolved through the context's resources.
        holder.ivImage.setImageDrawable(mContext.getResources().getDrawable(itemData.image));
        // A null label is shown as empty text.
        holder.tvText.setText(itemData.text == null ? "" : itemData.text);

        // The lambda captures itemData and position as they were at bind time; rebinding the
        // recycled holder installs a fresh listener.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemEventListener != null) {
                // For example, the label "待发货" sends index 2 and PersonalConstant.待发货. Any label
                // outside the five cases falls to the empty default, so that row sends no event.
                switch (itemData.text) {
                    case "待付款":
                        mOnItemEventListener.onItemEvent(v, 1, position, PersonalConstant.待付款); // 待付款
                        break;
                    case "待发货":
                        mOnItemEventListener.onItemEvent(v, 2, position, PersonalConstant.待发货); // 待发货
                        break;
                    case "待收货":
                        mOnItemEventListener.onItemEvent(v, 3, position, PersonalConstant.待收货); // 待收货
                        break;
                    case "待评价":
                        mOnItemEventListener.onItemEvent(v, 4, position, PersonalConstant.待评价); // 待评价
                        break;
                    case "已完成":
                        mOnItemEventListener.onItemEvent(v, 5, position, PersonalConstant.已完成); // 已完成
                        break;
                    default:
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mPersonalOrderStatusList == null ? 0 : mPersonalOrderStatusList.size();
    }

    /**
     * Stores the given list reference itself and rebinds all rows, since no per-item change is
     * computed.
     */
    public void setData(List<PersonalOrderStatus<Integer>> list) {
        mPersonalOrderStatusList = list;
        notifyDataSetChanged();
    }

    static class OrderStatusViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvText;

        private OrderStatusViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }

    public void setOnItemEventListener(OnItemEventListener OnItemEventListener) {
        mOnItemEventListener = OnItemEventListener;
    }
}
