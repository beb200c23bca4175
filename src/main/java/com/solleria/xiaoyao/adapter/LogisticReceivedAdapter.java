/*
 * Lists received Logistic orders, one row per order. Each row shows this order's income, the
 * accumulated income, the sending and receiving addresses, the receiving phone and a distance
 * text, plus complete and cancel buttons. Every row has three click targets: the complete button,
 * the cancel button and the row itself. Each tap becomes one onItemEvent call on the listener set
 * through setOnEventListener, tagged LogisticConstant.完成, LogisticConstant.取消订单 or
 * CommonConstant.CLICK, so one listener can tell them apart. setData swaps the list and redraws
 * all rows.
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

public class LogisticReceivedAdapter extends RecyclerView.Adapter<LogisticReceivedAdapter.LogisticReceivedViewHolder> {

    private Context mContext;
    private List<Logistic> mDataList;

    /**
     * May stay null; every click handler checks it first, so rows still render and taps do
     * nothing.
     */
    private OnItemEventListener mOnItemEventListener;
    public LogisticReceivedAdapter(Context mContext, List<Logistic> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public LogisticReceivedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_logistic_received, parent, false);
        LogisticReceivedViewHolder viewHolder = new LogisticReceivedViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LogisticReceivedViewHolder holder, int position) {
        Logistic logistic = mDataList.get(position);
        BigDecimal orderPrice = logistic.orderPrice;
        BigDecimal orderTotalPrice = logistic.orderTotalPrice;
        String sendAddressDetail = logistic.sendAddress;
        String receiveAddressDetail = logistic.receiveAddress;
        String receiveAddressPhone = logistic.receivePhone;
        // distance is already a String on the Logistic and is shown as given, with no unit or
        // formatting added here.
        String distance = logistic.distance;

        // Both prices must be non-null because toString is called on them; for example, a total of
        // 300 renders as 累积收入300元.
        holder.tvOrderPrice.setText("本单收入"+orderPrice.toString()+"元");
        holder.tvOrderTotalPrice.setText("累积收入"+orderTotalPrice.toString()+"元");
        holder.tvSendAddressDetail.setText(sendAddressDetail);
        holder.tvReceiveAddressDetail.setText(receiveAddressDetail);
        holder.tvReceiveAddressPhone.setText(receiveAddressPhone);
        holder.tvReceiveAddressDistance.setText(distance);

        // event 12: complete clicked
        holder.btnComplete.setOnClickListener(v->{
            if(null!=mOnItemEventListener){
                mOnItemEventListener.onItemEvent(v,logistic,position, LogisticConstant.完成);
            }
        });

        // event 11: cancel clicked
        holder.btnCancel.setOnClickListener(v->{
            if(null!=mOnItemEventListener){
                mOnItemEventListener.onItemEvent(v,logistic,position, LogisticConstant.取消订单);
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

        // A null list reports zero rows, so onBindViewHolder never reads from it.
        if(null == mDataList) return 0;
        return mDataList.size();
    }

    public void setData(List<Logistic> dataList){
        // The list is held by reference, so changing it later without setData or a notify call
        // leaves the rows out of step with the data.
        mDataList=dataList;
        notifyDataSetChanged();

    }

    public void setOnEventListener(OnItemEventListener onEventListener){
        this.mOnItemEventListener = onEventListener;
    }

    static class LogisticReceivedViewHolder extends RecyclerView.ViewHolder{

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
        @BindView(R.id.btn_complete)
        Button btnComplete;
        @BindView(R.id.btn_cancel)
        Button btnCancel;

        private LogisticReceivedViewHolder(View view) {
            super(view);
            // Must run in the constructor so the @BindView fields are set before the first bind.
            ButterKnife.bind(this, view);
        }
    }

}
