/*
 * Static factories that return AlertDialog.Builder instances, so callers can adjust them before
 * show(). They build on each other. getMessageDialog adds the 提示 title and 确定 button to getDialog.
 * getConfirmDialog reuses it, replacing the positive button and adding a 取消 button. goOn and
 * getConfirmDialogWith3Button are confirm dialogs with different positive text.
 * getSingleChoiceDialog keeps the checked index between the radio clicks and the confirm click.
 */
package com.melberex.rescue.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;

/**
 * Builders for the app's standard dialogs. Callers add what they need and call show().
 */
public class DialogHelper {

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * A message with a single "确定" button.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message, DialogInterface.OnClickListener onOkClickListener) {
        // A null listener still shows 确定, which just closes the dialog.
        return getDialog(context).setTitle("提示").setMessage(message).setPositiveButton("确定", onOkClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, message, "确定", onOkClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String positiveText, DialogInterface.OnClickListener onOkClickListener) {
        // The builder holds one positive button, so this second setPositiveButton replaces the
        // listenerless 确定 from getMessageDialog. 取消 has no listener and only dismisses.
        return getMessageDialog(context, message, null).setPositiveButton(positiveText, onOkClickListener)
                .setNegativeButton("取消", null);
    }

    public static AlertDialog.Builder getConfirmDialogWithoutCancel(Context context, String message, DialogInterface.OnClickListener onOkClickListener) {
        // Same as getMessageDialog, so there is no cancel button.
        return getMessageDialog(context, message, onOkClickListener);
    }

    /**
     * "开始救援" runs onOkClickListener, "协商价格" runs onNeutralClickListener, "取消" just closes.
     */
    public static AlertDialog.Builder getConfirmDialogWith3Button(Context context, String message, DialogInterface.OnClickListener onOkClickListener,
                                                                  DialogInterface.OnClickListener onNeutralClickListener) {
        return getConfirmDialog(context, message, "开始救援", onOkClickListener)
                .setNeutralButton("协商价格", onNeutralClickListener);
    }

    /**
     * A list whose item click passes the item's index as which.
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
        return getDialog(context).setTitle(title).setItems(items, onClickListener);
    }

    /**
     * The title may hold font tags. The listener runs on "确定" with the checked index, or -1 when
     * nothing is checked.
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] items, int checkedItem,
                                                            final DialogInterface.OnClickListener onClickListener) {
        // A one-element array, because the anonymous listeners can only capture final locals yet
        // need a shared, changeable index.
        final int[] checked = {checkedItem};
        // Html.fromHtml lets the title carry markup.
        return getDialog(context).setTitle(Html.fromHtml(title))
                .setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a radio item only records the index; the dialog stays open.
                        checked[0] = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: with checkedItem 0, if the user taps item 2 and then 确定, the
                        // caller gets which = 2, not the button's own id.
                        onClickListener.onClick(dialog, checked[0]);
                    }
                })
                .setNegativeButton("取消", null);
    }

    public static AlertDialog.Builder goOn(Context context, String message, DialogInterface.OnClickListener onContinueClickListener) {
        // The positive button reads 继续 instead of 确定.
        return getConfirmDialog(context, message, "继续", onContinueClickListener);
    }

    public static AlertDialog.Builder CustomConfirm(Context context, String title, String positiveText, String negativeText, String message,
                                                    DialogInterface.OnClickListener onOkClickListener) {
        // All texts come from the caller, and there is no default title. The negative button only
        // dismisses.
        return getDialog(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, onOkClickListener)
                .setNegativeButton(negativeText, null);
    }
}
