/*
 * Shows a white screen with a centred logo and a progress bar while GameMain preloads. The static
 * timer is read as a percentage: draw turns it into a fill target and moves the drawn width toward
 * that target. load calls GameMain.preload while timer is 0. Once timer is 100 and the bar has
 * reached its target, load starts the games-services connection and navigates to 201.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.PlatformService;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameScreen;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.Vector3;

public final class SplashScreen extends GameScreen
{
	public SplashScreen( )
	{
		timer = 0;

		screenId = 202;

		barX = GameMain.percentOfWidth( 20 );
		barY = GameMain.percentOfHeight( 80 );
		barHeight = GameMain.percentOfHeight( 3 );
		// The bar spans from 20% to 80% of the width; on a 1000-pixel-wide screen it starts at x
		// 200 and is 600 wide.
		barWidth = GameMain.percentOfWidth( 80 ) - barX;

		// The fill is inset by 1% on each side, so a 600-pixel bar on a 1000-pixel screen gets a
		// 580-pixel fill.
		fillX = barX + GameMain.percentOfWidth( 1 );
		fillY = barY + GameMain.percentOfHeight( 1 );
		fillWidth = barWidth - GameMain.percentOfWidth( 2 );
		fillHeight = barHeight - GameMain.percentOfHeight( 2 );

		logoImage = new Drawer( "/Images/GUI/SplashView/company_logo.png" );
		logoPosition = new Vector3( GameMain.percentOfWidth( 50 ) - logoImage.getWidth( ) / 2, GameMain.percentOfHeight( 50 ) - logoImage.getHeight( ) / 2 );

		PlatformService.startBackgroundTask();
	}

	@Override
	public final void load( )
	{
		// preload is called on every load while timer is still 0.
		if( timer == 0 )
		{
			GameMain.preload();
		}
		else if( timer == 100 && progressWidth == progressTarget )
		{
			// Requiring progressWidth == progressTarget lets the bar finish animating before
			// leaving; timer is reset to 0 because it is static and outlives this screen.
			GameMain.startGpgsConnect();
			GameMain.navigateTo( 201 );
			timer = 0;
		}
	}

	@Override
	public final void drawOverlay( PolygonSpriteBatch spriteBatch )
	{
	}

	@Override
	public final void draw( PolygonSpriteBatch spriteBatch )
	{
		Drawer.fillRect( spriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 255, 255, 255 );

		Drawer.draw( spriteBatch, logoImage, logoPosition.x, logoPosition.y );
		Drawer.fillRect( spriteBatch, barX, barY, barWidth, barHeight, 225, 225, 225 );

		// The target is an int, for example 50 * 580 / 100 = 290. The int cast drops the fraction
		// of each moveTowards step.
		progressTarget = ( timer * fillWidth ) / 100;
		progressWidth = (int)MathUtils.moveTowards( progressWidth, progressTarget, progressSpeed );
		Drawer.fillRect( spriteBatch, fillX, fillY, progressWidth, fillHeight, 255, 140, 0 );
	}

	@Override
	public final void onKeyPressed( int keyCode )
	{

	}

	@Override
	public final void onKeyReleased( int keyCode )
	{

	}

	@Override
	public final void onTouch( int index, int x, int y )
	{
	}

	@Override
	public final void onTouchEnd( int index, int x, int y )
	{

	}

	@Override
	public final void onTouchDrag( int index, int x, int y )
	{
	}

	@Override
	public final void unload( )
	{
	}

	@Override
	public final void pause( )
	{
	}

	@Override
	public final void resume( )
	{
	}

	@Override
	public final void dispose( )
	{
		// Only the references are dropped; the logo texture is not disposed here.
		logoImage = null;
		logoPosition = null;
	}

	/**
	 * Functional Variables
	 */
	private Drawer logoImage;
	private Vector3 logoPosition;

	int barX, barY, barWidth, barHeight, fillX, fillY, fillWidth, fillHeight;
	private int progressWidth = 0;
	private int progressTarget;
	private float progressSpeed = 1.5f;

	static int timer;

	@Override
	public final void onSwipe( int direction, int location )
	{

	}

}
