/*
 * Shows a list of Label objects as tag chips that can be toggled, with one CheckedTextView row per
 * label. A tap flips the label's isChecked flag in place. onBindViewHolder sets the text,
 * background and text colour from isChecked. The click listener updates that same Label object and
 * restyles the view, so the list passed to the constructor also holds the selection state, which
 * the caller can read back.
 */
package com.solleria.xiaoyao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.entity.bean.Label;

import java.util.List;

public class InterestedTagAdapter extends RecyclerView.Adapter<InterestedTagAdapter.InterestedTagViewHolder> {

    private Context mContext;
    /**
     * Held by reference: a tap writes isChecked straight into these Label objects.
     */
    private List<Label> mDataList;

    public InterestedTagAdapter(Context mContext, List<Label> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }




    @NonNull
    @Override
    public InterestedTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.adapter_item_interested_tag,parent,false);
        InterestedTagViewHolder viewHolder=new InterestedTagViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull InterestedTagViewHolder holder, int position) {

        Label label=mDataList.get(position);

        // The cast works only because the root view of the item layout is a CheckedTextView; any
        // other root throws ClassCastException here.
        CheckedTextView checkedTextView= (CheckedTextView) holder.itemView;
        checkedTextView.setText(label.name);
        // A recycled row shows the look of its own label, not of the label it held before.
        checkedTextView.setBackgroundResource(label.isChecked ? R.drawable.shape_interested_tag_selected : R.drawable.shape_interested_tag_unselected);
        checkedTextView.setTextColor(Color.parseColor(label.isChecked ? "#ffffffff" : "#ff676767"));

        checkedTextView.setOnClickListener(v -> {
            // The new state is written to the Label first, and then the view gets the same
            // drawable and colour that the bind step would pick, so a later rebind of this row
            // looks the same.
            if(label.isChecked){
                label.isChecked=false;
                checkedTextView.setBackgroundResource(R.drawable.shape_interested_tag_unselected);
                checkedTextView.setTextColor(Color.parseColor("#ff676767"));
            }else {
                label.isChecked=true;
                checkedTextView.setBackgroundResource(R.drawable.shape_interested_tag_selected);
                checkedTextView.setTextColor(Color.parseColor("#ffffffff"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked to read from it.
        if(mDataList==null)return 0;
        return mDataList.size();
    }

    static class InterestedTagViewHolder extends  RecyclerView.ViewHolder{

        private InterestedTagViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
