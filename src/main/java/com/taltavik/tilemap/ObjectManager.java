/*
 * Owns the shared object list and message queue, steps them each tick and draws them in layers.
 * The constructor fills the first four slots with the player and three AI riders, and later slots
 * hold other entities, which clearWorld removes. updateAll updates each object and drops any that
 * raise removeFlag. It then moves and expires messages and tests every ordered pair of objects for
 * rectangle overlap, calling onCollide on a hit.
 */
package com.taltavik.tilemap;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.assets.ObjectList;
import com.taltavik.assets.PlatformService;
import com.taltavik.screens.BikerAI;
import com.taltavik.screens.BikerPlayer;
import com.taltavik.screens.GameMain;
import com.taltavik.screens.GameplayView;

public final class ObjectManager {

    public static ObjectList objects;
    public static MessageQueue messageQueue;
    public static boolean paused;
    /**
     * Cleared before each object's update. The object sets it during update to be removed from the
     * list straight afterwards.
     */
    public static boolean removeFlag;
    public BikerPlayer player;
    public BikerAI[] rivals;
    public GameplayView game;

    // Constructor
    public ObjectManager(final GameplayView m) {
        ObjectManager.objects = new ObjectList();

        this.player = new BikerPlayer(m);
        m.bike = this.player;
        ObjectManager.objects.add(this.player);

        this.game = m;
        this.rivals = new BikerAI[3];
        for (int i = 0; i < this.rivals.length; i++) {
            this.rivals[i] = new BikerAI(m, i + 1, i);
            ObjectManager.objects.add(this.rivals[i]);
        }
        ObjectManager.messageQueue = new MessageQueue();
        // add replaces this font whenever a message is queued.
        ObjectManager.messageQueue.font = GameMain.gameplayFont;
    }

    // Public methods

    public static void updateAll() {
    	GameObject i;
        for (int e = 0; e < ObjectManager.objects.items.size(); e++) {
            i = (GameObject) ObjectManager.objects.get(e);
            ObjectManager.removeFlag = false;
            i.update();
            if(ObjectManager.removeFlag) {
            	ObjectManager.objects.items.removeElement(i);
            	// Stepping e back keeps the next object from being skipped after the removal
            	// shifts later items down.
            	e--;
            }
        }

        // updateAll resets paused to false on every call.
        if (ObjectManager.paused) {
        	ObjectManager.paused = false;
        }

        // step through queue and burn out old messages
        Message n;
        long age;
        final MessageQueue queue = ObjectManager.messageQueue;
        
        for (int h = 0; h < queue.messages.items.size(); h++) {
            n = (Message) queue.messages.get(h);

            age = PlatformService.getTimeMillis() - n.startTime;

            // During the first half of its duration, a message moves by endPosition on each tick,
            // in ×1000 units. For example, an endPosition.x of 2000 moves the text 2 units per
            // tick.
            if (age <= n.duration / 2) {
                n.startPosition.x += n.endPosition.x;
                n.startPosition.y += n.endPosition.y;
            }

            if (age >= n.duration) {
                // The post-decrement removes index h and steps back, so the following message is
                // not skipped.
                queue.messages.removeAt(h--);

                if (queue.messages.items.size() > 0) {
                    queue.messages.get(0);
                }
            }
        }

        GameObject i1;	GameObject i2;
        for (int e = 0; e < ObjectManager.objects.items.size(); e++) {
            i1 = (GameObject) ObjectManager.objects.get(e);

            for (int l = 0; l < ObjectManager.objects.items.size(); l++) {
                i2 = (GameObject) ObjectManager.objects.get(l);

                // Check that we're not doing self, that both objects have a bounding box, and that the groups match, or the types match and the other object is collidable
                final boolean test = i1 != i2
                        && i1.collisionRect != null
                        && i2.collisionRect != null
                        && ((i1.group == i2.group
                        || i2.targetGroup > 0 && i2.targetGroup == i1.group)
                        || (i1.type == i2.group
                        || i1.group == i2.type)
                        && i2.collidable);

                // A pair passes when both have rectangles and share a group, or when i2 targets
                // i1's group, or when a type matches the other's group while i2 is collidable.
                // Because && binds tighter than ||, collidable only gates the type match. Ordered
                // pairs are tested, so a and b can be checked in both directions.
                if (test) {
                    // Strict comparisons mean rectangles that only touch along an edge do not
                    // collide. Only i2.collided is set, and only when onCollide returns true.
                    if ((i1.collisionRect.right > i2.collisionRect.left + 0 && i1.collisionRect.left < i2.collisionRect.right && i1.collisionRect.top > i2.collisionRect.bottom && i1.collisionRect.bottom < i2.collisionRect.top)) {
                        final boolean wasHit = i1.onCollide(i2);
                        if (wasHit) {
                            i2.collided = wasHit;
                        }
                    }
                }
            }
        }
    }

    public final void draw(final PolygonSpriteBatch g2d) {
    	GameObject i;

        // order of drawing: entities - riders
        
        // Entity layer
        for (int e = 4; e < ObjectManager.objects.items.size(); e++) {
            // Starts at index 4 to skip the four riders, so entities draw before the riders and
            // sit beneath them.
            i = (GameObject)ObjectManager.objects.get(e);
            i.draw(g2d);
        }
        
        // Player and AI layer, drawn group by group
        for (int d = 1; d < 5; d++) {
        	// Riders are drawn in ascending group 1-4, with the player after the AI within a
        	// group.
        	for (int e = 0; e < this.game.rivals.length; e++) {
        		// A rider whose group lies outside 1 to 4 is never drawn by this method.
        		if (this.rivals[e].group == d) {
        			this.rivals[e].draw(g2d);
        		}
        	}
  
        	if (this.game.bike.group == d) {
        		this.game.bike.draw(g2d);
        	}
        }
    }

    // Remove all objects after the first four
    public static void clearWorld() {
        // needs to respect the paintOrder
        while (4 < ObjectManager.objects.items.size()) {
            // Removing index 4 repeatedly keeps the four riders and clears every later entity.
            ObjectManager.objects.removeAt(4);
        }
    }
}
