/*
 * Holds timed text messages and draws them glyph by glyph, scaled and centred on each message's
 * start position. add picks the font from the game mode and the text. ObjectManager.updateAll
 * moves and expires messages, and draw only renders them.
 */
package com.taltavik.tilemap;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.Drawer;
import com.taltavik.assets.Log;
import com.taltavik.assets.ObjectList;
import com.taltavik.assets.PlatformService;
import com.taltavik.screens.GameMain;
import com.taltavik.screens.GameplayView;

public final class MessageQueue {

    public ObjectList messages;
    Vector3 scrollTarget;
    private boolean finishedFlag;
    public BitmapFont font;
    private float fadeDuration = 1.5f;

    public MessageQueue() {
    	messages = new ObjectList();
    	// Stored in the same ×1000 units as message start positions.
    	scrollTarget = new Vector3(GameMain.percentOfWidth(8.0f) * 1000, GameMain.percentOfHeight(5.0f) * 1000);
    }

    public final void add(final String text_, final int duration_, final Vector3 start_, final Vector3 end_) {
        // draw reads this single field for every queued message, so choosing a font here changes
        // how all of them render.
        if(GameplayView.gameMode != 601 && "GO!!" != text_) {
        	this.font = GameMain.gameplayStrokeFont;
        } else {
        	this.font = GameMain.checkpointFont;
        }
        final Message n = new Message(text_, duration_, start_, end_);
        messages.add(n);
        this.finishedFlag = false;
    }

    // Draw scrolling messages
    public final void draw(final PolygonSpriteBatch g2d) {
    	float opacity;
    	String text;
    	float x;
    	float y;
    	
    	for (int h = 0; h < messages.items.size(); h++) {
            final Message n = (Message) messages.get(h);
            
            // With no font set, the loop stops before drawing anything.
            if (this.font == null) {
                Log.log("Warning!!! MessageFont is not set in MessageQueue.cs");
                break;
            }

            // Age of the message
            final long age = PlatformService.getTimeMillis() - n.startTime;
            opacity = 1.0f;

            // Grow and shrink the message over its lifetime
            if(GameplayView.gameMode == 601 || n.text.equals("GO!!")) {
            	// In mode 601 or for "GO!!", the factor grows over the first half of the message's
            	// life and shrinks over the second half. With duration 1000 and fadeDuration 10,
            	// age 50 gives 50/100*2 = 1.0 and age 950 gives the same value. Mid-life values
            	// snap to 2.0; otherwise the factor stays 1.0.
            	if(age > n.duration / 2) {
            		opacity = ((n.duration - age) / (n.duration/this.fadeDuration)) * 2.0f;
            	} else {
            		opacity = (age / (n.duration/this.fadeDuration)) * 2.0f;
            	}
            }

            // Scale the text size for the Messages
            this.fadeDuration = 10.0f;
            if(opacity > 1.8f) {
            	opacity = 2.0f;
            }

            // Do the actual drawing
            if(opacity > 0.4f) {
            	// actual drawing
            	text = n.text;
            	// The opacity value is passed to Drawer.draw as the two scale arguments and
            	// multiplies advances and space widths, so it sizes the text. Values of 0.4 or
            	// less are not drawn. Centring subtracts half of the scaled measureWidth from the
            	// stored x.
            	x = (n.startPosition.x/1000) - (this.font.measureWidth(n.text)*opacity/2);	// Center align text
            	y = (n.startPosition.y/1000);
            	
            	final Glyph[] glyphList = this.font.glyphsFor(text);
                float offset = 0; 
                
                for (int i = 0; i < glyphList.length; i++) {
                    if (glyphList[i] == null) {
                        offset += this.font.spaceWidth * opacity;
                    } else {
                        Drawer.draw(g2d, glyphList[i].image, x + offset, (glyphList[i].offsetY + y - this.font.baselineOffset), 0, 0, opacity, opacity);
                        offset += glyphList[i].advance * opacity;
                    }
                }
            }
        }
    }
}
