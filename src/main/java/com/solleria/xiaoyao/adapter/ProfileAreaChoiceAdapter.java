/*
 * Shows one level of a province, city and county picker in a RecyclerView: setAreaLevel picks
 * which entity type the list holds, and each row shows that entity's name. The chosen row at the
 * current level is drawn red with a check icon, while the other rows are drawn in black. For each
 * of the three levels the adapter keeps a chosen index and name. A click records the row, clears
 * any choice below that level, refreshes the rows that changed and hands the name to the listener,
 * so the caller can load the next level through setAreaLevel and setData. getFormatAddressData and
 * getCustomFormatAddressData join the stored names into one address string.
 */
package com.solleria.xiaoyao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.CityEntity;
import com.solleria.xiaoyao.entity.CountyEntity;
import com.solleria.xiaoyao.entity.ProvinceEntity;
import com.solleria.xiaoyao.listener.OnItemEventListener;

import java.util.List;

public class ProfileAreaChoiceAdapter<T> extends RecyclerView.Adapter<ProfileAreaChoiceAdapter.ProfileAreaChoiceViewHolder> {

    /**
     * The element type must match mAreaLevel (ProvinceEntity at level 1, CityEntity at 2,
     * CountyEntity at 3), or the casts in initViewData and initAction fail.
     */
    private List<T> mDataList;
    private Context mCotext;
    //当前区域的层级等级
    private int mAreaLevel = 1;
    //省份名称的位置
    private int mProvincePosition = -1;
    //城市名称的位置
    private int mCityPosition = -1;
    //县级名称的位置
    private int mCountyPosition = -1;
    //省份名称
    private String mProvinceName;
    //城市名称
    private String mCityName;
    //县级名称
    private String mCountyName;
    private OnItemEventListener mOnItemEventListener;

    public ProfileAreaChoiceAdapter(Context context, List<T> dataList) {
        mCotext = context;
        mDataList = dataList;
    }

    @NonNull
    @Override
    public ProfileAreaChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mCotext).inflate(R.layout.adapter_item_area_name, parent, false);
        return new ProfileAreaChoiceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileAreaChoiceViewHolder holder, int position) {
        // Both steps run on every bind, so a recycled row gets fresh text, fresh colours and a
        // click handler tied to its new position.
        initViewData(holder, position);
        initAction(holder, position);
    }

    private void initViewData(ProfileAreaChoiceViewHolder holder, int position) {
        // A level other than 1, 2 or 3 matches no case, so the row keeps whatever a recycled view
        // showed before.
        switch (mAreaLevel) {
            case 1:
                ProvinceEntity provinceEntity = (ProvinceEntity) mDataList.get(position);
                holder.tv_area_name.setText(provinceEntity.getName());
                // The else branch matters as much as the highlight: without it, a recycled row
                // that was once chosen would stay red.
                if (position == mProvincePosition){
                    holder.tv_area_name.setTextColor(Color.parseColor("#FF0000"));
                    holder.iv_area_selected.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_area_name.setTextColor(mCotext.getResources().getColor(R.color.black));
                    holder.iv_area_selected.setVisibility(View.GONE);
                }
                break;
            case 2:
                CityEntity cityEntity = (CityEntity) mDataList.get(position);
                holder.tv_area_name.setText(cityEntity.getName());
                if (position == mCityPosition){
                    holder.tv_area_name.setTextColor(Color.parseColor("#FF0000"));
                    holder.iv_area_selected.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_area_name.setTextColor(mCotext.getResources().getColor(R.color.black));
                    holder.iv_area_selected.setVisibility(View.GONE);
                }
                break;
            case 3:
                CountyEntity countyEntity = (CountyEntity) mDataList.get(position);
                holder.tv_area_name.setText(countyEntity.getName());
                if (position == mCountyPosition){
                    holder.tv_area_name.setTextColor(Color.parseColor("#FF0000"));
                    holder.iv_area_selected.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_area_name.setTextColor(Color.parseColor("#000000"));
                    holder.iv_area_selected.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initAction(ProfileAreaChoiceViewHolder holder, int position) {
        // The lambda captures the position from bind time, and the later notifyItemChanged calls
        // rebind the row so the captured value stays current.
        holder.itemView.setOnClickListener(view -> {
            Object clickEntity = mDataList.get(position);
            boolean isCurrentSelected = false;
            int oldAreaPosition = -1;
            switch (mAreaLevel) {
                case 1:
                    // Example: if province 2 is chosen and the user taps row 5, oldAreaPosition
                    // becomes 2 and mProvincePosition becomes 5. Rows 5 and 2 are redrawn, and the
                    // city and county choices are wiped. Tapping row 5 again redraws nothing, but
                    // it still clears the lower levels and calls the listener.
                    oldAreaPosition = mProvincePosition;
                    mProvincePosition = position;
                    mCityPosition = -1;
                    mCountyPosition = -1;
                    mProvinceName = ((ProvinceEntity) clickEntity).getName();
                    mCityName = null;
                    mCountyName = null;
                    //这个是更新当前选中项的高亮
                    isCurrentSelected = mProvincePosition != oldAreaPosition;
                    if (isCurrentSelected) {
                        notifyItemChanged(mProvincePosition);
                    }
                    //更新上个选中项的底层
                    if (isCurrentSelected && oldAreaPosition != -1) {
                        notifyItemChanged(oldAreaPosition);
                    }
                    // The listener is called without a null check, so setOnItemEventListener must
                    // be called before any row can be clicked.
                    mOnItemEventListener.onItemEvent(view, mProvinceName, position, CommonConstant.CLICK);
                    break;
                case 2:
                    // A city click keeps the province choice and clears only the county.
                    oldAreaPosition = mCityPosition;
                    mCityPosition = position;
                    mCountyPosition = -1;
                    mCityName = ((CityEntity) clickEntity).getName();
                    mCountyName = null;
                    //这个是更新当前选中项的高亮
                    isCurrentSelected = mCityPosition != oldAreaPosition;
                    if (isCurrentSelected) {
                        notifyItemChanged(mCityPosition);
                    }
                    //更新上个选中项的底层
                    if (isCurrentSelected && oldAreaPosition != -1) {
                        notifyItemChanged(oldAreaPosition);
                    }
                    mOnItemEventListener.onItemEvent(view, mCityName, position, CommonConstant.CLICK);
                    break;
                case 3:
                    // County is the lowest level, so nothing below it is reset.
                    oldAreaPosition = mCountyPosition;
                    mCountyPosition = position;
                    mCountyName = ((CountyEntity) clickEntity).getName();
                    //这个是更新当前选中项的高亮
                    isCurrentSelected = mCountyPosition != oldAreaPosition;
                    if (isCurrentSelected) {
                        notifyItemChanged(mCountyPosition);
                    }
                    //更新上个选中项的底层
                    if (isCurrentSelected && oldAreaPosition != -1) {
                        notifyItemChanged(oldAreaPosition);
                    }
                    mOnItemEventListener.onItemEvent(view, mCountyName, position, CommonConstant.CLICK);
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so only the default view type is used.
        return super.getItemViewType(position);
    }

    /**
     * 设置当前区域的层级
     */
    public void setAreaLevel(int areaLevel) {
        // Only the stored level changes: the chosen indexes stay as they are and no redraw
        // happens, so the caller must refresh the view after switching.
        mAreaLevel = areaLevel;
    }

    /**
     * 设置数据集合
     */
    public void setData(List<T> dataList) {
        // The list is only replaced, so the caller must notify the adapter for rows to redraw.
        mDataList = dataList;
    }

    /**
     * 获取各个级别的选中项的索引
     */
    public int getPosition(int level) {
        // Returns -1 if nothing is chosen at that level or if the level is not 1, 2 or 3.
        if (level == 1) {
            return mProvincePosition;
        } else if (level == 2) {
            return mCityPosition;
        } else if (level == 3) {
            return mCountyPosition;
        } else {
            return -1;
        }
    }

    /**
     * 获取到用户选择的最终的地址值
     */
    public String getFormatAddressData() {
        // Example: province A, city B and county C give "A/B/C"; with no city the result is "A/C".
        // A null county is written as the text null by Java string concatenation.
        if (TextUtils.isEmpty(mProvinceName)) {
            return "";
        } else {
            if (TextUtils.isEmpty(mCityName)) return mProvinceName + "/" + mCountyName;
            else return mProvinceName + "/" + mCityName + "/" + mCountyName;
        }
    }

    /**
     * 获取自定义的地址分割格式
     */
    public String getCustomFormatAddressData(String separator) {
        // Uses the same rules as getFormatAddressData, with the caller's separator in place of
        // "/".
        if (TextUtils.isEmpty(mProvinceName)) {
            return "";
        } else {
            if (TextUtils.isEmpty(mCityName))
                return mProvinceName + separator + mCountyName;
            else
                return mProvinceName + separator + mCityName + separator + mCountyName;
        }
    }

    /**
     * This becomes null again whenever a province is clicked.
     */
    public String getCityName() {
        return mCityName;
    }

    public void setOnItemEventListener(OnItemEventListener mOnItemEventListener) {
        this.mOnItemEventListener = mOnItemEventListener;
    }

    /**
     * The two row views are looked up once, when the holder is created, and reused on every bind.
     */
    static class ProfileAreaChoiceViewHolder extends RecyclerView.ViewHolder {

        TextView tv_area_name;
        ImageView iv_area_selected;

        public ProfileAreaChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_area_name = itemView.findViewById(R.id.tv_area_name);
            iv_area_selected = itemView.findViewById(R.id.iv_area_selected);
        }
    }
}
