/*
 * Builds, scrolls and queries a grid-based playfield, one level at a time. The constructor stores
 * six grids of cell codes, each 13 rows by 15 columns. loadLevel then does four things: it picks
 * one grid, sizes the map at 20 pixels per cell, paints the background into one off-screen image,
 * and turns codes into tile sprites, the player's start and a list of enemies. update moves the
 * static scroll offsets toward the player, clamps them, and drops hidden tiles and finished
 * enemies; render and renderEnemies draw using those offsets. tiles stays null and enemies empty
 * until loadLevel has run, so it must come before update, render or any grid query.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap {

   /**
    * Starting map size in pixels; loadLevel replaces both with 20 pixels per cell, which is 300 by
    * 260 for the 15 by 13 grids.
    */
   private static int mapWidth = 2700;
   private static int mapHeight = 2000;
   /**
    * The visible play area is the screen minus the height of the "/bt.png" image. loadLevel
    * recomputes it and may shrink it to fit the map.
    */
   private static int viewWidth = Config.getInstance().getScreenWidth();
   private static int viewHeight = Config.getInstance().getScreenHeight() - Draw.loadImage("/bt.png").getHeight();

   static {
      Draw.loadImage("/zhuangt.png").getHeight();
   }

   /**
    * Pixel scroll position of the view inside the map. It is static, so every TileMap and any
    * other class reading it share one camera. render subtracts it when drawing the map image.
    */
   public static int offsetX = 0;
   public static int offsetY = 0;
   
   /**
    * Largest step in pixels that update moves an offset per call. The two thresholds are equal, so
    * the camera keeps pulling the player toward the middle of the view.
    */
   private int scrollSpeed;
   private int scrollLeftX;
   private int scrollRightX;
   
   /**
    * Zero-based index of the loaded level; getBackgroundIndex derives from it.
    */
   private static int level = 0;

   private Player player;
   public Vector enemies;
   private Image buffer;
   public Sprite[][] tiles;
   /**
    * layout is the grid of the current level. layouts holds every grid in level order.
    */
   private int[][] layout;
   private int[][][] layouts;

   public TileMap(Player player) {
      scrollSpeed = 150;
      scrollLeftX = viewWidth / 2;
      scrollRightX = viewWidth / 2;
      
      this.player = null;
      enemies = null;
      buffer = null;
      layout = new int[][] {
    		  
    		// 1关
    		  
    		  new int[] { 7, 0, 1, 2, 1, 4, 0, 4, 8, 0, 0, 3, 3, 0, 8},
              new int[] { 4, 0, 0, 0, 0, 4, 0, 0, 0, 5, 5, 5, 5, 5, 0},
              new int[] { 4, 0, 2, 1, 1, 2, 1, 0, 0, 0, 0, 1, 0, 0, 0},
              new int[] { 0, 0, 1, 2, 1, 0, 0, 0, 0, 0, 0, 2, 0, 3, 0},
              new int[] { 0, 0, 2, 2, 2, 0, 1, 1, 1, 0, 2, 2, 0, 3, 3},
              new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 4, 4, 4, 4, 0},
              new int[] { 0, 5, 5, 5, 5, 0, 0, 8, 1, 0, 0, 0, 3, 0, 8},
              new int[] { 0, 4, 4, 4, 4, 0, 5, 0, 0, 0, 1, 2, 2, 0, 0},
              new int[] { 4, 3, 3, 3, 3, 4, 5, 0, 0, 3, 2, 2, 3, 3, 3},
              new int[] { 4, 3, 6, 6, 3, 4, 5, 5, 0, 0, 0, 0, 0, 0, 0},
              new int[] { 4, 3, 3, 3, 3, 4, 0, 0, 0, 5, 5, 5, 5, 1, 0},
              new int[] { 5, 4, 4, 4, 4, 5, 5, 0, 8, 4, 3, 2, 0, 0, 3},
              new int[] { 0, 0, 0, 8, 5, 5, 0, 0, 4, 6, 4, 6, 2, 3, 0}
          };
      
      // 2关
      
      int[][] level2Layout = new int[][] {
              new int[] { 0, 0, 4, 4, 4, 5, 0, 0, 4, 4, 4, 5, 5, 0, 0},
              new int[] { 7, 0, 5, 5, 3, 0, 0, 8, 3, 3, 3, 5, 1, 5, 0},
              new int[] { 0, 3, 6, 3, 2, 5, 5, 6, 0, 0, 3, 0, 1, 5, 8},
              new int[] { 0, 0, 5, 6, 2, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0},
              new int[] { 0, 0, 0, 1, 2, 5, 0, 0, 0, 0, 6, 0, 0, 0, 2},
              new int[] { 0, 2, 2, 1, 6, 3, 0, 1, 2, 2, 1, 5, 5, 5, 0},
              new int[] { 8, 0, 0, 1, 2, 0, 0, 2, 2, 1, 0, 3, 5, 0, 0},
              new int[] { 5, 5, 5, 4, 5, 6, 3, 3, 0, 1, 0, 4, 6, 5, 0},
              new int[] { 1, 1, 1, 5, 1, 0, 3, 6, 0, 1, 0, 5, 3, 2, 0},
              new int[] { 0, 6, 1, 4, 0, 0, 0, 0, 0, 0, 1, 5, 4, 3, 0},
              new int[] { 5, 5, 1, 5, 5, 3, 4, 6, 3, 5, 5, 6, 5, 5, 0},
              new int[] { 0, 6, 1, 6, 5, 0, 0, 3, 0, 1, 2, 2, 5, 0, 8},
              new int[] { 0, 0, 0, 6, 5, 0, 0, 4, 0, 0, 8, 5, 5, 0, 0}
          };
      
      // level 3
      
      int[][] level3Layout = new int[][] {
              new int[] { 7, 0, 5, 5, 2, 5, 4, 0, 8, 5, 2, 5, 5, 0, 2},
              new int[] { 3, 0, 1, 5, 1, 0, 3, 0, 4, 3, 3, 3, 0, 8, 0},
              new int[] { 2, 5, 5, 5, 3, 5, 4, 0, 5, 1, 2, 1, 5, 1, 2},
              new int[] { 5, 3, 5, 5, 5, 5, 3, 0, 4, 5, 0, 3, 5, 5, 0},
              new int[] { 5, 2, 5, 1, 2, 0, 4, 5, 0, 0, 5, 0, 5, 5, 5},
              new int[] { 3, 4, 3, 4, 3, 4, 0, 2, 0, 4, 3, 4, 3, 4, 0},
              new int[] { 0, 7, 5, 5, 5, 0, 1, 1, 1, 5, 0, 5, 5, 8, 0},
              new int[] { 0, 4, 3, 4, 3, 4, 0, 2, 0, 4, 5, 3, 4, 3, 4},
              new int[] { 5, 5, 1, 0, 1, 0, 0, 5, 4, 1, 2, 5, 3, 2, 3},
              new int[] { 2, 5, 5, 2, 5, 0, 4, 0, 0, 1, 3, 5, 3, 1, 5},
              new int[] { 5, 5, 5, 5, 3, 5, 0, 5, 4, 5, 5, 3, 5, 5, 3},
              new int[] { 0, 8, 1, 3, 5, 1, 4, 0, 8, 0, 2, 1, 5, 2, 0},
              new int[] { 0, 0, 5, 2, 3, 5, 0, 0, 4, 5, 5, 0, 0, 8, 0}
          };
      
      // level 4
      
      int[][] level4Layout = new int[][] {
              new int[] { 0, 7, 5, 5, 5, 0, 5, 0, 0, 0, 5, 5, 3, 8, 0},
              new int[] { 0, 2, 1, 2, 1, 2, 5, 8, 0, 0, 2, 5, 5, 0, 0},
              new int[] { 3, 2, 4, 0, 5, 2, 0, 5, 0, 3, 3, 1, 2, 3, 4},
              new int[] { 5, 5, 5, 2, 5, 5, 5, 0, 5, 1, 2, 5, 5, 5, 2},
              new int[] { 0, 2, 4, 3, 5, 2, 5, 5, 0, 4, 0, 3, 2, 1, 3},
              new int[] { 0, 0, 5, 3, 5, 5, 0, 5, 5, 5, 2, 5, 3, 5, 2},
              new int[] { 0, 2, 4, 3, 4, 3, 5, 0, 5, 3, 3, 3, 4, 0, 8},
              new int[] { 0, 2, 3, 5, 3, 2, 0, 5, 5, 4, 2, 3, 2, 0, 2},
              new int[] { 3, 5, 1, 2, 3, 3, 5, 0, 5, 5, 3, 1, 2, 5, 5},
              new int[] { 5, 2, 5, 5, 5, 2, 5, 5, 5, 3, 2, 1, 3, 5, 2},
              new int[] { 8, 4, 5, 2, 5, 0, 5, 0, 5, 3, 2, 1, 2, 3, 0},
              new int[] { 0, 2, 1, 3, 1, 2, 5, 5, 0, 5, 4, 3, 5, 0, 2},
              new int[] { 0, 0, 3, 4, 3, 5, 5, 0, 0, 8, 5, 5, 4, 8, 0}
          };
      
      // level 5
      
      int[][] level5Layout = new int[][] {
              new int[] { 7, 0, 0, 0, 0, 6, 0, 0, 0, 8, 0, 0, 0, 0, 0},
              new int[] { 0, 0, 6, 1, 0, 1, 4, 0, 4, 1, 0, 1, 6, 8, 0},
              new int[] { 3, 4, 1, 3, 0, 3, 1, 6, 1, 3, 0, 3, 1, 0, 0},
              new int[] { 6, 1, 3, 0, 0, 0, 0, 1, 0, 0, 0, 0, 3, 1, 6},
              new int[] { 0, 1, 3, 0, 3, 0, 5, 0, 5, 0, 3, 0, 3, 1, 0},
              new int[] { 0, 0, 0, 0, 6, 5, 0, 5, 0, 5, 6, 0, 0, 0, 0},
              new int[] { 0, 1, 0, 8, 0, 4, 5, 0, 5, 4, 0, 8, 3, 1, 0},
              new int[] { 0, 4, 1, 0, 0, 0, 0, 5, 0, 0, 0, 3, 1, 4, 5},
              new int[] { 8, 0, 0, 1, 0, 6, 0, 5, 0, 6, 3, 1, 0, 0, 8},
              new int[] { 0, 6, 0, 0, 1, 0, 0, 5, 5, 3, 1, 0, 0, 6, 0},
              new int[] { 0, 0, 3, 0, 0, 1, 0, 5, 0, 1, 0, 0, 3, 0, 0},
              new int[] { 0, 1, 5, 1, 0, 0, 8, 1, 0, 0, 0, 1, 5, 1, 0},
              new int[] { 0, 6, 1, 6, 0, 4, 0, 0, 0, 4, 0, 6, 1, 6, 0}
          };
      
      // level 6
      
      int[][] level6Layout = new int[][] {
              new int[] { 1, 1, 1, 1, 1, 6, 0, 0, 0, 6, 1, 1, 1, 1, 1},
              new int[] { 1, 3, 3, 3, 3, 6, 0, 0, 8, 6, 3, 3, 3, 3, 1},
              new int[] { 1, 3, 7, 0, 3, 6, 6, 6, 6, 6, 3, 0, 0, 3, 1},
              new int[] { 1, 3, 0, 0, 3, 0, 0, 0, 0, 0, 3, 8, 0, 3, 1},
              new int[] { 1, 3, 3, 3, 3, 0, 5, 5, 5, 0, 3, 3, 3, 3, 1},
              new int[] { 4, 4, 4, 4, 4, 0, 5, 0, 5, 0, 4, 4, 4, 4, 4},
              new int[] { 0, 0, 0, 0, 4, 0, 5, 0, 5, 0, 4, 0, 0, 0, 0},
              new int[] { 4, 4, 4, 4, 4, 0, 5, 0, 5, 0, 4, 4, 4, 4, 4},
              new int[] { 1, 3, 3, 3, 3, 0, 5, 0, 5, 0, 3, 3, 3, 3, 1},
              new int[] { 1, 3, 0, 0, 3, 0, 5, 5, 5, 0, 3, 0, 0, 3, 1},
              new int[] { 1, 3, 0, 8, 3, 0, 0, 0, 0, 0, 3, 8, 0, 3, 1},
              new int[] { 1, 3, 3, 3, 3, 0, 0, 8, 0, 0, 3, 3, 3, 3, 1},
              new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}
          };
      
      // Index 0 is level 1 and index 5 is level 6. loadLevel(level) indexes this array directly,
      // so level must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
      layouts = new int[][][] { layout, level2Layout, level3Layout, level4Layout, level5Layout, level6Layout };
      this.player = player;
      
      copyLayout();
   }
   
   public final void loadLevel(int level) {
      // Offsets are zeroed before cells are turned into objects, because the player and enemy
      // positions below add them in. That makes those positions plain map pixels.
      TileMap.offsetX = 0;
      TileMap.offsetY = 0;
      
      TileMap.level = level;
      this.layout = layouts[level];
      
      int[][] layout = copyLayout();
      
      // Size comes from the grid with 20 pixels per cell. The width is read from row 0, so every
      // row must be as long as the first.
      mapWidth = 20 * layout[0].length;
      mapHeight = 20 * layout.length;
      viewWidth = Config.getInstance().getScreenWidth();
      viewHeight = Config.getInstance().getScreenHeight() - Draw.loadImage("/bt.png").getHeight();
      
      // The view width is capped at the map width, so that mapWidth - viewWidth, the largest
      // offsetX update allows, is never negative. For example, a 240-wide screen on a 300-wide map
      // gives a largest offsetX of 60.
      viewWidth = (viewWidth > mapWidth ? mapWidth : viewWidth);
      
      // The whole map is drawn once into this image, so render only blits it at the current
      // offset.
      buffer = Image.createImage(mapWidth, mapHeight);
      
      int x = 0;
      int y = 0;
      // Two levels share each background: levels 0 and 1 use mapbg0, levels 2 and 3 use mapbg1,
      // and levels 4 and 5 use mapbg2.
      Image bg = Draw.loadImage("/mapbg" + (level >> 1) + ".png");
      int width = bg.getWidth();
      int height = bg.getHeight();
      Graphics g = buffer.getGraphics();
      // Each loop runs one more time than fits exactly, so the last partial image still covers the
      // edge. For example, a 260-pixel map with a 100-pixel image gives 260/100+1 = 3 rows, or 300
      // pixels.
      for (int i = 0; i < mapHeight / height + 1; i++) {
         for (int j = 0; j < mapWidth / width + 1; j++) {
            Draw.drawImage(g, bg, x, y, 0);
            x += width;
         }
         x = 0;
         y += height;
      }
      
      switch(level) {
      // Third level: a strip down column 7 (x=140) and a strip across row 6 (y=120) are painted
      // into the background. Each strip alternates two images cell by cell.
      case 2: {
         for (int i = 0; i < layout.length; i++) {
            Draw.drawImage(g, Draw.loadImage((i % 2 == 0 ? "/map1/b3.png" : "/map1/b2.png")), 140, i * 20, 0);
         }
         for (int i = 0; i < layout[0].length; i++) {
            Draw.drawImage(g, Draw.loadImage((i % 2 == 0 ? "/map1/b3.png" : "/map1/b2.png")), i * 20, 120, 0);
         }
         break;
      }
      case 3: {
         // columns 6 to 8, alternating tiles along each column
         int i, j;
         // Column 7 uses the opposite parity to columns 6 and 8. Across the three columns, the two
         // images therefore form a checker pattern.
         for (j = 6; j < 9; j++) {
            for (i = 0; i < layout.length; i++) {
            	if(j==7) {
            		Draw.drawImage(g, Draw.loadImage((i % 2 == 0 ? "/map1/b3.png" : "/map1/b2.png")), j * 20, i * 20, 0);
            	}else {
            		Draw.drawImage(g, Draw.loadImage((i % 2 == 1 ? "/map1/b3.png" : "/map1/b2.png")), j * 20, i * 20, 0);
            	}
            }
         }
         break;
      }
      }
      
      // One list is reused across loads and emptied here, so enemies from an earlier level never
      // carry over.
      if (enemies == null) enemies = new Vector(2);
      else enemies.removeAllElements();
      
      tiles = new Sprite[layout.length][layout[0].length];
      
      // Code 0 leaves the cell null (open ground). Codes 3 to 6 become Props, 7 moves the player
      // to its start, 8 adds an enemy to the list, and any other positive code becomes a plain
      // Tile.
      for (int t = 0; t < tiles.length; t++) {
         for (int u = 0; u < tiles[0].length; u++) {
            short code;
            // Cell (t,u) is row t, column u; in pixels that is x = u*20, y = t*20.
            if ((code = (short)layout[t][u]) > 0) {
               if (code == 3 || code == 4 || code == 5 || code == 6) {
                  tiles[t][u] = new Prop(t, u, code);
               }
               else if (code == 7) {
                  // The +10 places a sprite at the centre of its cell. For example, code 7 at row
                  // 0, column 0 puts the player at (10,10).
                  player.reset(TileMap.offsetX + u * 20 + 10, TileMap.offsetY + t * 20 + 10);
               }
               else if (code == 8) {
                  // Each code 8 cell makes a new Player built from the player's world and the
                  // value 1, placed at the cell centre.
                  Player enemy = new Player(player.world, 1);
                  enemy.reset(TileMap.offsetX + u * 20 + 10, TileMap.offsetY + t * 20 + 10);
                  enemies.addElement(enemy);
               }
               else {
                  tiles[t][u] = new Tile(t, u, code);
               }
            }
         }
      }
      
      // If the view is taller than the map, offsetY goes negative and the map is drawn that far
      // down. For example, a 260-pixel map in a 300-pixel view gives offsetY -40, and viewHeight
      // becomes 260.
      if (TileMap.viewHeight > TileMap.mapHeight) {
         TileMap.offsetY = TileMap.mapHeight - TileMap.viewHeight;
         TileMap.viewHeight = TileMap.mapHeight;
      }
      else TileMap.offsetY = 0;
      TileMap.offsetX = 0;
   }
   
   /**
    * Copies the current grid cell by cell into a new array. Every row is copied with the width of
    * row 0.
    */
   private int[][] copyLayout() {
      int[][] copy = new int[layout.length][layout[0].length];
      
      for (int i = 0; i < layout.length; i++) {
         for (int j = 0; j < layout[0].length; j++) {
            copy[i][j] = layout[i][j];
         }
      }
      
      return copy;
   }
   
   /**
    * The map image is drawn first, so each remaining tile is painted on top of it in row order.
    */
   public final void render(Graphics g) {
      Draw.drawImage(g, buffer, -offsetX, -offsetY, 0);
      
      for (int i = 0; i < tiles.length; i++){
    	  
         for (int j = 0; j < tiles[0].length; j++) {
            if (tiles[i][j] != null) {
               tiles[i][j].draw(g);
            }
         }
      }
   }
   
   /**
    * Draws every enemy in list order; enemies is null until loadLevel has run.
    */
   public final void renderEnemies(Graphics g) {
      for (Enumeration e = enemies.elements(); e.hasMoreElements();) {
         Player enemy = (Player)e.nextElement();
         enemy.draw(g);
      }
   }
   
   /**
    * Each axis moves the offset by the player's distance from an anchor, capped at scrollSpeed.
    * Horizontally the anchor is half the view width; vertically it is a fixed 180. For example,
    * with screen X 200 and an anchor of 120, offsetX grows by 80; a distance of 400 would move it
    * only 150.
    */
   public final void update() {
      int distX;
      if (player.getScreenX() > scrollLeftX) {
         if ((distX = player.getScreenX() - scrollLeftX) != 0) {
            if (distX > scrollSpeed) distX = scrollSpeed;
            offsetX += distX;
         }
      }
      if (player.getScreenX() < scrollRightX) {
         if ((distX = scrollRightX - player.getScreenX()) != 0) {
            if (distX > scrollSpeed) distX = scrollSpeed;
            offsetX -= distX;
         }
      }
      
      int distY;
      if (player.getScreenY() > 180) {
         if ((distY = player.getScreenY() - 180) != 0) {
            if (distY > scrollSpeed) distY = scrollSpeed;
            TileMap.offsetY += distY;
         }
      }
      if (player.getScreenY() < 180) {
         if ((distY = 180 - player.getScreenY()) != 0) {
            if (distY > scrollSpeed) distY = scrollSpeed;
            TileMap.offsetY -= distY;
         }
      }
      
      // X is kept within 0 to mapWidth - viewWidth. Y is capped at mapHeight - viewHeight and
      // floored at -10, not 0. After loadLevel has set viewHeight to mapHeight, the cap is 0, so
      // offsetY stays between -10 and 0 from then on.
      if (TileMap.offsetX < 0) TileMap.offsetX = 0;
      if (TileMap.offsetX > mapWidth - viewWidth) TileMap.offsetX = mapWidth - viewWidth;
      if (TileMap.offsetY > mapHeight - viewHeight) TileMap.offsetY = mapHeight - viewHeight;
      if (TileMap.offsetY < -10) TileMap.offsetY = -10;
      
      // A tile hidden by setVisible(false), for example through openTile, is cleared on the next
      // update. After that, probeTile and tileStatus report its cell as empty (1).
      for (int t = 0; t < tiles.length; t++) {
         for (int u = 0; u < tiles[0].length; u++) {
            if (tiles[t][u] != null) {
               if (!tiles[t][u].isVisible()) tiles[t][u] = null;
               else tiles[t][u].update();
            }
         }
      }
      
      for (int i = 0; i < enemies.size(); i++) {
         Player enemy = (Player)enemies.elementAt(i);
         
         // Enemies in mode 6 are dropped from the list and are no longer updated or drawn. The
         // index steps back, so the enemy that moves up into this place is updated too.
         if (enemy.getMode() == 6) {
            enemies.removeElementAt(i--);
            continue;
         }
         
         enemy.update();
         enemy.think();
      }
   }
   
   /**
    * Direction 0 checks the cell to the left (col-1), 1 to the right, 2 below (row+1) and 3 above.
    * Any other value checks (row,col) itself. For example, (2,0) with direction 0 looks at column
    * -1 and gets -1.
    */
   public final int probeTile(int row, int col, int dir) {
      switch (dir) {
      case 0: {
         col--;
         break;
      }
      case 1: {
         col++;
         break;
      }
      case 2: {
         row++;
         break;
      }
      case 3: {
         row--;
         break;
      }
      }
      // Returns -1 when the target is outside the grid or holds an inactive tile, 1 when the cell
      // is empty, and otherwise the tile's kind.
      if (row < 0 || row >= tiles.length || col < 0 || col >= tiles[0].length) return -1;
      else {
         if (tiles[row][col] == null) return 1;
         else {
            if (tiles[row][col].isActive()) return tiles[row][col].getKind();
            else return -1;
         }
      }
   }
   
   /**
    * Uses the same direction mapping as probeTile but has no bounds or null check. The target cell
    * must exist and hold a tile. The tile is only hidden here; update removes it later.
    */
   public final void openTile(int row, int col, int dir) {
      switch (dir) {
      case 0: {
         col--;
         break;
      }
      case 1: {
         col++;
         break;
      }
      case 2: {
         row++;
         break;
      }
      case 3: {
         row--;
         break;
      }
      }
      tiles[row][col].setVisible(false);
   }
   
   /**
    * True only for a cell inside the loaded grid; the grid size comes from tiles, so loadLevel
    * must have run.
    */
   public final boolean isInBounds(int row, int col) {
      if (row < 0 || row >= tiles.length || col < 0 || col >= tiles[0].length) return false;
      else return true;
   }
   
   /**
    * No bounds check: row and col must be inside the grid. Replaces whatever the cell held with a
    * code 11 Tile.
    */
   public final void placeWall(int row, int col) {
      // A new code 11 tile replaces whatever the cell held, including nothing.
      tiles[row][col] = new Tile(row, col, (short) 11);
   }
   
   /**
    * Checks the cell itself, with no direction step. Returns -1 outside the grid or for a
    * non-blocking tile, 1 for an empty cell and 0 for a blocking tile.
    */
   public final int tileStatus(int row, int col) {
      if (row < 0 || row >= tiles.length || col < 0 || col >= tiles[0].length) return -1;
      else {
         if (tiles[row][col] == null) return 1;
         else {
            if (tiles[row][col].isBlocking()) return 0;
            else return -1;
         }
      }
   }
   
   /**
    * Out-of-range cells, empty cells and non-blocking tiles are ignored without error; only a
    * blocking tile gets activate().
    */
   public final void activateTile(int row, int col) {
      if (row < 0 || row >= tiles.length || col < 0 || col >= tiles[0].length) return ;
      else {
         if (tiles[row][col] == null) return ;
         else {
            if (tiles[row][col].isBlocking()) tiles[row][col].activate();
         }
      }
   }
   
   /**
    * Returns the same number loadLevel uses to choose the mapbg image, so two consecutive levels
    * report the same index.
    */
   public static int getBackgroundIndex() {
      return (level >> 1);
   }
   
}
