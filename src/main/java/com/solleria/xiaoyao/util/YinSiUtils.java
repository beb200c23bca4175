/*
 * Shows a modal privacy-consent dialog built from the toast_yinsi_succeed layout. The two links
 * open LoginProtocolActivity with a title and URL. Declining dismisses the dialog and finishes the
 * calling activity, while agreeing dismisses it and stores true under xieyi through SPUtil. The
 * dialog and its views live in static fields that each call overwrites.
 */
package com.solleria.xiaoyao.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.mvp.view.activity.LoginProtocolActivity;

public class YinSiUtils {

    private static Dialog privacyDialog;
    private static LinearLayout popTui, popAgree;
    private static TextView popyinsi, popfuwu;

    /**
     * The context must be an Activity, since declining casts it to one and finishes it.
     */
    public static void showCompleteDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_yinsi_succeed, null);
        popyinsi = view.findViewById(R.id.pop_yinsi);
        popfuwu = view.findViewById(R.id.pop_fuwu);
        popTui = view.findViewById(R.id.pop_tui);
        popAgree = view.findViewById(R.id.pop_agree);
        popyinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginProtocolActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://app.server.example/index.php/api/yins");
                context.startActivity(intent);
            }
        });
        popfuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginProtocolActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://app.server.example/index.php/index/userPUD");
                context.startActivity(intent);
            }
        });
        popTui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners read the static privacyDialog at click time; it is assigned
                // further down, before show, so it is set by the time a click can happen.
                privacyDialog.dismiss();
                ((Activity) context).finish();
            }
        });
        popAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // Agreeing only records consent; the activity stays open.
                SPUtil.asyncPut("xieyi",true);
            }
        });
        privacyDialog = new Dialog(context, R.style.MyDialogStyle);
        // With cancel on back and on outside touch both off, the dialog closes only through the
        // decline or agree buttons.
        privacyDialog.setCancelable(false);
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = privacyDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width, height and y offset are raw pixel values, not scaled for screen density.
        params.width = 1100;
        params.height = 1300;
        params.y = -150;
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setAttributes(params);
        privacyDialog.show();
    }

}
