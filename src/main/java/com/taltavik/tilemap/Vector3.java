/*
 * Mutable point with float x, y and z. The two-float constructor and setter reset z to 0, and
 * equals compares only x and y. The static helpers test whether a point lies inside a polygon and
 * step a point toward a target in place.
 */
package com.taltavik.tilemap;

public final class Vector3 {

    public static final Vector3 ZERO = new Vector3();
    public float z;
    public float y;
    public float x;

    public Vector3(){
        this.z = 0.0f;
        this.y = 0;
        this.x = 0;
    }

    public Vector3(final float x, final float y) {
        this.z = 0.0f;
        this.set(x, y);
    }

    public Vector3(final Vector3 vec) {
        this.set(vec);
    }

    public final void set(final Vector3 vector) {
        this.x = vector.x;
        this.y = vector.y;
        this.z = vector.z;
    }

    public final void set(final float x, final float y) {
        this.x = x;
        this.y = y;
        this.z = 0.0f;
    }

    @Override
    public final String toString() {
        return "(" + this.x + ", " + this.y + ", " + this.z + ")";
    }

    //check whether a point is on the inner side of every edge of the polygon
    public static boolean contains(final Vector3 point, final Vector3[] p) {
        int sides = p.length;

        boolean resultFlagIn = false;
        int j = sides - 1;
        int result = 0;
        
        for (int i = 0; i < sides; i++) {
            // Each term is the cross product of edge p[j]→p[i] with the vector from p[j] to the
            // point, and it is positive when the point lies to the left. The point counts as
            // inside only if every edge is positive. That needs a convex polygon listed
            // counterclockwise with y up, and it leaves points on an edge outside.
            result += ((((p[i].x - p[j].x) * (point.y - p[j].y)) - ((point.x - p[j].x) * (p[i].y - p[j].y))) > 0) ? 1 : 0;
            j = i;
        }
        if (result == p.length) {
            resultFlagIn = true;
        }
        return resultFlagIn;
    }

    public static Vector3 moveTowards(Vector3 start, Vector3 end, float speed) {
        // do nothing if we're already there
    	int horizDirection;
    	int vertDirection;
        // This resolves to the Vector3 overload, so arrival is judged on x and y only.
        if (!(start.equals(end))) {
            horizDirection = (end.x < start.x ? -1 : 1);
            vertDirection = (end.y < start.y ? -1 : 1);

            // Each axis steps by the full speed and snaps to the target once reached. From (0,0)
            // toward (3,10) at speed 5, the first call gives (3,5). start itself is modified and
            // returned.
            start.x += (horizDirection * speed);
            start.y += (vertDirection * speed);

            // If we reached or passed the destination on an axis, snap to it
            if ((horizDirection == 1 && start.x >= end.x) || (horizDirection == -1 && start.x <= end.x)) {
            	start.x = end.x;
            }

            if ((vertDirection == 1 && start.y >= end.y) || (vertDirection == -1 && start.y <= end.y)) {
            	start.y = end.y;
            }
        }
       
        return start;
    }

    public final boolean equals(final Vector3 vec) {
        return this.x == vec.x && this.y == vec.y;
    }
}
