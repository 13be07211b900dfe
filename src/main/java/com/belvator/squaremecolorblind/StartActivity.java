/*
 * Shows the welcome screen. A start button opens GameActivity, and GameService.buildWelcomeScreen
 * fills the table. Three link buttons open the game's web page, its Facebook page and its rating
 * page through ACTION_VIEW intents built from Constraints URLs. The stored context lets each
 * anonymous listener reach this activity, both to start intents and, for the start button, to
 * finish it.
 */
package com.belvator.squaremecolorblind;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;

import com.belvator.squaremecolorblind.services.GameService;
import com.belvator.squaremecolorblind.util.Constraints;
import com.belvator.squaremecolorblind.util.LogManager;

public class StartActivity extends BaseActivity {

    // Reference of the Context
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call must run first, because BaseActivity.onCreate fills the screen size that
        // getScreenWidth and getScreenHeight read.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);
        // Stored before the listeners are created, because they read this field when clicked.
        context = this;

        /************************/
        /*****StartButton********/
        /************************/
        ImageButton startButton = (ImageButton)findViewById(R.id.start_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game is started first and this screen is then finished, so back from the
                // game never returns to the welcome screen.
                Intent intent = new Intent(context,GameActivity.class);
                context.startActivity(intent);
                ((StartActivity)context).finish();
            }
        });
        /************************/
        /*******Table***********/
        /***********************/
        GameService.getInstance().buildWelcomeScreen((TableLayout)findViewById(R.id.start_screen_table_container));
        /************************/
        /*****Site-Link**********/
        /************************/
        ImageButton siteLink = (ImageButton) findViewById(R.id.site_button);
        siteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link button builds a view intent from its Constraints URL and leaves the
                // choice of app to the system.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constraints.GAME_PAGE_URL));
                startActivity(intent);
            }
        });
        /************************/
        /*****Facebook-Link**********/
        /************************/
        ImageButton facebookLink = (ImageButton) findViewById(R.id.facebook_button);
        facebookLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constraints.GAME_FACEBOOK_PAGE));
                startActivity(intent);
            }
        });
        /************************/
        /*****Rate-Link**********/
        /************************/
        ImageButton rateLink = (ImageButton) findViewById(R.id.rate_button);
        rateLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constraints.RATE_URL));
                startActivity(intent);
            }
        });

    }

    /**
     * Only logs the event and then defers to the base implementation; no state is set up here.
     */
    @Override
    public void onStart() {
        LogManager.log("StartActivity", "OnStart method launch");
        super.onStart();
    }

}
