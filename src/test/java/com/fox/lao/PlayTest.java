/*
 * Each test starts from level 1 reloaded on a paused World, sends key codes straight to the World
 * and runs frames itself through step. This lets it check walking, bombs and items one frame at a
 * time.
 */
package com.fox.lao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import unnamed.Player;
import unnamed.Prop;

/**
 * Level 1 around the start cell (row, column): (0,1) open, (0,2) a wall, (1,0) and (2,0) crates,
 * (1,1) to (5,1) open.
 */
public class PlayTest {

    /**
     * The key codes the tests send for down, right and fire. They must match entries 1, 3 and 4 of
     * the current model's key table.
     */
    private static final int DOWN = -2, RIGHT = -4, FIRE = -5;

    private World world;
    private Player player;

    @Before
    public void freshLevel() throws InterruptedException {
        // The MIDlet is shared by the whole test JVM, so the level is reloaded to undo whatever an
        // earlier test changed.
        world = Host.freshWorld();
        player = world.player;
    }

    private void steps(int count) {
        for (int i = 0; i < count; i++)
            world.step();
    }

    @Test
    public void arrowKeysWalkCellByCellWhereTheWayIsFree() {
        // Pressed and released at once, so only the single move started by keyPressed takes place
        // and there is no held walk.
        world.keyPressed(DOWN);
        world.keyReleased(DOWN);
        steps(3);
        assertEquals("a crate blocks the way", 0, player.getTileY());

        world.keyPressed(RIGHT);
        world.keyReleased(RIGHT);
        steps(3);
        assertEquals(1, player.getTileX());

        // Held down: a cell every three frames, and on to the next cell after release.
        world.keyPressed(DOWN);
        steps(7);
        world.keyReleased(DOWN);
        steps(5);
        // Starting from (0,1), the walk goes down through the open cells to (3,1).
        assertEquals(3, player.getTileY());
        assertEquals(1, player.getTileX());
    }

    @Test
    public void bombClearsCrateInReachKillsWhoStandsThereAndRearms() {
        // Waiting after their own shot, enemies neither walk nor fire.
        for (int i = 0; i < world.map.enemies.size(); i++)
            ((Player) world.map.enemies.elementAt(i)).setMode((byte) 7);
        Player enemy = (Player) world.map.enemies.elementAt(0);
        // Pixel (30, 10) is cell (0, 1), which is next to the player's start cell (0, 0) and
        // inside the bomb's reach.
        enemy.reset(30, 10);
        // Set again after reset, because the test must keep the enemy in waiting mode.
        enemy.setMode((byte) 7);

        world.keyPressed(FIRE);
        world.keyPressed(FIRE);
        assertEquals("one bomb until it has blown", 1, world.bullets.size());
        // With power 1, a bomb at (0,0) reaches (0,1) but not (0,2), which is two cells away. It
        // does not reach the diagonal cell (1,1) or the off-grid cell (-1,0).
        assertTrue(world.isDangerous(0, 1));
        assertFalse(world.isDangerous(0, 2));
        assertFalse(world.isDangerous(1, 1));
        assertFalse(world.isDangerous(-1, 0));

        // Out of reach: right, then down to (1,1).
        world.keyPressed(RIGHT);
        world.keyReleased(RIGHT);
        steps(3);
        world.keyPressed(DOWN);
        world.keyReleased(DOWN);
        // Capped at 100 frames; the bomb leaves the list on its 36th update.
        for (int i = 0; i < 100 && !world.bullets.isEmpty(); i++)
            world.step();
        assertTrue(world.bullets.isEmpty());
        assertEquals(0, player.getMode());
        assertEquals(5, enemy.getMode());

        // Extra frames so that the activated tiles have time to clear.
        steps(12);
        // (0,0) holds the wall that keyPressed placed under the player when firing.
        assertNull("the bomb's own wall cleared", world.map.tiles[0][0]);
        Prop crate = (Prop) world.map.tiles[1][0];
        // The crate at (1,0) was in reach, so it is either gone or changed to a kind of 12 or
        // more.
        assertTrue(crate == null || crate.getKind() >= 12);
        // (2,0) is two cells down, beyond power 1, so it keeps kind 4.
        assertEquals("out of reach", 4, world.map.tiles[2][0].getKind());

        world.keyPressed(FIRE);
        assertEquals(1, world.bullets.size());
    }

    @Test
    public void walkingOntoAnItemTakesItsPowerForAWhile() {
        Prop item;
        // Repeated until a Prop is still active after 11 updates, because the loop shows that this
        // does not happen every time.
        do {
            item = new Prop(0, 1, (short) 3);
            item.activate();
            for (int i = 0; i <= 10; i++)
                item.update();
        } while (!item.isActive());
        item.setKind(14);
        world.map.tiles[0][1] = item;
        assertEquals(1, player.getPower());

        world.keyPressed(RIGHT);
        world.keyReleased(RIGHT);
        steps(3);
        assertEquals(1, player.getTileX());
        assertNull(world.map.tiles[0][1]);
        assertTrue(player.getPower() > 1);

        // The bonus drains away and the power falls back.
        for (int i = 0; i < 100; i++)
            player.update();
        assertEquals(1, player.getPower());
    }
}
