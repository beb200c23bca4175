/*
 * Binds a list of BankCard objects to rows inflated from adapter_item_bank_card. Each row loads
 * its bank icon through ImageLoadUtils and shows the bank name and card number as given. The
 * delete label and the whole row each forward the bound card, its current adapter position and an
 * event type to the one OnItemEventListener set through setOnItemClickListener. With no listener
 * set, taps do nothing. The adapter keeps the caller's list itself, so the owner edits that list
 * and notifies the adapter.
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
import com.solleria.xiaoyao.entity.BankCard;
import com.solleria.xiaoyao.listener.OnItemEventListener;
import com.solleria.xiaoyao.util.ImageLoadUtils;

import java.util.List;

/**
 * The user's bank cards. Tapping 删除 passes the card with event type 4 (CommonConstant.REMOVE),
 * tapping the row passes it with type 6 (CommonConstant.CHOOSE).
 */
public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.BankCardViewHolder> {

    private Context mContext;
    /**
     * Shared with the owner; a null list shows zero rows, but binding then cannot happen because
     * getItemCount returns 0.
     */
    private List<BankCard> mDataList;
    private OnItemEventListener mOnItemEventListener;

    public BankCardListAdapter(Context context, List<BankCard> list) {
        mContext = context;
        mDataList = list;
    }

    @NonNull
    @Override
    public BankCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_bank_card, parent, false);
        return new BankCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankCardViewHolder holder, int position) {
        BankCard bankCard = mDataList.get(position);
        ImageLoadUtils.getInstance().display(mContext, holder.ivBankIcon, bankCard.bankIconUrl);
        holder.tvBankName.setText(bankCard.bankName);
        holder.tvBankCardNum.setText(bankCard.bankCardNum);

        // Listeners are set again on every bind because holders are recycled. getAdapterPosition
        // is read at tap time, so it follows inserts and removals made after binding, which the
        // position argument would not. It returns RecyclerView.NO_POSITION (-1) while the row is
        // being removed.
        holder.tvDelete.setOnClickListener(v -> {
            if (mOnItemEventListener != null) {
                mOnItemEventListener.onItemEvent(v, bankCard, holder.getAdapterPosition(), CommonConstant.REMOVE);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemEventListener != null) {
                mOnItemEventListener.onItemEvent(v, bankCard, holder.getAdapterPosition(), CommonConstant.CHOOSE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * This one listener receives both the remove and the choose events; callers tell them apart by
     * type.
     */
    public void setOnItemClickListener(OnItemEventListener listener) {
        mOnItemEventListener = listener;
    }

    static class BankCardViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBankIcon;
        TextView tvBankName;
        TextView tvBankCardNum;
        TextView tvDelete;

        BankCardViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBankIcon = itemView.findViewById(R.id.iv_bank_icon);
            tvBankName = itemView.findViewById(R.id.tv_bank_name);
            tvBankCardNum = itemView.findViewById(R.id.tv_bank_card_num);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
