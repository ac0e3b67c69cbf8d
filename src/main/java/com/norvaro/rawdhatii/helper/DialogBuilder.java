/*
 * Fluent builder that collects a title, a message, button labels, callbacks and a dialog type,
 * then shows a SweetAlertDialog over the current activity in show(). Buttons are configured only
 * for the callbacks that were set, and each click dismisses the dialog before running its
 * callback. With neither a title nor a message, show() displays a toast instead of a dialog.
 */
package com.norvaro.rawdhatii.helper;

import android.text.TextUtils;

import com.norvaro.rawdhatii.app.BaseApplication;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogBuilder {
    private String titleText = "";
    private String contentText;
    private boolean cancelable = true;
    private Runnable confirmListener;
    private Runnable cancelListener;
    private String confirmText;
    private String cancelText;
    /**
     * Used unless setDialogType is called; the value goes straight to the SweetAlertDialog
     * constructor.
     */
    private int dialogType = SweetAlertDialog.WARNING_TYPE;

    public static DialogBuilder create() {
        return new DialogBuilder();
    }

    public DialogBuilder setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public DialogBuilder setCancelListener(Runnable cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogBuilder setConfirmListener(Runnable confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public DialogBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public DialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;

    }

    public DialogBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public DialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public void show() {
        // TextUtils.isEmpty treats null and "" alike, so a builder left with its default title and
        // a null message shows only the toast.
        if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(contentText)) {
            BaseApplication.showToast("ادخل عنوان او نص الرسالة");
            return;
        }
        // The dialog is attached to whatever BaseApplication.getCurrentActivity() returns at the
        // moment show() runs.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(BaseApplication.getCurrentActivity(), dialogType);
        sweetAlertDialog
                .setTitleText(titleText);
        if (!TextUtils.isEmpty(contentText)) {
            sweetAlertDialog.setContentText(contentText);

        }

        // The default labels are written back into the fields, so a later show() on the same
        // builder keeps them.
        if (TextUtils.isEmpty(confirmText)) confirmText = "موافق";
        if (TextUtils.isEmpty(cancelText)) cancelText = "إلغاء";
        // Confirm text and its click handler are set only when a confirm listener exists.
        if (confirmListener != null) {

            sweetAlertDialog.setConfirmText(confirmText);
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // The dialog is dismissed first, so it is gone even if the callback throws.
                    sweetAlertDialog.dismiss();
                    confirmListener.run();
                }

            });
        }

        if (cancelListener != null) {

            sweetAlertDialog.setCancelText(cancelText);
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    cancelListener.run();
                }

            });
        }

        // With cancelable true, the back key and a touch outside both dismiss the dialog without
        // running cancelListener, which only the cancel button calls.
        sweetAlertDialog.setCancelable(cancelable);
        sweetAlertDialog.setCanceledOnTouchOutside(cancelable);
        sweetAlertDialog.show();
    }
}
