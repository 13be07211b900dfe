package com.belvator.squaremecolorblind;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belvator.squaremecolorblind.services.DialogService;
import com.belvator.squaremecolorblind.services.GameService;
import com.belvator.squaremecolorblind.services.TimerService;
import com.belvator.squaremecolorblind.util.LogManager;

/**
 * Activity responsible for the operations made during the game.
 *
 * @see android.app.Activity
 * @see com.belvator.squaremecolorblind.BaseActivity
 */
public class GameActivity extends BaseActivity {

    private boolean isResumed;
    /**
     * GameService instance, subject to elementary operation for the game
     */
    private GameService gameService;
    /**
     * DialogService instance subject to all the dialogs of the game
     */
    private DialogService dialogService;
    /**
     * TimerService instance subject to Timer functions of the game
     */
    private TimerService timerService;

    /**
     * Button responsible to show the user pause menu
     */
    private ImageButton menuButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogManager.log("GameActivity", "OnCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        //Resize Board elements
        float weight = getResources().getDimension(R.dimen.game_view_table_container_gravity)/10;
        LinearLayout tableContainer = (LinearLayout)findViewById(R.id.table_container);
        ViewGroup.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0,weight);
        tableContainer.setLayoutParams(params);

        //Service initialisation
        dialogService = new DialogService(this);
        gameService = GameService.getInstance();
        gameService.loadBoard((LinearLayout)findViewById(R.id.table_container),(TextView) findViewById(R.id.level_view));
        menuButton = (ImageButton) findViewById(R.id.menu_button);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timerService is assigned later in onCreate, but clicks can only come after
                // onCreate has finished, so it is set by then.
                timerService.pause();
                dialogService.showPauseDialog();
            }
        });
        // The timer is started only after the board is loaded, so elapsed time does not include
        // board setup.
        timerService = TimerService.getInstance();
        timerService.setContext(this);
        timerService.start();

    }

    /**
     * Pause the timer and show the pause dialog if it isn't already shown
     */
    @Override
    public void onBackPressed(){
        if (!dialogService.isDialogShown()) {
            timerService.pause();
            dialogService.showPauseDialog();
        }
    }


    /**
     * pause the timer and show a dialog if it wasn't already shown and the activity isn't finishing
     */
    @Override
    public void onPause(){
        LogManager.log("GameActivity", "OnPause");
        // dialogService is null if onPause runs before onCreate reaches its assignment; finishing
        // is excluded so leaving the game shows no pause dialog, and an open dialog is not shown
        // twice.
        if (dialogService !=null && (!dialogService.isDialogShown()) && (!this.isFinishing())) {
            timerService.pause();
            dialogService.showPauseDialog();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        LogManager.log("GameActivity", "OnResume");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (menuButton!=null) {
            menuButton.setOnClickListener(null);
        }
    }
}
