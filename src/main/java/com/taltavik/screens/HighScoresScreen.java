/*
 * Shows an online leaderboard. Construction waits until GameManager reports a UUID, then
 * fetchScores starts a background thread that runs run. run posts the UUID, user name and top
 * score to a scores server and parses the pipe-delimited reply into names, scores and yourRank.
 * The loading, serverFailed and showingScores flags, written by fetchScores and run, decide which
 * of three views draw renders. onTouch either marks the back button or restarts the fetch after a
 * failure, and load turns a back press into navigation, so leaving happens on the next load call
 * rather than inside the touch handler.
 */
package com.taltavik.screens;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.Log;
import com.taltavik.assets.PlatformService;
import com.taltavik.assets.PreferencesStore;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameScreen;
import com.taltavik.tilemap.Vector3;

public final class HighScoresScreen extends GameScreen implements Runnable
{
    /**
     * Set by onTouch or unload and consumed by load, which clears it before navigating so the
     * navigation runs once per press.
     */
    private boolean backPressed;
    private boolean serverFailed;
    private boolean loading;
    private boolean showingScores;
    /**
     * Sized 50, while parseScores fills indexes 0 to 29 and draw reads indexes 0 to 14.
     */
    private String[] names;
    private String[] scores;
    /**
     * Keeps "NA" until a reply is parsed to the end; a reply that throws part way leaves the
     * previous value.
     */
    private String yourRank;
    private Drawer backButton;
    private Drawer yesButton;
    private Drawer noButton;
    private Drawer loadingBackground;
    private Vector3 yesButtonPos;

    public HighScoresScreen()
    {
        super();
        screenId = 207;
        serverFailed = false;
        loading = true;
        showingScores = false;
        names = new String[50];
        scores = new String[50];
        yourRank = "NA";
        backButton = new Drawer("/Images/GUI/back_button.png");
        yesButton = new Drawer("/Images/GUI/yes_button.png");
        noButton = new Drawer("/Images/GUI/no_button.png");
        loadingBackground = new Drawer("/Images/GUI/GamePlayView/loadingbg.png");
        // Bottom-right corner, with y growing downward: bottom buttons are drawn at screenHeight
        // minus their height.
        yesButtonPos = new Vector3(GameManager.screenWidth - yesButton.getWidth(), GameManager.screenHeight - yesButton.getHeight());
        Log.log("checking UUID: " + GameManager.uuid);
        // Blocks the constructor until GameManager.uuidObtained turns true, passing
        // collectUuidInput a random point with x below screenWidth and y below screenHeight on
        // each pass; run later sends GameManager.uuid in the request.
        while (!GameManager.uuidObtained)
        {
            GameManager.collectUuidInput(PlatformService.randomBelow(GameManager.screenWidth), PlatformService.randomBelow(GameManager.screenHeight));
        }
        Log.log("done checking UUID: " + GameManager.uuid);
        // Starts the first download at once, so the screen opens in the loading view.
        fetchScores();
    }

    @Override
    public void load()
    {
        // Navigation happens here rather than in onTouch; a back tap during loading does not stop
        // the background request.
        if (backPressed)
        {
            backPressed = false;
            GameMain.playClickSound();
            // main menu screen
            GameMain.navigateTo(201);
        }
    }

    @Override
    public void drawOverlay(PolygonSpriteBatch spriteBatch)
    {

    }

    @Override
    public void draw(PolygonSpriteBatch spriteBatch)
    {
        Drawer.draw(spriteBatch, loadingBackground, 0, 0);
        GameMain.scoreFont.draw("Global Hi-scores", spriteBatch, GameManager.screenWidth / 2 - GameMain.scoreFont.measureWidth("Global hi-scores") / 2, GameManager.screenHeight / 30);
        // Only one branch draws per frame: loading wins over failure and failure over scores, so
        // run must clear loading before the failure or scores view appears.
        if (loading)
        {
            GameMain.scoreFont.draw("Loading", spriteBatch, GameManager.screenWidth / 2 - GameMain.scoreFont.measureWidth("Loading") / 2, GameManager.screenHeight / 2 - GameMain.scoreFont.lineHeight / 2);
            Drawer.draw(spriteBatch, backButton, 0, GameManager.screenHeight - backButton.getHeight());
        } else if (serverFailed)
        {
            GameMain.scoreFont.draw("Connection to server failed. Retry?", spriteBatch, GameManager.screenWidth / 2 - GameMain.scoreFont.measureWidth("Connection to server failed. Retry?") / 2, GameManager.screenHeight / 2);
            Drawer.draw(spriteBatch, noButton, 0, GameManager.screenHeight - noButton.getHeight());
            Drawer.draw(spriteBatch, yesButton, yesButtonPos.x, yesButtonPos.y);
        } else if (showingScores)
        {
            Drawer.draw(spriteBatch, backButton, 0, GameManager.screenHeight - backButton.getHeight());
            // Rows sit 25 units apart starting at 45, so row 14 lands at 395; on an 800-wide
            // screen the rank, name and score columns start at 100, 133 and 533.
            for (int i = 0; i < 15; i++)
            {
                GameMain.scoreFont.draw((i + 1) + ".", spriteBatch, GameManager.screenWidth / 8, i * 25 + 45);
                GameMain.scoreFont.draw(names[i], spriteBatch, GameManager.screenWidth / 6, i * 25 + 45);
                GameMain.scoreFont.draw(scores[i], spriteBatch, (GameManager.screenWidth * 2) / 3, i * 25 + 45);
            }
            GameMain.scoreFont.draw("Your rank: " + yourRank, spriteBatch, GameManager.screenWidth / 2 - GameMain.scoreFont.measureWidth("Your rank: " + yourRank) / 2, GameManager.screenHeight - GameMain.scoreFont.lineHeight * 2);
        }
    }

    @Override
    public void onKeyPressed(int keycode)
    {

    }

    @Override
    public void onKeyReleased(int keycode)
    {

    }

    @Override
    public void onTouch(int pointer, int x, int y)
    {
        // Bottom-left box the size of the back button; the failure view draws the No button in the
        // same spot, so No also counts as back.
        if (x > 0 && x < backButton.getWidth() && y > GameManager.screenHeight - backButton.getHeight() && y < GameManager.screenHeight)
        {
            backPressed = true;
        } else if (serverFailed && x > GameManager.screenWidth - backButton.getWidth() && x < GameManager.screenWidth && y > GameManager.screenHeight - backButton.getHeight() && y < GameManager.screenHeight)
        {
            // Retry, reachable only in the failure view from the bottom-right corner; the hit box
            // uses the back button's size.
            GameMain.playClickSound();
            loading = true;
            serverFailed = false;
            fetchScores();
        }
    }

    @Override
    public void onTouchEnd(int pointer, int x, int y)
    {

    }

    @Override
    public void onTouchDrag(int pointer, int x, int y)
    {

    }

    @Override
    public void onSwipe(int swipeDistanceDirection, int traveledDistance)
    {

    }

    @Override
    public void unload()
    {
        // A platform back event goes through the same path as a back tap, ending in load on its
        // next call.
        backPressed = true;
    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void dispose()
    {
        // Each Drawer's texture is disposed explicitly; afterwards every field is null, so the
        // screen cannot be drawn again.
        backButton.texture.dispose();
        yesButton.texture.dispose();
        noButton.texture.dispose();
        loadingBackground.texture.dispose();
        backButton = null;
        yesButton = null;
        noButton = null;
        loadingBackground = null;
        names = null;
        scores = null;
        yourRank = null;
        yesButtonPos = null;
    }

    private void fetchScores()
    {
        Log.log("downloadingSCores");
        // Flags are reset before the thread starts, so draw shows the loading view until run
        // finishes.
        serverFailed = false;
        showingScores = false;
        loading = true;
        // run executes on this new thread; each call, including every retry, starts another
        // thread.
        new Thread(this).start();
    }


    @Override
    public void run()
    {
        Log.log(" ======  Submitting Score: " + PreferencesStore.getString("topScore") + " with Username: " + GameMain.userName);
        // Each value goes through encodeParam, so a user name such as "A&B" is sent as "A%26B" and
        // stays a single field.
        String postData = "UUID=" + encodeParam(GameManager.uuid) + "&fname=" + encodeParam(GameMain.userName) + "&score=" + encodeParam(GameMain.topScore);
        Log.log("postData: " + postData);
        String response = PlatformService.requestServer("http://scores.example/scores/StuntExtreme.php", postData);
        try
        {
            if (response != null)
            {
                parseScores(response);
            } else
            {
                // A null reply is treated the same as a failed connection.
                serverFailed = true;
                loading = false;
                showingScores = false;
            }
        } catch (Exception ex)
        {
            // Any exception from parsing, such as a reply with too few '|' separators, lands here
            // and switches draw to the retry view.
            serverFailed = true;
            loading = false;
            showingScores = false;
        }
        // serverFailed is still false here only when parseScores completed; clearing loading lets
        // draw switch straight to the scores.
        if (!serverFailed)
        {
            showingScores = true;
            loading = false;
            serverFailed = false;
        }
    }

    // URL-encodes a form value, so an '&' or '=' can't split a field (the report form uses it too)
    public static String encodeParam(Object value)
    {
        try
        {
            // String.valueOf turns null into the text "null" and a number such as 1200 into
            // "1200"; UTF-8 is a charset every Java platform must support, so the catch is not
            // expected to run.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private void parseScores(String response)
    {
        // Expects 30 "name|score|" pairs followed by "rank|". For "Ann|120|Bob|95|...|7|", index 0
        // gets "Ann" and "120", and after the 30th pair yourRank gets "7". If a '|' is missing,
        // indexOf returns -1 and substring throws, which run treats as a server failure.
        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < 30; i++)
        {
            endIndex = response.indexOf("|", startIndex);
            names[i] = response.substring(startIndex, endIndex);
            // Finds the same '|' as the line above again and steps one character past it to the
            // next field.
            startIndex = response.indexOf("|", startIndex) + 1;
            endIndex = response.indexOf("|", startIndex);
            scores[i] = response.substring(startIndex, endIndex);
            startIndex = response.indexOf("|", startIndex) + 1;
        }
        yourRank = response.substring(startIndex, response.indexOf("|", startIndex));
    }
}
