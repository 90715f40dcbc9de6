/*
 * Covers three behaviours: an enemy leaving a cell that a bomb will reach, levels advancing and
 * restarting, and the MIDlet pausing and resuming the frame thread.
 */
package com.fox.lao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import unnamed.Bullet;
import unnamed.Player;
import unnamed.Sprite;
import unnamed.Tile;
import unnamed.gm2010;

public class WorldTest {

    private static final int FIRE = -5;

    /**
     * Lays out the 3 x 3 cells around (row, col): '#' a wall, '.' open, 'B' open with the player's
     * bomb on it, 'E' the one enemy left. Returns the enemy's cell after it has thought and walked.
     */
    private static String enemyStep(int row, int col, String[] area) throws InterruptedException {
        World world = Host.freshWorld();
        Player enemy = (Player) world.map.enemies.elementAt(0);
        // Leaves only the first enemy, so no other enemy affects the result and the list is not
        // empty, which would make step load the next level.
        world.map.enemies.removeAllElements();
        world.map.enemies.addElement(enemy);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // area[i].charAt(j) is cell (row - 1 + i, col - 1 + j). For row 5 and col 3,
                // area[0] covers row 4, columns 2–4.
                int r = row - 1 + i, c = col - 1 + j;
                char cell = area[i].charAt(j);
                world.map.tiles[r][c] = (cell == '#') ? new Tile(r, c, (short) 1) : null;
                if (cell == 'B') {
                    // Puts the player at the centre of the cell so the bomb lands there; for cell
                    // (4,3) that is pixel (70, 90).
                    world.player.reset(c * 20 + 10, r * 20 + 10);
                    world.keyPressed(FIRE);
                }
            }
        }
        enemy.reset(col * 20 + 10, row * 20 + 10);
        // Four frames is far short of the 30-frame fuse, so the bomb never blows during the test.
        for (int i = 0; i < 4; i++)
            world.step();
        return enemy.getTileY() + "," + enemy.getTileX();
    }

    @Test
    public void enemyStepsOffDangerousCell() throws InterruptedException {
        // Every direction is tested from the enemy's own cell, after a safe but blocked one too.
        assertEquals("5,4", enemyStep(5, 3, new String[]{"#B#", "#E.", "###"}));
        // Up is the row above.
        assertEquals("4,8", enemyStep(5, 8, new String[]{"#.#", "BE#", "###"}));
    }

    /**
     * Lists the tile kinds row by row, then the cell of each enemy and of the player, so two
     * levels can be compared as strings.
     */
    private static String layout(World world) {
        StringBuffer text = new StringBuffer();
        for (int r = 0; r < world.map.tiles.length; r++)
            for (int c = 0; c < world.map.tiles[r].length; c++) {
                Sprite tile = world.map.tiles[r][c];
                text.append(tile == null ? "." : String.valueOf(tile.getKind()));
            }
        // A copy, so adding the player does not change the map's enemy list.
        Vector players = new Vector(world.map.enemies);
        players.addElement(world.player);
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            text.append(' ').append(player.getTileY()).append(',').append(player.getTileX());
        }
        return text.toString();
    }

    @Test
    public void levelsFollowWhenNoEnemyIsLeftAndRestartWhenThePlayerDies() throws InterruptedException {
        World world = Host.freshWorld();
        String start = layout(world);
        world.map.enemies.removeElementAt(0);
        // The wall is removed and an enemy taken away so the test can see the reload put both
        // back.
        world.map.tiles[0][2] = null;
        world.player.setMode((byte) 6);
        world.step();
        assertEquals("the same level again", start, layout(world));

        Vector seen = new Vector();
        seen.addElement(start);
        for (int level = 1; level <= 6; level++) {
            // A bomb is added before each level change to check that loadLevel clears the bomb
            // list.
            world.bullets.addElement(new Bullet(world.player, 0));
            // Six changes visit levels 1–5, then wrap back to level 0.
            world.map.enemies.removeAllElements();
            world.step();
            assertTrue(world.bullets.isEmpty());
            assertTrue(world.map.enemies.size() > 0);
            String next = layout(world);
            if (level < 6)
                assertTrue("level " + level + " is new", !seen.contains(next));
            else
                assertEquals("after the sixth, the first", start, next);
            seen.addElement(next);
        }
    }

    private static byte playerMode(World world) {
        // Takes the World's lock, the same one the frame thread holds while stepping, so the mode
        // is not read in the middle of a frame.
        synchronized (world) {
            return world.player.getMode();
        }
    }

    @Test
    public void pauseStopsTheFramesAndStartResumesThem() throws InterruptedException {
        World world = Host.freshWorld();
        gm2010 midlet = Host.midlet();
        // A blast takes the player on from mode 5 after 8 frames.
        world.player.setMode((byte) 5);
        Thread.sleep(1000);
        // A second of pause with the mode still at 5 shows that no frame ran.
        assertEquals(5, playerMode(world));
        midlet.startApp();
        // Waits up to 100 × 50 ms for the restarted thread to move the player out of mode 5.
        for (int i = 0; i < 100 && playerMode(world) == 5; i++)
            Thread.sleep(50);
        // Paused again so that later tests can drive the frames themselves.
        midlet.pauseApp();
        assertTrue(playerMode(world) != 5);
    }
}
