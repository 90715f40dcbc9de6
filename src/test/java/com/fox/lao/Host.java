package com.fox.lao;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.gm2010;

/**
 * Starts gm2010 in MicroEmulator's Headless host, as the start command does, once per test JVM.
 */
final class Host {

    static gm2010 midlet() {
        if (MIDletBridge.getCurrentMIDlet() == null)
            Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "unnamed.gm2010"});
        return (gm2010) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * The World on screen, with its frame loop paused so that a test drives the frames itself.
     */
    static World pausedWorld() throws InterruptedException {
        gm2010 midlet = midlet();
        midlet.pauseApp();
        // The host shows a Displayable on its event thread, after setCurrent returns.
        for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() == null; i++)
            Thread.sleep(50);
        return (World) Display.getDisplay(midlet).getCurrent();
    }

    /**
     * The paused World with its level loaded again, as the World does when the player dies.
     */
    static World freshWorld() throws InterruptedException {
        World world = pausedWorld();
        world.player.setMode((byte) 6);
        world.step();
        return world;
    }
}
