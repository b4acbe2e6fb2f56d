package com.landanex.common.widget.dialog;

import android.content.Context;

/**
 * What a dialog's view holders and listeners see of the dialog: they close it and read its context.
 */
public interface IDialog {

    void dismiss();

    Context getContext();

    interface OnDismissListener {
        void onDismiss(IDialog dialog);
    }
}
