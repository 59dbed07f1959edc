package com.pelrorio.muslin.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.z;
import android.support.v7.app.c;
import android.view.View;
import android.widget.Toast;

import com.pelrorio.muslin.R;
import com.pelrorio.muslin.dialog.CommonDialog;
import com.pelrorio.muslin.dialog.ProgressDialog;

/**
 * 提示和弹框
 */

public class ToastDialogUtils {
    /**
     * One shared toast per duration is reused, so a new message replaces the one on screen instead
     * of queuing behind it.
     */
    private static Toast shortToast;
    private static Toast longToast;

    public static void showShortToast(Context context, int messageId) {
        // The first context passed is kept inside the cached toast for the life of the process.
        if (shortToast == null) {
            shortToast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
        }
        shortToast.setText(messageId);
        shortToast.show();
    }

    public static void showShortTextToast(Context context, String message) {
        if (shortToast == null) {
            shortToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        shortToast.setText(message);
        shortToast.show();
    }

    /**
     * Strings are concatenated with no separator; with no arguments the toast shows empty text.
     */
    public static void showLongToastJoined(Context context, String... message) {
        StringBuilder sb = new StringBuilder();
        for (String s : message) {
            sb.append(s);
        }
        if (longToast == null) {
            longToast = Toast.makeText(context, sb.toString(), Toast.LENGTH_LONG);
        }
        longToast.setText(sb.toString());
        longToast.show();
    }

    public static void showLongToast(Context context, int messageId) {
        if (longToast == null) {
            longToast = Toast.makeText(context, messageId, Toast.LENGTH_LONG);
        }
        longToast.setText(messageId);
        longToast.show();
    }

    public static void showDialogWithMessageAndTitleRes(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        // Builds and shows the dialog; the negative button only dismisses it because its listener
        // is null.
        new c.a(context).a(titleId).b(messageId).
                a(R.string.positive, listener).b(R.string.negative, null).c();
    }

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new c.a(context).a(title).b(message).
                a(R.string.positive, listener).b(R.string.negative, null).c();
    }

    public static void showDialogWithNegativeListener(Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener negtiveListener) {
        new c.a(context).a(title).b(message).
                a(R.string.positive, listener).b(R.string.negative, negtiveListener).c();
    }

    /**
     * The same listener receives both buttons, so it must check the which argument to tell them
     * apart.
     */
    public static void showDialogMessageRes(Context context, int messageId, DialogInterface.OnClickListener listener) {
        new c.a(context).b(messageId).a(R.string.positive, listener)
                .b(R.string.negative, listener).c();
    }

    /**
     * The single button is set through b, the negative-button slot, though it is labelled with the
     * positive text.
     */
    public static void showPositiveOnlyDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new c.a(context).a(title).b(message).b(R.string.positive, listener).c();
    }

    /**
     * Returns the shown dialog so the caller can dismiss it later.
     */
    @z
    public static CommonDialog showCustomDialog(Context context, String title, String content,
                                                String firstLabel,
                                                String secondLabel,
                                                View.OnClickListener firstListener,
                                                View.OnClickListener secondListener,
                                                int icon, int showCancel) {
        CommonDialog commonDialog = new CommonDialog(context, title, content,
                firstLabel, secondLabel, firstListener, secondListener, icon, showCancel);
        commonDialog.show();
        return commonDialog;
    }

    /**
     * The caller owns the returned dialog and must dismiss it when loading ends.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        return progressDialog;
    }
}
