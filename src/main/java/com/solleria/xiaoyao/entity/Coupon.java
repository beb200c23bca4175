/*
 * Defines a custom chat message that carries a title, text, image URL and link, and has two wire
 * forms. encode() writes the four fields as a UTF-8 JSON object, and the byte[] constructor reads
 * that object back. writeToParcel and the Parcel constructor, reached through CREATOR, move the
 * same fields through an Android Parcel in a fixed order.
 */
package com.solleria.xiaoyao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name the messaging SDK pairs with this class, so every client that
 * decodes these messages must use the same name.
 */
@MessageTag(value = "app:custom", flag = 3)
public class Coupon extends MessageContent {
    public String title;
    public String text;
    public String imageUrl;
    public String url;

    public Coupon() {
    }

    /**
     * Parses bytes produced by encode(). If the bytes are not valid JSON, the caught exception is
     * printed and all four fields stay null instead of the constructor failing.
     */
    public Coupon(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject object = new JSONObject(jsonStr);
            // The has() check leaves the field null when the key is absent, instead of taking
            // optString's empty-string fallback.
            if (object.has("title")) {
                this.title = object.optString("title");
            }
            if (object.has("text")) {
                this.text = object.optString("text");
            }

            if (object.has("imageUrl")) {
                this.imageUrl = object.optString("imageUrl");
            }
            if (object.has("url")) {
                this.url = object.optString("url");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them; reordering either side swaps the
     * values.
     */
    public Coupon(Parcel in) {
        this.title = ParcelUtils.readFromParcel(in);
        this.text = ParcelUtils.readFromParcel(in);
        this.imageUrl = ParcelUtils.readFromParcel(in);
        this.url = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        // JSONObject.put with a null value drops the key, so a field left null is omitted from the
        // JSON and decodes back to null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("title", this.title);
            jsonObj.put("text", this.text);
            jsonObj.put("imageUrl", this.imageUrl);
            jsonObj.put("url", this.url);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 encoding is unavailable.
        return null;

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.title);
        ParcelUtils.writeToParcel(dest, this.text);
        ParcelUtils.writeToParcel(dest, this.imageUrl);
        ParcelUtils.writeToParcel(dest, this.url);
    }

    /**
     * The parcel holds no file descriptors, so no flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild the message from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {

        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
