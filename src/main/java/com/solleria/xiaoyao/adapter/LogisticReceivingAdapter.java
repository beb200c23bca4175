/*
 * Lists Logistic orders that can still be taken, one row per order. Each row shows this order's
 * income, the accumulated income, the sending and receiving addresses, the receiving phone and the
 * distance, with a single take button. A tap on the take button reports LogisticConstant.接单, and a
 * tap elsewhere on the row reports CommonConstant.CLICK. Both go through the one
 * OnItemEventListener set by setOnEventListener, together with the row's Logistic and position.
 * The list starts as the constructor argument and is replaced through setData, which rebinds every
 * row.
 */
package com.solleria.xiaoyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.constant.LogisticConstant;
import com.solleria.xiaoyao.entity.bean.Logistic;
import com.solleria.xiaoyao.listener.OnItemEventListener;

import java.math.BigDecimal;
import java.util.List;

public class LogisticReceivingAdapter extends RecyclerView.Adapter<LogisticReceivingAdapter.LogisticReceivingViewHolder> {

    private Context mContext;
    private List<Logistic> mDataList;
    /**
     * Optional; while it is null, both the take button and the row ignore taps.
     */
    private OnItemEventListener mOnItemEventListener;

    public LogisticReceivingAdapter(Context mContext, List<Logistic> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public LogisticReceivingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params of the row apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_logistic_receiving, parent, false);
        LogisticReceivingViewHolder viewHolder = new LogisticReceivingViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LogisticReceivingViewHolder holder, int position) {
        // Every bind reads all row fields from the Logistic at this position and writes them to
        // the holder, so a recycled row never keeps text from its previous order.
        Logistic logistic = mDataList.get(position);
        BigDecimal orderPrice = logistic.orderPrice;
        BigDecimal orderTotalPrice = logistic.orderTotalPrice;
        String sendAddressDetail = logistic.sendAddress;
        String receiveAddressDetail = logistic.receiveAddress;
        String receiveAddressPhone = logistic.receivePhone;
        String distance = logistic.distance;

        // Both prices must be non-null because toString is called on them; an orderPrice of 8.5
        // shows as 本单收入8.5元.
        holder.tvOrderPrice.setText("本单收入"+orderPrice.toString()+"元");
        holder.tvOrderTotalPrice.setText("累积收入"+orderTotalPrice.toString()+"元");
        holder.tvSendAddressDetail.setText(sendAddressDetail);
        holder.tvReceiveAddressDetail.setText(receiveAddressDetail);
        holder.tvReceiveAddressPhone.setText(receiveAddressPhone);
        holder.tvReceiveAddressDistance.setText(distance);

        // event 10: take clicked
        holder.btnTake.setOnClickListener(v->{
            if(null!=mOnItemEventListener){
                mOnItemEventListener.onItemEvent(v,logistic,position, LogisticConstant.接单);
            }
        });

        // event 1: item clicked
        holder.itemView.setOnClickListener(v -> {
            if(null!=mOnItemEventListener){
                mOnItemEventListener.onItemEvent(v,logistic,position, CommonConstant.CLICK);
            }
        });



    }

    @Override
    public int getItemCount() {
        if(null == mDataList) return 0;
        return mDataList.size();
    }

    public void setData(List<Logistic> dataList){
        // Replaces the whole list and redraws all rows. A null list gives an empty view, since
        // getItemCount then returns zero.
        mDataList=dataList;
        notifyDataSetChanged();
    }

    public void setOnEventListener(OnItemEventListener onEventListener){
        this.mOnItemEventListener = onEventListener;
    }

    static class LogisticReceivingViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_order_total_price)
        TextView tvOrderTotalPrice;
        @BindView(R.id.tv_send_address_detail)
        TextView tvSendAddressDetail;
        @BindView(R.id.tv_receive_address_detail)
        TextView tvReceiveAddressDetail;
        @BindView(R.id.tv_receive_address_phone)
        TextView tvReceiveAddressPhone;
        @BindView(R.id.tv_receive_address_distance)
        TextView tvReceiveAddressDistance;
        @BindView(R.id.btn_take)
        Button btnTake;

        private LogisticReceivingViewHolder(View view) {
            super(view);
            // Must run in the constructor so the @BindView fields are filled before the first
            // onBindViewHolder.
            ButterKnife.bind(this, view);
        }
    }

}
