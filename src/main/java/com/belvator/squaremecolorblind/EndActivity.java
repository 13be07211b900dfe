/*
 * Shows the end-of-game screen. The summary text comes from the shared GameService singleton, and
 * three buttons start a new game, share a screenshot of the score, or open the Play Games
 * leaderboard. An unconnected leaderboard click only checks Play services and connects. The
 * completed connection then lands in onConnected, which submits the score and opens the
 * leaderboard. A failed connection may launch a sign-in resolution whose result returns through
 * onActivityResult and triggers another connect. The client is disconnected in onStop and
 * onDestroy, so after a stop the next leaderboard click has to connect again.
 */
package com.belvator.squaremecolorblind;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belvator.squaremecolorblind.helpers.StorageHelper;
import com.belvator.squaremecolorblind.services.GameService;
import com.belvator.squaremecolorblind.services.GooglePlayService;
import com.belvator.squaremecolorblind.util.Constraints;
import com.belvator.squaremecolorblind.util.LogManager;
import com.belvator.squaremecolorblind.views.FontableTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class EndActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Holds this activity so the anonymous listeners can start activities and cast it back to
     * EndActivity.
     */
    private Context context;
    private GameService gameService = GameService.getInstance();
    private GooglePlayService playService;
    private ImageButton newGameButton;
    private ImageButton shareButton;
    private ImageButton leaderboardButton;
    /**
     * Screenshot URI cached by getScreenShotUri on the first successful capture and reused by
     * later shares.
     */
    private Uri printScreenUri = null;
    /**
     * Set while a sign-in resolution activity is running, so repeated onConnectionFailed calls do
     * not launch a second one.
     */
    private boolean intentInProgress;
    private View adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
        context = this;
        playService = new GooglePlayService(this);
        adContainer = findViewById(R.id.adFragment);

        FontableTextView summaryText = (FontableTextView) findViewById(R.id.summary_score);
        summaryText.setText(gameService.getEndGameMessage(this));

        newGameButton = (ImageButton) findViewById(R.id.new_game_button);
        newGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The singleton board is restarted before GameActivity starts, so the loadBoard
                // call in its onCreate gets a fresh game.
                GameService.getInstance().restartBoard();
                Intent intent = new Intent(context, GameActivity.class);
                ((EndActivity)context).finish();
                // This screen is finished first, so pressing back from the new game does not
                // return here.
                context.startActivity(intent);
            }
        });

        shareButton = (ImageButton) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/jpeg");
                // The cached capture, taken with the ad hidden, is tried first. If it is null, a
                // second capture is taken directly with the ad left visible.
                Uri bestScoreUri = getScreenShotUri();
                if (bestScoreUri == null)
                    bestScoreUri = gameService.takeScoreScreenshot((EndActivity)context);

                // When both captures give null, the chooser still opens, just with no image
                // attached.
                if (bestScoreUri != null)
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, bestScoreUri);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        leaderboardButton = (ImageButton) findViewById(R.id.leaderboard_button);
        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!playService.isConnected()) {
                    //if play services not connected test if are installed
                    int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
                    // Any availability code other than Constraints.GAME_SERVICE_IMPLEMENTED_OK
                    // shows a toast and no connect is attempted. A successful connect does not
                    // open the leaderboard here; onConnected does that.
                    if (isAvailable == Constraints.GAME_SERVICE_IMPLEMENTED_OK) {
                        //if play services are installed try to connect
                        playService.connect();
                    } else {
                        Toast.makeText(context, "PLAY SERVICES ARE NOT INSTALLED", Toast.LENGTH_LONG).show();
                    }
                } else {
                    //if play services are connected launch leaderboard
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(playService.getGoogleApiClient(), Constraints.LEADERBOARD_ID), Constraints.RC_LEADERBOARD);
                }
            }
        });

        // The score is submitted at once only when the client already reports connected. Otherwise
        // submission waits for onConnected.
        if (playService.isConnected()) {
            PendingResult<Leaderboards.SubmitScoreResult> result = playService.submitScore();
            if (result!=null) {
                result.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.SubmitScoreResult submitScoreResult) {
                        // Synchronization is confirmed through StorageHelper only on a successful
                        // status; failed submits are ignored.
                        if (submitScoreResult.getStatus().isSuccess()) {
                            StorageHelper storageHelper = new StorageHelper();
                            storageHelper.confirmSynchronization(context);
                        }
                    }
                });
            }
        }

    }

    /**
     * This method is called when returning from a request to connect to Google Play Game Services
     * or from the Leaderboard.
     * @param requestCode request code used for the intent
     * @param responseCode response code from the intent
     * @param intent intent launched
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        LogManager.log("StartActivity", "activityResult: requestcode=" + requestCode + " responseCode=" + responseCode);
        // This is the result of the resolution started in onConnectionFailed. The guard flag is
        // released whatever the outcome, and only RESULT_OK retries the connect.
        if (requestCode == Constraints.RC_SIGN_IN) {
            intentInProgress = false;
            if (responseCode == RESULT_OK) {
                playService.connect();
            } else {
                Toast.makeText(this, "FAILED TO CONNECT", Toast.LENGTH_LONG).show();
            }

        }
        if (requestCode == Constraints.RC_LEADERBOARD) {
            // RESULT_CANCELED counts as a normal exit from the leaderboard; any other code besides
            // RESULT_OK shows an error toast.
            if (responseCode != RESULT_OK && responseCode != RESULT_CANCELED) {
                Toast.makeText(this, "FAILED TO LOAD LEADERBOARD", Toast.LENGTH_LONG).show();
            }
            LogManager.log("StartActivity", "Return from Leaderboard");
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        LogManager.log("StartActivity", "Service is connected");
        // Popups from the games API are attached to popup_container in this activity's layout.
        Games.setViewForPopups(playService.getGoogleApiClient(), getWindow().getDecorView().findViewById(R.id.popup_container));
        if (playService.isConnected()) {
            // Every completed connection, including one after a sign-in resolution or a reconnect,
            // submits the score and then opens the leaderboard. So one click followed by a
            // successful connect both records and shows the score.
            PendingResult<Leaderboards.SubmitScoreResult> result = playService.submitScore();
            if (result != null) {
                result.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.SubmitScoreResult submitScoreResult) {
                        if (submitScoreResult.getStatus().isSuccess()) {
                            StorageHelper storageHelper = new StorageHelper();
                            storageHelper.confirmSynchronization(context);
                        }
                    }
                });
            }
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(playService.getGoogleApiClient(),Constraints.LEADERBOARD_ID), Constraints.RC_LEADERBOARD);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        LogManager.log("StartActivity", "Service connection suspended recontecting");
        // A reconnect is only attempted when a client object exists.
        if (playService.getGoogleApiClient() != null) {
            playService.reconnect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogManager.log("StartActivity", "Services connection failed");
        // Only one resolution runs at a time, and only for failures that offer one. A failure
        // without a resolution is just logged.
        if (!intentInProgress && connectionResult.hasResolution()) {
            try {
                intentInProgress = true;
                // The flag is set before launching. If sending fails it is cleared, so a later
                // failure can try again.
                startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), Constraints.RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                intentInProgress = false;
            }
        }
   }
    @Override
    public void onStart() {
        LogManager.log("StartActivity", "OnStart method launch");
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting on stop is why each new visit after a stop goes back through the connect
        // path in the leaderboard click handler.
        if (playService.getGoogleApiClient() != null && playService.isConnected())
        {
            LogManager.log("StartActivity", "Services disconnected");
            playService.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the new game button: it restarts the board and opens GameActivity
        // instead of returning to the previous screen.
        GameService.getInstance().restartBoard();
        Intent intent = new Intent(this,GameActivity.class);
        this.finish();
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listeners drops the button references to anonymous classes that hold this
        // activity.
        if (newGameButton != null) {
            newGameButton.setOnClickListener(null);
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(null);
        }
        if (leaderboardButton != null) {
            leaderboardButton.setOnClickListener(null);
        }
        // Covers the case where the activity is destroyed while the client is still connected.
        if (playService.isConnected()) {
            playService.disconnect();
        }
    }

    /**
     * Synchronized so two share clicks cannot capture at the same time. The ad container is hidden
     * while takeScoreScreenshot runs and shown again afterwards. A null result is not cached, so
     * the next call tries again.
     */
    private synchronized Uri getScreenShotUri(){
        if (printScreenUri==null) {
            adContainer.setVisibility(View.GONE);
            printScreenUri = gameService.takeScoreScreenshot(this);
            adContainer.setVisibility(View.VISIBLE);
        }
        return printScreenUri;
    }

}
