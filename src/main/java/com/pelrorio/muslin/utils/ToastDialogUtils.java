/*
 * Shows short and long toasts and confirmation or custom dialogs through static helpers. Toasts
 * reuse one cached Toast per duration, which is created on the first call and only re-texted
 * afterwards, so a new message replaces the one on screen instead of queueing behind it. The
 * AlertDialog helpers label their buttons with the app's positive and negative strings. The
 * CommonDialog and ProgressDialog helpers show the dialog and return it, and the caller must
 * dismiss it later.
 */
package com.pelrorio.muslin.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
     * Shared by both short-toast methods. It keeps the Context from the first call, and the
     * contexts passed on later calls are ignored.
     */
    private static Toast shortToast;
    /**
     * Shared by both long-toast methods, with the same first-call Context rule as shortToast.
     */
    private static Toast longToast;

    public static void showShortToast(Context context, int messageId) {
        // Creation happens only once, so the setText below is still needed: on later calls the
        // cached toast still holds the previous message.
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
     * Joins the parts with no separator, so ("Saved ", "3", " items") shows "Saved 3 items".
     * Passing no arguments shows an empty toast, and a null element appends the text null.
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

    /**
     * The title and message are string resource IDs. The negative button has no listener and only
     * closes the dialog.
     */
    public static void showDialogWithMessageAndTitleRes(Context context, int titleId, int messageId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(titleId).setMessage(messageId).
                setPositiveButton(R.string.positive, listener).setNegativeButton(R.string.negative, null).show();
    }

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).
                setPositiveButton(R.string.positive, listener).setNegativeButton(R.string.negative, null).show();
    }

    public static void showDialogWithNegativeListener(Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener negtiveListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).
                setPositiveButton(R.string.positive, listener).setNegativeButton(R.string.negative, negtiveListener).show();
    }

    /**
     * The same listener is attached to both buttons, so it must read its which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE) to tell them apart.
     */
    public static void showDialogMessageRes(Context context, int messageId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage(messageId).setPositiveButton(R.string.positive, listener)
                .setNegativeButton(R.string.negative, listener).show();
    }

    /**
     * The single button is set through setNegativeButton, the negative-button slot, though it is labelled with the
     * positive text.
     */
    public static void showPositiveOnlyDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton(R.string.positive, listener).show();
    }

    /**
     * The dialog is already showing when it is returned, so keep the reference to dismiss it. icon
     * and showCancel are passed to CommonDialog unchanged.
     */
    @NonNull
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
     * The dialog is shown at once, and the caller owns the returned dialog and must dismiss it
     * when the work finishes.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        return progressDialog;
    }
}
