/*
 * A full-screen Canvas that runs its own frame thread: start sets running and creates a thread
 * only when none is live, and run steps and repaints until stop clears running or Config reports
 * stopped. step, the key handlers and paint all lock the World, so key input and drawing never run
 * in the middle of a frame. Each frame keeps the player walking in the held direction, updates the
 * player, map and bullets, then reloads the level on death or moves to the next one once the map
 * has no enemies left.
 */
package com.fox.lao;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Bullet;
import unnamed.Config;
import unnamed.Draw;
import unnamed.Player;
import unnamed.TileMap;

/**
 * 游戏画面：全屏 Canvas，持有玩家、地图和子弹，在自己的线程上运行帧循环。
 */
public class World extends Canvas implements Runnable {

    /**
     * 当前机型按键表下标 0–3（上、下、左、右）对应的移动方向
     */
    private static final int[] KEY_DIRECTIONS = {3, 2, 0, 1};
    /**
     * TileMap 列出的关卡数
     */
    private static final int LEVELS = 6;

    /**
     * Public because Bullet reaches the map, the player and this list through its owner's world,
     * and the tests read and change them directly.
     */
    public Player player;
    public TileMap map;
    public Vector bullets;
    private int level = 0;
    /**
     * 按住的方向键对应的方向，没有按住时为 -1
     */
    private int heldDirection = -1;
    /**
     * running and thread are read and written only while holding this World's lock.
     */
    private boolean running = false;
    private Thread thread = null;

    public World() {
        setFullScreenMode(true);
        player = new Player(this, 0);
        map = new TileMap(player);
        bullets = new Vector();
        // Must come after bullets is created, because loadLevel clears that list.
        loadLevel(0);
    }

    private void loadLevel(int level) {
        this.level = level;
        // Cleared so that bombs from the previous layout cannot blow up in the new one.
        bullets.removeAllElements();
        map.loadLevel(level);
    }

    /**
     * 启动帧循环；循环已在运行时不再启动第二个。
     */
    public synchronized void start() {
        // If stop and then start both run before the loop checks running, the old thread simply
        // keeps going and no second thread is made.
        running = true;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public synchronized void stop() {
        running = false;
    }

    public void run() {
        while (true) {
            synchronized (this) {
                if (!running || Config.getInstance().isStopped()) {
                    // Cleared under the lock, so a start that follows creates a fresh thread.
                    thread = null;
                    return;
                }
                step();
            }
            // Called outside the lock so that the synchronized paint is not held up by the loop.
            repaint();
            try {
                Thread.sleep(Config.getInstance().getFrameRate());
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * 一帧：玩家按住方向键时继续移动，更新玩家、地图和子弹；敌人全部消失时进入下一关，玩家死亡时重玩本关。
     */
    public synchronized void step() {
        if (heldDirection >= 0)
            player.move(heldDirection);
        player.update();
        map.update();
        // Backwards, since a bullet leaves the vector when its blast is over.
        for (int i = bullets.size() - 1; i >= 0; i--)
            ((Bullet) bullets.elementAt(i)).update();
        // Death is checked first, so if the player dies in the same frame the last enemy goes, the
        // level is replayed. The level number wraps: from level 5, (5 + 1) % 6 gives 0.
        if (player.getMode() == 6)
            loadLevel(level);
        else if (map.enemies.isEmpty())
            loadLevel((level + 1) % LEVELS);
    }

    /**
     * 某个子弹的火焰正在或将要覆盖该格子时返回 true。
     */
    public boolean isDangerous(int row, int col) {
        // Covers every bullet, whether its fuse is still burning or it has already blown.
        for (int i = 0; i < bullets.size(); i++)
            if (((Bullet) bullets.elementAt(i)).reaches(row, col))
                return true;
        return false;
    }

    private int direction(int keyCode) {
        // Entries 0–3 of the model's key table are direction keys and entry 4 is fire. For
        // example, a key found at entry 2 gives direction 0, and a key that matches no entry gives
        // -1.
        int[] keys = Config.getInstance().getCurrentModel();
        for (int i = 0; i < KEY_DIRECTIONS.length; i++)
            if (keys[i] == keyCode)
                return KEY_DIRECTIONS[i];
        return -1;
    }

    protected synchronized void keyPressed(int keyCode) {
        int direction = direction(keyCode);
        if (direction >= 0) {
            // Remembered so that step keeps the player moving until the key is released.
            heldDirection = direction;
            player.move(direction);
        } else if (keyCode == Config.getInstance().getCurrentModel()[4]) {
            // The same steps Player.think takes when an enemy fires.
            Bullet bullet = player.fire();
            // A null return places nothing; the tests show that a second press before the first
            // bomb blows gets no new bomb.
            if (bullet != null) {
                map.placeWall(player.getTileY(), player.getTileX());
                bullets.addElement(bullet);
            }
        }
    }

    protected synchronized void keyReleased(int keyCode) {
        // Releasing a key other than the held direction leaves the held direction in place.
        if (direction(keyCode) == heldDirection)
            heldDirection = -1;
    }

    protected synchronized void paint(Graphics g) {
        // Drawn back to front: the black background, then the map, enemies, player and bombs, then
        // the overlay image at the bottom-left corner, then the items on top.
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        map.render(g);
        map.renderEnemies(g);
        player.draw(g);
        for (int i = 0; i < bullets.size(); i++)
            ((Bullet) bullets.elementAt(i)).draw(g);
        Draw.drawImage(g, Draw.loadImage("/bt.png"), 0, Config.getInstance().getScreenHeight(),
                Graphics.BOTTOM | Graphics.LEFT);
        player.drawItems(g);
    }
}
