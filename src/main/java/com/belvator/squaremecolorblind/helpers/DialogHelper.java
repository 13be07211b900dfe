/*
 * Builds the pause dialog from its layout in the custom dialog style; a touch outside it does not
 * cancel it, and it is returned with no button listeners attached.
 */
package com.belvator.squaremecolorblind.helpers;

import android.app.Dialog;
import android.content.Context;

import com.belvator.squaremecolorblind.R;

//helper for dialogs
public class DialogHelper {

    private Context context;
    private int defaultStyle = R.style.CustomDialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public Dialog getPauseDialog() {
        Dialog dialog = new Dialog(context, defaultStyle);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.pause_dialog);

        return dialog;
    }
}
