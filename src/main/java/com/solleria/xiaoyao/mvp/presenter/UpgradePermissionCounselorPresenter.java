/*
 * Serves the counselor upgrade screen with two jobs. First, it fetches labels and packs them
 * greedily into rows no wider than 245dp, measuring each label as 16sp text plus padding and
 * margin. Second, it checks name, phone and four photo paths, then compresses each photo to fit
 * 600x800 at quality 75. The photos are Base64-joined into "image", the label ids are joined into
 * "label", and the reason is checked before the rewritten params map goes to the model. upgrade
 * changes the caller's map in place.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;

import com.solleria.xiaoyao.contract.UpgradePermissionCounselorContract;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.UpgradePermissionCounselorModel;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpgradePermissionCounselorPresenter implements UpgradePermissionCounselorContract.Presenter {
    private UpgradePermissionCounselorContract.View mView;
    private UpgradePermissionCounselorContract.Model mModel;

    public UpgradePermissionCounselorPresenter(final UpgradePermissionCounselorContract.View view) {
        mView = view;
        mModel = new UpgradePermissionCounselorModel(this);
    }

    @Override
    public void getLabelGroupList(final OnResultListener<List<List<Label>>, String> listener) {
        // On status 1 result.data must be a non-null list; an empty list yields an empty list of
        // rows.
        mModel.getLabelList(new OnResultListener<Result<List<Label>>, String>() {
            @Override
            public void onSuccess(Result<List<Label>> result) {
                super.onSuccess(result);
                if (result.status == 1) {
                    List<Label> labelList = result.data;
                    List<List<Label>> labelGroupList = new ArrayList<>();

                    int measureTextWidth;//测量的文本宽度
                    int lineWidth = 0;//每一行的宽度
                    // The row limit converted to pixels; at density 2 this is 490 px.
                    int maxLineWidth = DensityUtils.dp2px(mView.context(), 245);//每一行最大的宽度
                    // This Paint is only for measuring; its text size has to match the displayed
                    // label text for the row breaks to match what is drawn.
                    Paint paint = new Paint();
                    paint.setTextAlign(Paint.Align.LEFT);//设置测量的文本的左边对齐
                    paint.setTextSize(DensityUtils.sp2px(mView.context(), 16));//文本大小

                    for (int i = 0; i < labelList.size(); i++) {
                        Label label = labelList.get(i);
                        // Label width is text width plus 18dp padding on each side plus a 19dp
                        // margin. At density 2, a 60 px text gives 60 + 72 + 38 = 170 px. A label
                        // whose name is null throws here.
                        measureTextWidth = (int) paint.measureText(label.name, 0, label.name.length())//文本宽度
                                + DensityUtils.dp2px(mView.context(), 18) * 2//左右的内边距
                                + DensityUtils.dp2px(mView.context(), 19); //每个标签的外边距
                        lineWidth += measureTextWidth;
                        // Greedy packing at a 490 px limit with three 170 px labels: 170 starts
                        // the first row, 340 still fits, and 510 overflows. The third label
                        // therefore opens a new row, and lineWidth restarts at 170, giving rows of
                        // two and one. A label wider than the limit on its own still gets a row to
                        // itself.
                        if (lineWidth > maxLineWidth) {
                            List<Label> labelListTemp = new ArrayList<>();
                            labelListTemp.add(label);
                            labelGroupList.add(labelListTemp);
                            lineWidth = measureTextWidth;
                        } else {
                            // The first row is created lazily when the first label fits. If that
                            // first label overflows, the branch above creates the first row
                            // instead.
                            if (labelGroupList.size() == 0) {
                                labelGroupList.add(new ArrayList<Label>());
                            }

                            List<Label> labelListTemp = labelGroupList.get(labelGroupList.size() - 1);
                            labelListTemp.add(label);
                        }
                    }

                    listener.onSuccess(labelGroupList);
                } else {
                    // Status other than 1 forwards the server's msg with no throwable.
                    listener.onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                super.onFailure(msg, e);
                listener.onFailure(msg, e);
            }
        });
    }

    @Override
    public void upgrade(final Map<String, Object> params, final OnResultListener<UpgradePermission, String> listener) throws IOException {
        String name = (String) params.get("name");
        String phone = (String) params.get("phone");
        // Unchecked casts: the map must hold file paths under idCardFront, idCardBack, workCard
        // and capacityCard, and labelList must hold label id strings.
        Map<String, String> imagePathList = (Map<String, String>) params.get("imagePathList");
        List<String> labelList = (List<String>) params.get("labelList");
        String reason = (String) params.get("reason");

        //判断姓名
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("姓名不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        //判断电话号码
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("电话不能为空");
            LoadingPw.getInstance().hide();
            return;
        }
        //判断照片
        if (imagePathList == null || TextUtils.isEmpty(imagePathList.get("idCardFront"))) {
            ToastUtil.showToast("请上传身份证正面照");
            LoadingPw.getInstance().hide();
            return;
        }
        if (TextUtils.isEmpty(imagePathList.get("idCardBack"))) {
            ToastUtil.showToast("请上传身份证反面照");
            LoadingPw.getInstance().hide();
            return;
        }
        if (TextUtils.isEmpty(imagePathList.get("workCard"))) {
            ToastUtil.showToast("请上传从业证");
            LoadingPw.getInstance().hide();
            return;
        }
        if (TextUtils.isEmpty(imagePathList.get("capacityCard"))) {
            ToastUtil.showToast("请上传资质证");
            LoadingPw.getInstance().hide();
            return;
        }

        //压缩图片得到bitmap
        Bitmap idCardFrontBitmap = new Compressor(mView.context()).setMaxWidth(600).setMaxHeight(800).setQuality(75)
                .compressToBitmap(new File(imagePathList.get("idCardFront")));
        Bitmap idCardBackBitmap = new Compressor(mView.context()).setMaxWidth(600).setMaxHeight(800).setQuality(75)
                .compressToBitmap(new File(imagePathList.get("idCardBack")));
        Bitmap workCardBitmap = new Compressor(mView.context()).setMaxWidth(600).setMaxHeight(800).setQuality(75)
                .compressToBitmap(new File(imagePathList.get("workCard")));
        Bitmap capacityCardBitmap = new Compressor(mView.context()).setMaxWidth(600).setMaxHeight(800).setQuality(75)
                .compressToBitmap(new File(imagePathList.get("capacityCard")));

        // The four images are joined in a fixed order: front, back, work card, then capacity card.
        // From here on the caller's map holds "image" instead of "imagePathList", so passing the
        // same map again fails at the front-photo check.
        params.put("image", Base64Util.encode(idCardFrontBitmap) + "," + Base64Util.encode(idCardBackBitmap) + "," + Base64Util.encode(workCardBitmap) + "," + Base64Util.encode(capacityCardBitmap));
        params.remove("imagePathList");

        //拼接标签
        StringBuilder builder = new StringBuilder();
        if (labelList != null) {
            for (int i = 0; i < labelList.size(); i++) {
                String labelId = labelList.get(i);
                if (i == 0) {
                    builder.append(labelId);
                } else {
                    builder.append("," + labelId);
                }
            }
        }
        params.put("label", builder.toString());
        params.remove("labelList");

        //判断简介
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast("简介不能为空");
            LoadingPw.getInstance().hide();
            return;
        }

        // The model receives name, phone, reason, image, label and any other keys the caller
        // supplied.
        mModel.upgrade(params, new OnResultListener<Result<UpgradePermission>, String>() {
            @Override
            public void onSuccess(Result<UpgradePermission> result) {
                super.onSuccess(result);
                if (result.status == 1) {
                    listener.onSuccess(result.data);
                } else {
                    listener.onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                super.onFailure(msg, e);
                // Unlike the broker presenter, the model's own msg is passed through here.
                listener.onFailure(msg, e);
            }
        });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
