package com.taltavik.tilemap;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * Base for everything in ObjectManager.objects. group, targetGroup and type choose which pairs
 * updateAll tests, and collisionRect must be non-null to take part.
 */
public abstract class GameObject {

    public Vector3 position;
    public Vector3 velocity;
    public int group;
    public int targetGroup;
    public boolean active;
    public boolean visible;
    public Animator animator;
    public int zOrder;
    public int type;
    public int state;
    public CollisionRect collisionRect;
    public boolean collided;
    public boolean collidable;
    public int health;
    public float rotation = 0;
    public float scale = 1;

    //per-frame update
    public abstract void update();

    //called when this object overlaps another
    public abstract boolean onCollide(GameObject other);

    /**
     * ObjectManager calls draw on entities from objects index 4 up, and on riders group by group.
     */
    public abstract void draw(final PolygonSpriteBatch g2d);

    //called by animator upon state change
    public abstract void onInput(int newState);
    
    public abstract void reset();
}
