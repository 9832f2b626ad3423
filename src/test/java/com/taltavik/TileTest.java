/*
 * Builds a 4-by-2 TileMap by hand and reads cells back through getTile at pixel positions, then
 * checks the Tile predicates on what comes back. A second test checks MathUtils.findTanIndex on
 * three tangents.
 */
package com.taltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltavik.screens.Tile;
import com.taltavik.tilemap.MathUtils;
import com.taltavik.tilemap.TileMap;
import org.junit.jupiter.api.Test;

/** The map cells' rules the riders rest on. */
class TileTest {
    @Test
    void anEmptyOrOutsideCellIsNothingAndTheSecondCellOfARampReadsAsTheRamp() {
        TileMap map = new TileMap(null, 4, 2);
        map.tiles = new short[][] { { 0, Tile.OPEN, Tile.BIG_KICKER, 301 }, { Tile.GROUND, Tile.PICKUP_LANE_4, Tile.UP_30, Tile.GROUND } };
        map.mapWidth = 4 * TileMap.tileSize;
        map.mapHeight = 2 * TileMap.tileSize;
        assertEquals(null, map.getTile(10, 10));
        // Cells are tiles[row][column]. The point (3 * tileSize + 5, 10) lands in row 0, column 3,
        // the cell holding 301, yet getTile returns a BIG_KICKER tile.
        Tile second = map.getTile(3 * TileMap.tileSize + 5, 10);
        assertEquals(Tile.BIG_KICKER, second.id);
        assertTrue(Tile.isSpecial(second) && Tile.isRampFarRight(second) && Tile.isPassable(second));
        assertTrue(Tile.isSolid(map.getTile(TileMap.tileSize + 5, 10)));
        // a lane-4 pickup lies on the ground; a slope's surface rises along its height map
        assertTrue(Tile.isGround(map.getTile(TileMap.tileSize + 5, TileMap.tileSize + 5)));
        Tile slope = map.getTile(2 * TileMap.tileSize + 5, TileMap.tileSize + 5);
        assertTrue(Tile.isSlope(slope) && Tile.isRampFarLeft(slope) && !Tile.isSteep(slope));
        assertTrue(Tile.heightMaps[0][0] < Tile.heightMaps[0][TileMap.tileSize - 1]);
    }

    @Test
    void aSlopesAngleIsTheDegreeOfItsTangentAndANegativeTangentHasNone() {
        assertEquals(45, MathUtils.findTanIndex(1f));
        // 0.58 is close to tan 30°, about 0.577, so the index found is 30.
        assertEquals(30, MathUtils.findTanIndex(0.58f));
        assertEquals(-1, MathUtils.findTanIndex(-0.5f));
    }
}
