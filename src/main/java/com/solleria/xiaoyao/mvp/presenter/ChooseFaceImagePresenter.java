/*
 * Compresses each chosen image, joins the images as Base64 text and uploads that text together
 * with the user's id through ChooseFaceImageModel. The view supplies the Context that Compressor
 * needs, and the caller's listener gets either a success carrying null or a failure message.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.graphics.Bitmap;

import com.solleria.xiaoyao.contract.ChooseFaceImageContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.ChooseFaceImageModel;
import com.solleria.xiaoyao.util.Base64Util;
import com.solleria.xiaoyao.util.UserUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseFaceImagePresenter implements ChooseFaceImageContract.Presenter {

    private ChooseFaceImageContract.View mView;
    private ChooseFaceImageContract.Model mModel;

    public ChooseFaceImagePresenter(ChooseFaceImageContract.View view) {
        this.mView = view;
        mModel = new ChooseFaceImageModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void uploadImage(List<String> list,OnResultListener<Object, String> listener) {

        // Gets exactly two entries further down: the user id and the joined image text.
        Map<String,Object> map = new HashMap<>(2);

        StringBuilder stringBuilder = new StringBuilder();

        for(int i = 0;i < list.size();i++){
            String imagePath = list.get(i);

            try {
                // Each image is scaled to fit within 500 by 500 pixels at quality 75 before
                // encoding, which keeps the request body small.
                Bitmap bitmap = new Compressor(mView.context())
                        .setMaxWidth(500)
                        .setMaxHeight(500)
                        .setQuality(75)
                        .compressToBitmap(new File(imagePath));

                // Images are separated by commas with no leading comma, so three paths give A,B,C,
                // where each letter is one image's Base64 text. An empty list leaves the string
                // empty, and the upload still goes ahead.
                if(i == 0){
                    stringBuilder.append(Base64Util.encode(bitmap));
                }else{
                    stringBuilder.append("," + Base64Util.encode(bitmap));
                }

            } catch (Exception e) {
                // An image that cannot be read or compressed stops the upload.
                e.printStackTrace();
                listener.onFailure("图片读取失败", e);
                return;
            }
        }

        // Reached only when every image has been encoded, because any read failure has already
        // returned.
        map.put("id", UserUtil.getInstance().getId());
        map.put("image",stringBuilder.toString());

        mModel.uploadImage(map, new OnResultListener<Result, String>() {
            @Override
            public void onSuccess(Result data) {
                // Only status 1 is success. Any other status reports a fixed upload-failed message
                // rather than the server's msg, while transport failures pass through unchanged.
                if(data.status == 1){
                    listener.onSuccess(null);
                }else{
                    listener.onFailure("上传失败",null);
                }
            }

            @Override
            public void onFailure(String error, Throwable e) {
                listener.onFailure(error,e);
            }
        });
    }
}
