/*
 * Pages through six help images that slide horizontally one screen width at a time. The page
 * number starts at 1, and only the image for the current page is kept, apart from the old and new
 * images during a slide. Swipes or releases on the back or next button call goNext or goBack; each
 * one changes currentPage, loads the new image, aligns the targets and sets a slide flag. Each
 * later load then calls slidePages until the slide ends, and slidePages then frees every other
 * image. Leaving is signalled through leaveRequested, and load acts on it.
 */
package com.taltavik.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.PlatformService;
import com.taltavik.tilemap.GameManager;
import com.taltavik.tilemap.GameScreen;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.Vector3;

public final class HelpScreen extends GameScreen
{
	public HelpScreen( )
	{
		screenId = 203;

		// There are six page slots; slots are null until loadPage fills them.
		pageImages = new Drawer[6];
		
		// currentPage is already 1 here, so this loads index 0, which is file "1.png".
		loadPage ( currentPage-1 );

		backButton = new Drawer( "Images/GUI/back_button.png" );
		nextButton = new Drawer( "Images/GUI/next_button.png" );
		// The yes image is drawn in the next button's place on the last page.
		yesButton = new Drawer( "yes.png" );

		pagePositions = new Vector3[6];
		targetPositions = new Vector3[6];

		for( int i = 0; i < pagePositions.length; i++ )
		{
			// Pages sit side by side, with page i at x = screenWidth * i, and the targets start as
			// a copy of that.
			pagePositions[i] = new Vector3( GameManager.screenWidth * i, 0 );
			targetPositions[i] = new Vector3( GameManager.screenWidth * i, 0 );
		}

		backButtonPosition = new Vector3( 0, GameManager.screenHeight - backButton.getHeight( ) );
		nextButtonPosition = new Vector3( GameManager.screenWidth - nextButton.getWidth( ), GameManager.screenHeight - nextButton.getHeight( ) );

		// The touch tracker created here is destroyed in dispose.
		PlatformService.createTouchTracker( );
	}

	@Override
	public final void load( )
	{
		// Unlike the credits screen, there is no return here, so a slide in progress still
		// advances on this call.
		if( leaveRequested )
		{
			leaveRequested = false;
			GameMain.navigateTo( 201 );
		}

		// A forward slide shifts every page one screen width left (factor -1), and a back slide
		// shifts them right.
		if( slidingForward )
			slidePages( -1 );
		else if( slidingBack )
			slidePages( 1 );
	}

	@Override
	public final void draw( PolygonSpriteBatch spriteBatch )
	{
	}

	@Override
	public final void drawOverlay( PolygonSpriteBatch spriteBatch )
	{
		// Empty slots are skipped, so only pages that are loaded get drawn.
		for( int i = 0; i < pageImages.length; ++i )
		{
			if ( pageImages[i] != null )
				Drawer.draw( spriteBatch, pageImages[i], pagePositions[i].x, pagePositions[i].y );
		}

		Drawer.draw( spriteBatch, backButton, backButtonPosition.x, backButtonPosition.y );

		if ( currentPage < pageImages.length )
			Drawer.draw( spriteBatch, nextButton, nextButtonPosition.x, nextButtonPosition.y );
		else
			Drawer.draw( spriteBatch, yesButton, nextButtonPosition.x, nextButtonPosition.y );

		// Draws the page indicator, for example "3/6".
		GameMain.pageFont.draw( spriteBatch, currentPage + "/" + pageImages.length, GameMain.percentOfWidth( 85 ), GameMain.percentOfHeight( 5 ) );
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
	public final void onTouchDrag( int index, int x, int y )
	{
	}

	@Override
	public final void onTouchEnd( int index, int x, int y )
	{
		// Buttons act on release rather than press; the back button is checked first.
		if ( Drawer.hitTest( x, y, backButton, backButtonPosition.x, backButtonPosition.y ) )
		{
			goBack();
		}
		else if ( Drawer.hitTest( x, y, nextButton, nextButtonPosition.x, nextButtonPosition.y ) )
		{
			goNext();
		}
	}

	@Override
	public final void unload( )
	{
		// Unloading behaves like back: it steps back one page, or from page 1 requests leaving.
		goBack();
	}

	@Override
	public final void pause( )
	{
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
		Drawer.disposeAll( pageImages );
		
		backButton.texture.dispose( );
		nextButton.texture.dispose( );
		yesButton.texture.dispose( );
		
		PlatformService.destroyTouchTracker( );

		pageImages = null;
		pagePositions = null;
		targetPositions = null;
		backButton = null;
		backButtonPosition = null;
		nextButton = null;
		yesButton = null;
		nextButtonPosition = null;
	}

	/* Functional Procedures (Trivial Procedures) */
	private Drawer[] pageImages;

	/**
	 * Copies only x, so the next slide's goal is one screen width away from where the pages
	 * currently sit.
	 */
	private void syncPositions()
	{
		for( int i = 0; i < targetPositions.length; i++ )
		{
			targetPositions[i].x = pagePositions[i].x;
		}
	}
	
	@Override
	public final void onSwipe( int direction, int location )
	{
		// Direction 118 advances and 119 goes back, the same mapping LevelSelectScreen uses.
		if ( direction == 118 )
		{
			goNext();
		}
		else if ( direction == 119 )
		{
			goBack();
		}
	}
	
	int currentPage = 1;
	
	private boolean slidingBack, slidingForward, leaveRequested;
	
	private void goBack()
	{
		// Input is ignored while a slide runs, so a page cannot be skipped mid-slide.
		if ( slidingForward || slidingBack )
			return;
		
		GameMain.playClickSound( );
		
		currentPage--;
		loadPage( currentPage-1 );
		
		// From page 1, currentPage becomes 0, loadPage(-1) does nothing, and the screen leaves
		// instead of sliding.
		if( currentPage <= 0 )
		{
			leaveRequested = true;
		}
		else
		{
			syncPositions();
			slidingBack = true;
		}
	}
	
	private void goNext()
	{
		if ( slidingForward || slidingBack )
			return;
		
		// On page 6, next requests leaving instead of advancing.
		if ( currentPage < pageImages.length )
		{
			currentPage++;
			loadPage ( currentPage-1 );
			GameMain.playClickSound( );
			
			syncPositions();
			slidingForward = true;
		}
		else
		{
			leaveRequested = true;
		}
	}

	private void loadPage(int pageNumber)
	{
		// Negative indexes are skipped, and file names are 1-based, so index 2 loads "3.png".
		if (pageNumber >= 0)
		{
			pageImages [pageNumber] = new Drawer ( "Images/GUI/HelpView/" + (pageNumber+1) + ".png" );
		}
	}
	
	private void slidePages( int factor )
	{
		for ( int i = 0; i < pagePositions.length; i++ )
		{
			// The slide ends only when the last page's x exactly equals its goal, so moveTowards
			// with a step of 32 must land exactly on the target.
			pagePositions [i].x = MathUtils.moveTowards( pagePositions [i].x, targetPositions [i].x + GameManager.screenWidth * factor, 32 );
			
			// Once the last page has arrived, keep only the current page image
			if ( pagePositions [ pagePositions.length - 1 ].x == targetPositions [ pagePositions.length - 1 ].x + GameManager.screenWidth * factor )
			{
				slidingForward = false;
				slidingBack = false;
				
				// currentPage is 1-based, so the image to keep is at index currentPage - 1.
				int page = currentPage-1;
				
				// During a slide two page images exist, the old and the new. This keeps only the
				// current one and disposes the other.
				for ( int other = 0; other < pageImages.length; other++ )
				{
					if ( other != page && pageImages [other] != null )
					{
						pageImages [other].texture.dispose( );
						pageImages [other] = null;
					}
				}
				
				// Re-aligning the targets with the settled positions makes the next slide start
				// from here.
				syncPositions();
			}
		}
	}
	
	private Drawer backButton, nextButton, yesButton;
	
	private Vector3[] pagePositions;
	private Vector3[] targetPositions;
	private Vector3 backButtonPosition, nextButtonPosition;
}
