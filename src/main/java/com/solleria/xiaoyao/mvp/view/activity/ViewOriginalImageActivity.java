/*
 * Full-screen image pager. It reads a JSON list of image paths and a start index from the intent
 * extras, shows the images through ViewOriginalImageAdapter, and closes when the adapter reports a
 * CLICK on a page.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.ViewOriginalImageAdapter;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.ViewOriginalImageContract;
import com.solleria.xiaoyao.mvp.presenter.ViewOriginalImagePresenter;
import com.solleria.xiaoyao.util.JsonUtils;

import java.util.List;

/**
 * 查看原图：extras "imagePathList"(图片路径列表的JSON) 和 "currentPosition"，点击图片关闭
 */
public class ViewOriginalImageActivity extends BaseActivity<ViewOriginalImageContract.Presenter> implements ViewOriginalImageContract.View {

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_original_image;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter = new ViewOriginalImagePresenter(this);
        // Both keys have defaults: a missing list reads as an empty JSON array, and a missing
        // index reads as 0.
        Bundle bundle = getIntent().getExtras();
        List<String> imagePathList = JsonUtils.deserialize(bundle.getString("imagePathList", "[]"), new TypeToken<List<String>>() {}.getType());
        ViewOriginalImageAdapter adapter = new ViewOriginalImageAdapter(this, imagePathList);
        // Only CLICK events finish the activity; the adapter's other event types are ignored.
        adapter.setOnItemClickListener((view, data, position, type) -> {
            if (type == CommonConstant.CLICK) {
                finish();
            }
        });
        vpContent.setAdapter(adapter);
        // The adapter is set first so the pager knows its page count. For example, currentPosition
        // 2 with three paths opens on the third image.
        vpContent.setCurrentItem(bundle.getInt("currentPosition", 0));
    }

    @Override
    protected void initAction() {

    }

    @Override
    public Context context() {
        return this;
    }
}
