/*
 * Reads a whole asset into memory and turns its UTF-8 JSON into a list of ProvinceEntity through
 * JsonUtils, so a picker gets the full province, city and county tree in one call.
 */
package com.solleria.xiaoyao.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.entity.ProvinceEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the province/city/county data of the area pickers from an asset.
 */
public class AreaChoiceUtil {

    /**
     * An asset that cannot be read gives an empty list.
     */
    public static List<ProvinceEntity> getProvinceCityCountyData(Context context, String assetPath) {
        // try-with-resources closes the asset stream on both the return path and the exception
        // path.
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // An empty asset becomes an empty string here, which JsonUtils turns into null rather
            // than an empty list.
            return JsonUtils.deserialize(out.toString("UTF-8"), new TypeToken<List<ProvinceEntity>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
