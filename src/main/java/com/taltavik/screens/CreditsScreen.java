/*
 * Shows a credits roll, in which heading rows and body rows scroll over a centred background, with
 * a back button drawn on top. Each call to load does three things: it handles a pending leave
 * request, moves the roll by scrollStep unless a finger is down, and starts the roll again once it
 * has gone far enough. Touch input either flags a leave or starts a drag that shifts scrollY
 * directly. The leaveRequested flag is shared by the touch handler, the key handler and unload,
 * and only load acts on it.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.LoopingMusic;
import com.taltavik.tilemap.BitmapFont;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameScreen;
import com.taltavik.tilemap.Vector3;

public final class CreditsScreen extends GameScreen
{
	public CreditsScreen( )
	{
		speed = 2;
		// Row 0 begins at the screen-height edge, and the roll moves from there as scrollY
		// decreases.
		scrollY = GameManager.screenHeight;

		screenId = 206;

		backButton = new Drawer( "/Images/GUI/back_button.png" );
		
		background = new Drawer("/Images/GUI/GamePlayView/loadingbg.png");

		backButtonPosition = new Vector3( 0, GameManager.screenHeight - backButton.getHeight( ) );

		// Both fonts are shared objects held by GameMain, so dispose only drops these references
		// and does not dispose the fonts.
		titleFont = GameMain.headingFont;
		bodyFont = GameMain.scoreFont;
	}

	@Override
	public final void load( )
	{
		// The flag is cleared before navigating so that a later load does not navigate again, and
		// the return skips this frame's scroll step.
		if ( leaveRequested )
		{
			leaveRequested = false;
			GameMain.navigateTo( 201 );
			GameMain.playClickSound();
			return;
		}
		
		// While a finger is down, the automatic scroll pauses and onTouchDrag moves the roll
		// instead.
		if( !dragging )
			scrollY -= scrollStep;

		// Restart the scroll once every line has left the screen
		if ( scrollY <= -( ( ( titles.length + credits.length ) * 2 / 2 ) * titleFont.lineHeight ) )
		{
			// The threshold is the total row count times lineHeight, because the "* 2 / 2" cancels
			// out in integer math. For example, 10 rows with a lineHeight of 20 restart once
			// scrollY reaches -200.
			scrollY = GameManager.screenHeight;
		}
	}

	/**
	 * touchX and touchY hold the last touch point, which is the base for the next drag delta;
	 * itemY is per-row scratch space.
	 */
	int touchX, touchY, itemY;
	
	@Override
	public final void drawOverlay( PolygonSpriteBatch spriteBatch )
	{
		Drawer.draw( spriteBatch, background, GameManager.screenWidth/2 - background.getWidth( )/2, GameManager.screenHeight/2 - background.getHeight( )/2 );
		
		for( int i = 0; i < titles.length; i++ )
		{
			if ( titles == null )
				return;
			
			// Rows are spaced 1.5 line heights apart, computed left to right in ints. With a
			// lineHeight of 21 and i = 2, this gives 63 / 2 = 31, times 2 = 62, plus scrollY.
			itemY = titleFont.lineHeight * 3 / 2 * i + scrollY;

			// On screens narrower than 200 pixels, titles are uppercased, and the width is
			// measured on the same string that is drawn so the centring matches.
			if ( GameManager.screenWidth < 200 )
				titleFont.draw( titles[i][0].toUpperCase( ), spriteBatch, GameManager.screenWidth / 2 - titleFont.measureWidth( titles[i][0].toUpperCase( ) ) / 2, itemY );
			else
				titleFont.draw( titles[i][0], spriteBatch, GameManager.screenWidth / 2 - titleFont.measureWidth( titles[i][0] ) / 2, itemY );
		}

		for( int i = 0; i < credits.length; i++ )
		{
			if ( credits == null )
				return;
			
			// Body rows use the title font's lineHeight and the same scrollY, so credits row i
			// lands at the same y as titles row i; the empty strings in each array keep the two
			// columns from overlapping.
			int lineY = titleFont.lineHeight * 3 / 2 * i + scrollY;

			// Body lines are drawn uppercased and centred with bodyFont in both branches.
			if( GameManager.screenWidth < 200 )
				bodyFont.draw( credits[i][0].toUpperCase( ), spriteBatch, GameManager.screenWidth / 2 - bodyFont.measureWidth( credits[i][0].toUpperCase( ) ) / 2, lineY );
			else
				bodyFont.draw( credits[i][0].toUpperCase( ), spriteBatch, GameManager.screenWidth / 2 - bodyFont.measureWidth( credits[i][0].toUpperCase( ) ) / 2, lineY );
		}
		
		// The back button is drawn last so that the scrolling text never covers it.
		Drawer.draw( spriteBatch, backButton, 0, GameManager.screenHeight - backButton.getHeight( ) );
	}

	@Override
	public final void draw( PolygonSpriteBatch spriteBatch )
	{
	}

	@Override
	public final void onKeyPressed( int keyCode )
	{
		// The key only sets the flag; the navigation happens in the next load.
		if( keyCode == 101 )
		{
			leaveRequested = true;
		}
	}

	@Override
	public final void onKeyReleased( int keyCode )
	{

	}

	@Override
	public final void onTouch( int index, int x, int y )
	{
		// The hit area is 1.5 times the button size, measured from x 0 and from the screen-height
		// edge. For an 80x60 button, x must be in (0, 120) and y in (screenHeight - 90,
		// screenHeight).
		if( x > 0 && x < backButton.getWidth( ) + backButton.getWidth( ) * 50 / 100 && y > GameManager.screenHeight - ( backButton.getHeight( ) + backButton.getHeight( ) * 50 / 100 ) && y < GameManager.screenHeight )
		{
			leaveRequested = true;
		}
		
		// Every touch, including one on the back button, records its point and starts a drag.
		touchX = x;
		touchY = y;
		
		dragging = true;
		dragTime = 0;
	}

	@Override
	public final void onTouchEnd( int index, int x, int y )
	{
		// Releasing the finger lets load resume the automatic scroll.
		dragging = false;
	}

	@Override
	public final void onTouchDrag( int index, int x, int y )
	{
		// The roll moves by half the finger's vertical travel, and the int division truncates
		// toward zero, so a 5-pixel move gives 2 and a -3 move gives -1. Storing the point
		// afterwards makes each delta relative to the previous drag event.
		scrollY += ( y - touchY ) / 2;
		
		touchX = x;
		touchY = y;
	}

	@Override
	public final void unload( )
	{
		// Unloading goes through the same leave flag, so the next load navigates away.
		leaveRequested = true;
	}

	@Override
	public final void pause( )
	{
		// Pause and resume only forward to the shared menu music.
		GameMain.pauseMenuMusic( );
	}

	@Override
	public final void resume( )
	{
		GameMain.resumeMenuMusic( );
	}

	@Override
	public final void dispose( )
	{
		// Both textures are disposed and their references dropped, so the screen cannot draw after
		// this call.
		backButton.texture.dispose( );
		background.texture.dispose( );
		releaseResources( );
		backButton = null;
		background = null;
		// This second call finds the handle already null and does nothing.
		releaseResources( );
		titles = null;
		credits = null;
		backButtonPosition = null;
		titleFont = null;
		bodyFont = null;
	}

	/* Functional Procedures (Trivial Procedures) */
	LoopingMusic resourceHandle;
	
	/**
	 * Stops the music before releasing it and nulls the handle, so repeated calls are harmless.
	 */
	private void releaseResources()
	{
		// Release the music resource
		if (resourceHandle != null)
		{
			resourceHandle.stop();
			resourceHandle.release();
			resourceHandle = null;
		}
	}
	
	/* Functional Variables (Trivial Variables) */
	Drawer backButton, background;

	private boolean leaveRequested;

	Vector3 backButtonPosition;

	int speed = 1;
	/**
	 * scrollY is the y of row 0 and decreases on every load that is not dragging.
	 */
	int scrollY = 0;
	int scrollStep = 1;
	boolean dragging = false;
	int dragTime = 0;
	
	BitmapFont titleFont, bodyFont;

	/**
	 * Each row is a one-element array, and each index is drawn at the same height as the matching
	 * index in credits.
	 */
	String titles[][] = new String[][] { { "Stunt Extreme" },
										{ "" },
										{ "" }, { "" },
										{ "Copyright 2017" },
										{ "" }, { "" }, { "" },
										{ "Info and Support" },
										{ "" }, { "" }, { "" },
										{ "Privacy Policy" },
										{ "" }, { "" },
										{ "Disclaimer" },
										{ "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" },
										{ "Credits" }, { "" },
										{ "Project Lead" }, { "" }, { "" }, { "" },
										{ "Programmer" }, { "" }, { "" }, { "" },
										{ "Artist" }, { "" }, { "" }, { "" },
										{ "" }, { "" },
										{ "Quality Assurance" }, { "" }, { "" },
										{ "Welcome Stunt Extreme!" }, { "" }, { "" }, { "" },
										{ "Thanks for playing!" } };

	/**
	 * Body rows pair index-for-index with titles and are drawn uppercased; empty entries act as
	 * spacers.
	 */
	String credits[][] =
								{ { "" }, { "" }, { "Version 1.0" }, { "" }, { "" }, 
								   { "" }, { "" }, { "" }, { "" }, { "" },
								   { "support@studio.example" },
								   { "" }, { "" }, { "" }, { "" },
								   { "" }, { "This software is provided without" }, { "warranty of any kind. Developer" }, { "will not be liable to any damages or" }, { "loss relating to your use of this" }, { "" },
									{ "for more details." }, { "" }, { "" }, { "" }, { "" },
									{ "" }, { "" }, { "Alex Morgan" }, { "Jordan Ellis" }, { "" }, { "" },
									{ "Casey Brooks" }, { "Taylor Reed" }, { "" }, { "" },
									{ "Riley Parker" }, { "Jordan Ellis" }, { "Drew Hayes" }, { "Jamie Collins" }, { "" }, { "" }, { "Jordan Ellis" } };

	@Override
	public final void onSwipe( int direction, int location )
	{
	}
}
