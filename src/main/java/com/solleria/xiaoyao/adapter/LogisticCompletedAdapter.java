/*
 * Lists completed Logistic orders in a RecyclerView, one row per order. Each row shows this
 * order's income, the accumulated income, the sending address, the receiving address and the
 * phone. Rows come from adapter_item_logistic_completed, and ButterKnife finds their views in the
 * holder. The only interaction is a tap on the whole row, which goes to the listener set through
 * setOnEventListener with the CommonConstant.CLICK code. setData swaps the list and redraws every
 * row.
 */
package com.solleria.xiaoyao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.bean.Logistic;
import com.solleria.xiaoyao.listener.OnItemEventListener;

import java.math.BigDecimal;
import java.util.List;

public class LogisticCompletedAdapter extends RecyclerView.Adapter<LogisticCompletedAdapter.LogisticCompletedViewHolder> {

    private Context mContext;
    private List<Logistic> mDataList;

    /**
     * Optional; while it is null, taps on rows are ignored rather than failing.
     */
    private OnItemEventListener mOnItemEventListener;
    public LogisticCompletedAdapter(Context mContext, List<Logistic> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public LogisticCompletedAdapter.LogisticCompletedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_logistic_completed, parent, false);
        LogisticCompletedViewHolder viewHolder = new LogisticCompletedViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LogisticCompletedAdapter.LogisticCompletedViewHolder holder, int position) {
        // Relies on position being within mDataList, which holds as long as getItemCount reflects
        // the current list.
        Logistic logistic = mDataList.get(position);
        BigDecimal orderPrice = logistic.orderPrice;
        BigDecimal orderTotalPrice = logistic.orderTotalPrice;
        String sendAddressDetail = logistic.sendAddress;
        String receiveAddressDetail = logistic.receiveAddress;
        String receiveAddressPhone = logistic.receivePhone;

        // orderPrice and orderTotalPrice must be non-null, because toString is called on them. The
        // BigDecimal text is wrapped in the income labels: a price of 12.50 shows as 本单收入12.50元.
        holder.tvOrderPrice.setText("本单收入"+orderPrice.toString()+"元");
        holder.tvOrderTotalPrice.setText("累积收入"+orderTotalPrice.toString()+"元");
        holder.tvSendAddressDetail.setText(sendAddressDetail);
        holder.tvReceiveAddressDetail.setText(receiveAddressDetail);
        holder.tvReceiveAddressPhone.setText(receiveAddressPhone);

        // event 1: item clicked
        holder.itemView.setOnClickListener(v -> {
            if(null!=mOnItemEventListener){
                // The listener gets the clicked view, the row's Logistic, the bound position and
                // the CLICK code, and decides what to do with them.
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
        // Replaces the list reference and calls notifyDataSetChanged, so every visible row is
        // rebound. Passing null empties the view through getItemCount.
        mDataList=dataList;
        notifyDataSetChanged();

    }

    public void setOnEventListener(OnItemEventListener onEventListener){
        this.mOnItemEventListener = onEventListener;
    }

    static class LogisticCompletedViewHolder extends RecyclerView.ViewHolder{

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


        private LogisticCompletedViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view at construction, so onBindViewHolder
            // can use them without further lookups.
            ButterKnife.bind(this, view);
        }
    }
}
