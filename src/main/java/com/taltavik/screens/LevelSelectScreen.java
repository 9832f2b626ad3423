/*
 * Builds a level picker of 60 icons on 4 pages, each page a 3x5 grid, with the pages placed one
 * screen width apart. Each icon's star count comes from one digit of LevelConfig.levelData. Every
 * load call does the following: it acts on a pending exit; it updates the LevelSelectView overlay;
 * it starts play once the overlay's pulse has bounced and the start sound has stopped; and it
 * advances a page slide. Sliding works by recording every icon's x in savedX and then moving all
 * icons by frameScroll until they have travelled one screen width. A touch release is routed first
 * to the overlay, then the back and next buttons, then the unlocked icons. Tapping an unlocked
 * icon loads its config and shows the overlay.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.MusicTrack;
import com.taltavik.assets.PlatformService;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameScreen;
import com.taltavik.tilemap.Vector3;

import java.io.IOException;

public final class LevelSelectScreen extends GameScreen
{
	public LevelSelectScreen( ) throws IOException
	{
		screenId = 204;
		// Slides move 4% of the screen width per load; for example, 32 pixels on an 800-pixel-wide
		// screen.
		scrollSpeed = GameMain.percentOfWidth( 4 );

		// The start sound is static, so load checks it and dispose releases it.
		startSound = new MusicTrack( "/Audio/gameplay_start", 1 );

		nextButton = new Drawer( "/Images/GUI/next_button.png" );
		backButton = new Drawer( "/Images/GUI/back_button.png" );

		background = new Drawer( "/Images/GUI/LevelSelectView/levelselect_screen.png" );
		transparentBlock = new Drawer( "/Images/GUI/LevelSelectView/transparentBlock.png" );

		// The shared icon sprites must exist before the grid is built, because the positions below
		// use LevelIcon.sprite's size.
		LevelIcon.tileSprite = new Drawer( "/Images/GUI/LevelSelectView/block_star.png" );
		LevelIcon.sprite = new Drawer( "/Images/GUI/LevelSelectView/locked_block.png" );
		LevelIcon.panelSprite = new Drawer( "/Images/GUI/LevelSelectView/level_block.png" );
		LevelIcon.lockSprite = new Drawer( "/Images/GUI/LevelSelectView/block_star_black.png" );

		LevelSelectView.load();
		
		backgroundPosition = new Vector3( 0, 0 );
		backButtonPosition = new Vector3( 0, GameManager.screenHeight - backButton.getHeight( ) );
		nextButtonPosition = new Vector3( GameManager.screenWidth - nextButton.getWidth( ), GameManager.screenHeight - nextButton.getHeight( ) );

		pageCount = 4;

		// savedX runs parallel to levelBlocks, with one saved x per icon.
		levelBlocks = new LevelIcon[60];
		savedX = new float[levelBlocks.length];

		// The grid origin is 10.5% of the width and 24.2% of the height; both margins are
		// fractions of the width, 8% horizontally and 4% vertically.
		Vector3 initPos = new Vector3( GameMain.percentOfWidth( 10.5f ), GameMain.percentOfHeight( 24.2f ) );
		Vector3 startPos = new Vector3( initPos );
		Vector3 levelMargin = new Vector3( GameMain.percentOfWidth( 8f ), GameMain.percentOfWidth( 4f ) );

		Vector3 position = new Vector3( );

		// count is the 1-based level id and also the levelData index, so characters 1 to 60 are
		// read. Each one must be a digit, or parseByte throws NumberFormatException.
		byte count = 1;
		byte arrayNumber = 0;

		for( int page = 0; page < pageCount; page++ )
		{
			// Each page's grid is shifted one more screen width to the right.
			startPos.x = initPos.x + GameManager.screenWidth * page;

			for( int row = 0; row < 3; row++ )
			{
				for( int col = 0; col < 5; col++ )
				{
					byte levelStarCount = Byte.parseByte( LevelConfig.levelData.charAt( (int)count ) + "" );

					// For column 2 with an icon width of 100 and a margin of 64, x = startPos.x +
					// 2 * 164 = startPos.x + 328.
					position = new Vector3( startPos.x + ( col * ( LevelIcon.sprite.getWidth( ) + levelMargin.x ) ),
							startPos.y + ( row * ( LevelIcon.sprite.getHeight( ) + levelMargin.y ) ) );

					levelBlocks[arrayNumber] = new LevelIcon( position, count, levelStarCount );

					arrayNumber = (byte)( arrayNumber + 1 );
					count = (byte)( count + 1 );

					// Four 3x5 pages make exactly 60 icons, so this return runs on the 60th icon,
					// and layout and tracker creation happen here.
					if( count > 60 )
					{
						LevelSelectView.layout();
						PlatformService.createTouchTracker( );
						return;
					}
				}
			}
		}

		LevelSelectView.layout();
		PlatformService.createTouchTracker( );
	}

	@Override
	public final void load( )
	{
		// The exit is consumed here, and the slide flags are cleared so that a back slide started
		// by previousPage stops.
		if( exitRequested )
		{
			GameMain.navigateTo( 201 );

			exitRequested = false;
			slidingNext = false;
			slidingPrev = false;
		}
		else
		{
			frameScroll = 1.0f * scrollSpeed;

			LevelSelectView.update();

			// Play starts only when the overlay's pulse has bounced and the start sound has
			// stopped; it then sets adShown and navigates to 200.
			if( LevelSelectView.pulseBounced && !startSound.isPlaying())
			{
				GameMain.adShown = true;
				GameMain.navigateTo( 200 );
			}

			if( slidingNext )
			{
				// Icons move left until one has travelled a full screen width, then snap to
				// exactly savedX - screenWidth. With savedX 100 and a width of 800, the icon ends
				// at -700. All icons move the same amount, so they snap in the same pass.
				for( byte block = 0; block < 60; block++ )
				{
					levelBlocks[block].moveBy( -frameScroll );

					if( savedX[block] - levelBlocks[block].position.x >= GameManager.screenWidth )
					{
						levelBlocks[block].position.x = savedX[block] - GameManager.screenWidth;
						levelBlocks[block].updatePosition( );

						slidingNext = false;
					}
				}
			}

			if( slidingPrev )
			{
				for( byte block = 0; block < 60; block++ )
				{
					levelBlocks[block].moveBy( frameScroll );

					// This mirrors the forward slide: icons snap to savedX + screenWidth.
					if( levelBlocks[block].position.x - savedX[block] >= GameManager.screenWidth )
					{
						levelBlocks[block].position.x = GameManager.screenWidth + savedX[block];
						levelBlocks[block].updatePosition( );

						slidingPrev = false;
					}
				}
			}
		}
	}

	@Override
	public final void drawOverlay( PolygonSpriteBatch spriteBatch )
	{
	}

	@Override
	public final void draw( PolygonSpriteBatch spriteBatch )
	{
		Drawer.draw( spriteBatch, background, (int)backgroundPosition.x, (int)backgroundPosition.y );

		for( byte block = 0; block < 60; block++ )
		{
			LevelIcon levelBlock = levelBlocks[block];

			// Locked icons are always drawn, while unlocked icons are drawn only when x is between
			// -160 and screenWidth + 80.
			if( levelBlock.isLocked )
			{
				Drawer.draw( spriteBatch, LevelIcon.sprite, (int)levelBlock.position.x, (int)levelBlock.position.y );
			}
			else
			{
				if( levelBlock.position.x < GameManager.screenWidth + 80 && levelBlock.position.x > -160 )
				{
					Drawer.draw( spriteBatch, LevelIcon.panelSprite, (int)levelBlock.position.x, (int)levelBlock.position.y );

					levelBlock.levelFont.draw( levelBlock.levelIdText, spriteBatch, (int)levelBlock.textPosition.x, (int)levelBlock.textPosition.y );

					// Earned stars come first and lock images fill up to 3; a starCount of 2 draws
					// two stars and one lock, so starPoints needs at least 3 entries.
					if( levelBlock.hasStars )
					{
						for( byte star = 0; star < levelBlock.starCount; star++ )
						{
							Drawer.draw( spriteBatch, LevelIcon.tileSprite, (int)levelBlock.starPoints[star].x, (int)levelBlock.starPoints[star].y );
						}

						for( int star = levelBlock.starCount; star < 3; star++ )
						{
							Drawer.draw( spriteBatch, LevelIcon.lockSprite, (int)levelBlock.starPoints[star].x, (int)levelBlock.starPoints[star].y );
						}
					}
				}
			}

		}

		// The next button is hidden on the last page.
		if( currentPage < pageCount )
			Drawer.draw( spriteBatch, nextButton, (int)nextButtonPosition.x, (int)nextButtonPosition.y );

		Drawer.draw( spriteBatch, backButton, (int)backButtonPosition.x, (int)backButtonPosition.y );

		// Centres a "2 / 4"-style label, placed its line height above 95% of the height.
		GameMain.pageFont.draw( currentPage + " / " + pageCount, spriteBatch, GameManager.screenWidth / 2 - GameMain.pageFont.measureWidth( currentPage + " / " + pageCount ) / 2, GameMain.percentOfHeight( 95 ) - GameMain.pageFont.lineHeight );

		// Dim tiles are drawn after the icons, so they cover the icons behind the overlay.
		if (LevelSelectView.isShown())
			drawTiledBackground ( spriteBatch );
		
		LevelSelectView.draw( spriteBatch );
	}
	
	private void drawTiledBackground ( PolygonSpriteBatch spriteBatch )
	{
		// Integer division draws whole tiles only; an 800-pixel width with 64-pixel tiles draws 12
		// tiles covering 768 pixels.
		for( int y = 0; y < GameManager.screenHeight / transparentBlock.getHeight(); y++ )
		{
			for( int x = 0; x < GameManager.screenWidth / transparentBlock.getWidth(); x++ )
			{
				Drawer.draw( spriteBatch, transparentBlock, transparentBlock.getWidth() * x, transparentBlock.getHeight() * y );
			}
		}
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
		// A touch release is ignored until a press has been seen on this screen.
		inputReady = true;
	}

	private void nextPage()
	{
		// The guard stops a new slide from starting mid-slide and stops sliding past the last
		// page.
		if ( slidingNext || currentPage >= pageCount || slidingPrev )
			return;
	
		GameMain.playClickSound( );
		
		saveBlockPositions();
		
		currentPage++;
		slidingNext = true;
	}
	
	private void previousPage()
	{
		GameMain.playClickSound( );
		
		if ( slidingPrev || slidingNext )
			return;
		
		// On page 1, exit is requested, and the slide and decrement still run; load clears the
		// slide flags when it navigates.
		if( currentPage == 1 )
		{
			exitRequested = true;
		}
		
		saveBlockPositions();

		slidingPrev = true;
		currentPage--;
	}

	@Override
	public final void onTouchEnd( int index, int x, int y )
	{
		if ( !inputReady )
			return;
		
		if ( LevelSelectView.pulseBounced )
			return;
		
		// One touch release is swallowed after a swipe, so the swipe gesture does not also act as
		// a tap.
		if ( ignoreNextInput )
		{
			ignoreNextInput = false;
			return;
		}

		// While the overlay is shown it takes every tap: a tap inside enters the tutorial and a
		// tap outside hides it.
		if ( LevelSelectView.isShown() )
		{
			if ( LevelSelectView.hitTest( x, y ) )
			{
				LevelSelectView.enterTutorial( );
			}
			else
			{
				LevelSelectView.hide( );
			}

			return;
		}
		
		if( x > backButtonPosition.x && y > backButtonPosition.y && x < backButtonPosition.x + backButton.getWidth( ) && y < backButtonPosition.y + backButton.getHeight( ) )
		{
			previousPage();
			return;
		}

		if( x > nextButtonPosition.x && y > nextButtonPosition.y && x < nextButtonPosition.x + nextButton.getWidth( ) && y < nextButtonPosition.y + nextButton.getHeight( ) )
		{
			nextPage();
			return;
		}
		
		for( byte levelBlock = 0; levelBlock < levelBlocks.length; levelBlock++ )
		{
			// Icons are hit-tested with the panel sprite's size; icons on other pages lie off
			// screen and so do not match on-screen touches, and locked icons are skipped.
			if( x > levelBlocks[levelBlock].position.x && y > levelBlocks[levelBlock].position.y && x < levelBlocks[levelBlock].position.x + LevelIcon.panelSprite.getWidth( ) && y < levelBlocks[levelBlock].position.y + LevelIcon.panelSprite.getHeight( ) )
			{
				if( !levelBlocks[levelBlock].isLocked )
				{
					byte levelNumber = levelBlocks[levelBlock].levelId;

					GameMain.playClickSound();
					LevelConfig.loadLevelConfig( levelNumber );
					
					if ( !LevelSelectView.isShown() )
					{
						LevelSelectView.show();
					}
					
					return;
				}
			}
		}
	}

	@Override
	public final void onTouchDrag( int index, int x, int y )
	{
		if ( LevelSelectView.pulseBounced )
		{
			
		}
	}

	@Override
	public final void unload( )
	{
		// Unloading behaves like the back button.
		previousPage();
	}

	@Override
	public final void pause( )
	{
		GameMain.pauseMenuMusic( );
	}

	@Override
	public final void resume( )
	{
		GameMain.playMenuMusic( );
	}

	@Override
	public final void dispose( )
	{
		// Drops each icon's references, disposes the shared static sprites and the start sound,
		// and nulls them; a new LevelSelectScreen recreates them in its constructor.
		for( int i = 0; i < levelBlocks.length; i++ )
		{
			LevelIcon levelBlock = levelBlocks[i];

			levelBlock.textPosition = null;
			levelBlock.position = null;
			levelBlock.starPoints = null;
			levelBlock.levelIdText = null;
			levelBlock.levelFont = null;
		}
		
		levelBlocks = null;

		LevelIcon.sprite.texture.dispose( );
		LevelIcon.panelSprite.texture.dispose( );
		LevelIcon.tileSprite.texture.dispose( );
		LevelIcon.lockSprite.texture.dispose( );
		
		LevelIcon.sprite = null;
		LevelIcon.panelSprite = null;
		LevelIcon.tileSprite = null;
		LevelIcon.lockSprite = null;

		PlatformService.destroyTouchTracker( );

		LevelSelectScreen.startSound.stop( );
		LevelSelectScreen.startSound.release( );

		LevelSelectScreen.startSound = null;

		nextButton.texture.dispose( );
		backButton.texture.dispose( );
		background.texture.dispose( );
		transparentBlock.texture.dispose( );
		
		nextButton = null;
		backButton = null;
		background = null;
		transparentBlock = null;
		backgroundPosition = null;
		backButtonPosition = null;
		nextButtonPosition = null;
		
		LevelSelectView.unload();
	}

	/**
	 * Functional Procedures!
	 */
	private void saveBlockPositions()
	{
		// Records each icon's x before a slide; load measures the distance travelled against these
		// values.
		for( byte index = 0; index < levelBlocks.length; index++ )
		{
			savedX[index] = levelBlocks[index].position.x;
		}
	}

	/**
	 * Functional Variables!
	 */
	private int currentPage = 1;

	private boolean exitRequested = false;
	private boolean inputReady, ignoreNextInput;
	private boolean slidingNext;
	private boolean slidingPrev;

	private int pageCount;

	private Vector3 backgroundPosition;
	private Vector3 backButtonPosition;
	private Vector3 nextButtonPosition;
	
	LevelIcon[] levelBlocks;

	private Drawer backButton, nextButton, background;
	Drawer transparentBlock;
	private float[] savedX;

	/**
	 * Static Variables!
	 */
	public static MusicTrack startSound;

	private float scrollSpeed;
	private float frameScroll;

	@Override
	public final void onSwipe( int direction, int location )
	{
		// Swipes turn pages only while the overlay is hidden.
		if ( !LevelSelectView.isShown() )
		{
			ignoreNextInput = true;
			
			if ( direction == 118 )
			{
				nextPage();
			}
			else if ( direction == 119 )
			{
				previousPage();
			}
		}
	}
}
