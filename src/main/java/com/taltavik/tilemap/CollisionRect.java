/*
 * Axis-aligned box centred on a GameObject's position and sized from its animator's current frame,
 * optionally shrunk on each axis. ObjectManager.updateAll compares these edges to detect overlap.
 */
package com.taltavik.tilemap;

public final class CollisionRect {

    public int right;
    public int left;

    public int bottom;
    public int top;

    public CollisionRect(final GameObject go, int reducePercentX, int reducePercentY) {

        this.top = -1;
        this.bottom = -1;
        this.right = -1;
        this.left = -1;

        this.setFromObject(go, reducePercentX, reducePercentY);
    }

    public final int width() {
        return this.right - this.left;
    }

    public final int height() {
        return this.top - this.bottom;
    }

    public final void setFromObject(final GameObject gameObject, int reducePercentX, int reducePercentY) {

        int w = gameObject.animator.frameWidth();
        int h = gameObject.animator.frameHeight();

        //Set the top, bottom, right and left of frame based on position of the object and width and height of its current frame.
        int l = ((int) gameObject.position.x - w / 2);
        // Halving uses integer division, so an odd width of 41 spans 20 on each side, giving 40.
        int r = (int) gameObject.position.x + w / 2;
        int b = ((int) gameObject.position.y - h / 2);
        int t = (int) gameObject.position.y + h / 2;

        this.left = l;
        this.right = r;
        this.bottom = b;
        this.top = t;

        w = this.right - this.left;
        h = this.top - this.bottom;

        // Half the reduction comes off each side, in integer math. A 40-wide box with
        // reducePercentX 25 loses 40*25/2/100 = 5 per side and ends 30 wide.
        this.left += w * reducePercentX / 2 / 100;
        this.right -= w * reducePercentX / 2 / 100;
        this.bottom += h * reducePercentY / 2 / 100;
        this.top -= h * reducePercentY / 2 / 100;
    }

    @Override
    public final String toString() {
        return "Rect: " + left + "," + right + "," + bottom + "," + top;
    }
}
