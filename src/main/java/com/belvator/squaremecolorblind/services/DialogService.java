/*
 * Shows the in-game pause dialog and wires its three buttons to the timer and game singletons.
 * Resume only restarts the timer. Restart resets the board to level 1 and starts the timer again.
 * Home closes the game screen and opens the start screen. The shown and dismissed callbacks keep
 * an isShown flag, so a second call cannot stack another dialog while one is open.
 */
package com.belvator.squaremecolorblind.services;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.belvator.squaremecolorblind.GameActivity;
import com.belvator.squaremecolorblind.R;
import com.belvator.squaremecolorblind.StartActivity;
import com.belvator.squaremecolorblind.helpers.DialogHelper;

//helper for dialoges
public class DialogService {

    private Context context;
    private DialogHelper dialogHelper;
    /**
     * Set only from the dialog's show and dismiss callbacks; other code reads it through
     * isDialogShown.
     */
    private boolean isShown;

    public DialogService(Context context) {
        this.context = context;
        dialogHelper = new DialogHelper(context);
        isShown = false;
    }

    public void showPauseDialog() {
        // A new dialog is built on every call, so each call wires its own set of listeners.
        final Dialog dialog = dialogHelper.getPauseDialog();
        final ImageButton resumeButton = (ImageButton) dialog.findViewById(R.id.resume_button);
        final ImageButton restartButton = (ImageButton) dialog.findViewById(R.id.restart_button);
        final ImageButton homeButton = (ImageButton) dialog.findViewById(R.id.home_button);

        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                TimerService.getInstance().resume();
            }
        });

        // The level is reset before the timer starts again, so the new run begins from a 2x2
        // board.
        restartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                GameService.getInstance().restartBoard();
                TimerService.getInstance().start();
            }
        });

        // The context is cast to GameActivity here, so this service must be created with that
        // activity for the home button to work.
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((GameActivity)context).finish();
                // The level is reset after the activity finishes, because the singleton
                // GameService outlives the activity.
                GameService.getInstance().resetLevel();
                context.startActivity(new Intent(context, StartActivity.class));
            }
        });

        // On dismissal the flag is cleared and the resume and restart listeners are detached; the
        // home listener is left in place.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShown = false;
                resumeButton.setOnClickListener(null);
                restartButton.setOnClickListener(null);
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isShown = true;

            }
        });

        // Consumes every key, including back, so the dialog can only be left through its buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        //double control for showing the dialog
        if (!isShown) dialog.show();

    }

    /**
     * True from the moment the dialog's show callback runs until it is dismissed.
     */
    public boolean isDialogShown() {
        return isShown;
    }
}
