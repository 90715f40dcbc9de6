package com.fox.lao;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;

/**
 * 游戏 MIDlet 基类。
 * <p>
 * {@link #old_init()} 先设置 Config，再创建 World；{@link #startApp()} 显示 World 并启动帧循环，
 * {@link #pauseApp()} 与 {@link #destroyApp(boolean)} 停止帧循环。
 */
public class GameMidlet extends MIDlet {

    private World world;

    protected void old_init() {
        Config config = Config.getInstance();
        config.setScreenWidth(0);
        config.setScreenHeight(0);
        config.setMobileModel(0);
        config.setFrameRate(60);
        config.setMemoryLimit(200 << 10);
        world = new World();
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(world);
        world.start();
    }

    protected void pauseApp() {
        world.stop();
    }

    protected void destroyApp(boolean unconditional) {
        world.stop();
    }
}
