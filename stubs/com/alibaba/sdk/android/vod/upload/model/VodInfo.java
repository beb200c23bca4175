// Stand-in for the Aliyun VOD upload SDK's video description: title, description, category, tags.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

public class VodInfo {
    private String mTitle;
    private String mDesc;
    private Integer mCateId;
    private List<String> mTags;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setCateId(Integer cateId) {
        mCateId = cateId;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }
}
