/*
 * Checks that the started host shows level 1: a 13 × 15 grid with six enemies, and the player at
 * the centre of cell (0,0).
 */
package com.fox.lao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.TileMap;

public class StartTest {

    @Test
    public void hostShowsLevelOne() throws InterruptedException {
        World world = Host.pausedWorld();
        assertEquals(13, world.map.tiles.length);
        assertEquals(15, world.map.tiles[0].length);
        assertEquals(6, world.map.enemies.size());
        // Screen position plus the camera offset gives the player's map pixel.
        assertEquals(10, world.player.getScreenX() + TileMap.offsetX - 1);
        assertEquals(10, world.player.getScreenY() + TileMap.offsetY);
    }
}
