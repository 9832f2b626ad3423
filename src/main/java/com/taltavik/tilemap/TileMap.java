/*
 * Holds a level as a grid of short tile ids read from a comma-separated internal file, along with
 * the view's scroll offset over it. The constructor must run before loadMap, because it sets the
 * static row count, column count and tile size that loadMap and the lookups rely on. Those statics
 * and the visited grid are shared by every TileMap. Callers move the view with scroll and query
 * the tile under a screen point with getTile.
 */
package com.taltavik.tilemap;

import com.badlogic.gdx.Gdx;
import com.taltavik.assets.Log;
import com.taltavik.assets.PlatformService;
import com.taltavik.assets.StreamUtils;
import com.taltavik.screens.GameplayView;
import com.taltavik.screens.LevelConfig;
import com.taltavik.screens.Tile;

import java.io.IOException;
import java.io.InputStream;

public final class TileMap {

    int marker = 1071;
    /**
     * Reused by findTile for every hit, so each lookup overwrites the Tile returned by the one
     * before.
     */
    public Tile tile;

    public GameplayView screen;
    public int scrollX;
    public int scrollY;
    public int mapWidth;
    public int mapHeight;
    /**
     * Static, so every TileMap shares it; each constructor replaces it with a fresh
     * rows-by-columns grid.
     */
    public static boolean[][] visited;
    public short[][] tiles;
    public static int rowCount;
    public static int columnCount;
    public static int tileSize;

    public TileMap(GameplayView screen, int columns, int rows) {
        this.screen = screen;
        columnCount = columns;
        rowCount = rows;
        TileMap.visited = new boolean[rowCount][columnCount];

        if(GameManager.screenHeight == 360)
            tileSize = 36;
        else if(GameManager.screenHeight == 160)
            tileSize = 12;
        else
            tileSize = 64;

        tile = new Tile();
    }

    /**
     * Reads rowCount times columnCount values in row order, each ended by a comma. Every other
     * character, line breaks included, is added to the pending text, so each value must be a bare
     * integer directly followed by a comma for Short.parseShort to accept it.
     */
    public final boolean loadMap(String path) throws IOException {
        int columnCount = TileMap.columnCount;
        int rowCount = TileMap.rowCount;

        if(path.startsWith("/"))
            path = path.substring(1);

        Log.log("Loading..."+path, (short)1);
        short[][] levelBlueprint = new short[rowCount][columnCount];

        // Read the content of map
        String charStr = "";

        InputStream in = Gdx.files.internal(path).read();
        byte[] buffer = StreamUtils.readAll(in);
        int s = 0;

        for(int i = 0; i < rowCount; i++){
            for(int j = 0; j < columnCount;){
                char ch = (char)buffer[s++];
                if(s >= buffer.length){
                    buffer = StreamUtils.readAll(in);
                    s = 0;
                }
                if(ch == ','){
                    levelBlueprint[i][j] = Short.parseShort(charStr);
                    charStr = "";
                    j++;
                } else {
                    // build number hold the value read till comma
                    charStr += ch;
                }
            }
        }
        in.close();

        // The view restarts at the top-left, and the pixel size follows from the grid: 200 columns
        // at a tile size of 36 give a mapWidth of 7200.
        this.tiles = levelBlueprint;
        this.scrollX = 0;
        this.scrollY = 0;
        this.mapWidth = columnCount*tileSize;
        this.mapHeight = rowCount * tileSize;

        return true;
    }

    /**
     * scrollX never goes below 0. Its right-hand clamp applies only when difficulty equals
     * totalLaps. scrollY is clamped only from above.
     */
    public final void scroll(float x, float y) {
        // Both deltas are truncated toward zero, so sub-pixel moves are dropped rather than
        // accumulated.
        int deltaY = (int) y;
        this.scrollX += (int)x;
        if (this.scrollX < 0)
            this.scrollX = 0;
        else if (this.scrollX > this.mapWidth - GameManager.screenWidth
                && LevelConfig.difficulty == LevelConfig.totalLaps)
            this.scrollX = this.mapWidth - GameManager.screenWidth;

        this.scrollY += deltaY;
        if (this.scrollY > this.mapHeight - GameManager.screenHeight)
            this.scrollY = this.mapHeight - GameManager.screenHeight;

        // In game mode 602, a scrollX of 9970 tiles or more clears the visited grid, pauses
        // ObjectManager and sends scrollX back to 2830 or 4300 tiles, picked by randomBelow(2).
        // Any other result leaves scrollX unchanged.
        if (GameplayView.gameMode == 602 && scrollX >= tileSize * 9970) {
            clearVisited();

            ObjectManager.paused = true;
            switch (PlatformService.randomBelow(2)) {
                default:
                    break;
                case 0:
                    scrollX = tileSize * 2830;
                    break;

                case 1:
                    scrollX = tileSize * 4300;
                    break;
            }
        }
    }

    /**
     * Scans rows top to bottom, each from left to right, for the first cell with id 188 and
     * returns its top-left pixel corner: row 3, column 5 at tile size 64 gives (320, 192). Returns
     * null if no cell has that id.
     */
    public final Vector3 findSpawnPoint() {
        for (int y = 0; y < TileMap.rowCount; y++)
            for (int x = 0; x < TileMap.columnCount; x++) {
                if (this.tiles[y][x] == 188) {
                    int x1 = tileSize * x;
                    int y1 = tileSize * y;
                    return new Vector3(x1, y1);
                }
            }
        return null;
    }

    /**
     * Collects each id from Tile.SOLID_IDS that occurs in the map, once each and in the order
     * first met. The result grows one slot per new id, so count stays equal to its length.
     */
    public final int[] findUniqueTileIds() {
        int[] vector = new int[0];
        int count = 0;
        for (int y = 0; y < TileMap.rowCount; y++) {
            for (int x = 0; x < TileMap.columnCount; x++) {
                if (MathUtils.containsShort(Tile.SOLID_IDS,this.tiles[y][x])) {
                    boolean flag = false;
                    for (int j = 0; j < vector.length; j++) {
                        if (vector[j] == this.tiles[y][x]) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        vector = MathUtils.expandInts(vector);
                        vector[count] = (int) this.tiles[y][x];
                        count++;
                    }
                }

            }
        }

        return vector;
    }

    /**
     * Adds the scroll offset to a screen point, finds its cell, and fills the shared tile with the
     * id and with the cell's top-left corner back in screen pixels. With scrollX 100, x 50 and
     * tile size 64, the map x is 150, the column is 2, and position.x is 128 - 100 = 28. Empty
     * cells (id 0) and points off the map give null.
     */
    private Tile findTile(int x, int y) {
        Tile t = null;
        try {
            if (((scrollY + y) < 0) || (y >= mapHeight - scrollY) || (x >= mapWidth - scrollX)) {
                return null;
            }

            x = x + scrollX;
            y = y + scrollY;

            if (((x >= 0) && (y >= 0))
                    && (tiles[y / tileSize][x / tileSize] != 0)) {

                boolean flag = false;
                if ((tiles[(y / tileSize)][(x / tileSize)] == 301)
                        || (tiles[(y / tileSize)][(x / tileSize)] == 301))
                    flag = true;

                // For a 301 cell whose left neighbour is in SPECIAL_IDS, the neighbour's id is
                // reported with this cell's position. SPECIAL_IDS must be sorted ascending. At
                // column 0, which has no neighbour, the cell's own id is reported.
                if (flag && x / tileSize > 0
                        && MathUtils.containsSorted(Tile.SPECIAL_IDS, tiles[(y / tileSize)][(x / tileSize) - 1])) {
                    tile.id = tiles[(y / tileSize)][(x / tileSize) - 1];
                    tile.position.x = (x / tileSize) * tileSize - scrollX;
                    tile.position.y = (y / tileSize) * tileSize - scrollY;
                }
                else {
                    tile.id = tiles[y / tileSize][x / tileSize];
                    tile.position.x = (x / tileSize) * tileSize - scrollX;
                    tile.position.y = (y / tileSize) * tileSize - scrollY;
                }
                t = tile;
            }
        }
        catch (Exception e) {
            // Any exception, such as an index past the grid, is logged and gives a null result,
            // since t is assigned only as the last step.
            Log.log("IndexOutOfRangeException: ");
            Log.log("x: " + x);
            Log.log("x: " + y);
            e.printStackTrace();
        }

        return t;
    }

    public final Tile getTile(float x, float y) {
        return findTile((int) x, (int) y);
    }

    /**
     * Uses the static counts, so it relies on visited having been sized to them by the
     * constructor.
     */
    public static void clearVisited() {
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                visited[i][j] = false;
            }
        }
    }

}
