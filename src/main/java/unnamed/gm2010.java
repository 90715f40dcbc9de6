/*
 * MIDlet entry point that starts the game from its own constructor and keeps itself in a static
 * field for getInstance and isLoading. The Loader is created, queried once and dropped, so
 * isLoading reports false afterwards. From then on startApp and pauseApp pass through to
 * GameMidlet.
 */
package unnamed;

import com.fox.lao.GameMidlet;
import splash.Loader;

import javax.microedition.lcdui.Display;

/**
 * 游戏 MIDlet 入口类
 * <p>
 * 构造时先运行 {@link Loader}，随后调用 {@link #startGame()} 进入游戏。
 * 提供静态方法 {@link #isLoading()} 供其他模块检查加载状态。
 */
public class gm2010 extends GameMidlet {

    private Loader loader;
    private static gm2010 instance;

    public gm2010() {
        try {
            instance = this;
            loader = new Loader(false);
            loader.isFinished();
            loader = null;
            startGame();
        } catch (Exception e) {
            notifyDestroyed();
        }
    }

    public final void startGame() {
        Display.getDisplay(this).setCurrent(null);
        super.old_init();
        try {
            // Any exception while starting ends the MIDlet through notifyDestroyed.
            super.startApp();
        } catch (Exception e) {
            notifyDestroyed();
        }
    }

    public void startApp() {
        if (!isLoading()) {
            try {
                super.startApp();
            } catch (Exception e) {
            }
        }
    }

    public void pauseApp() {
        if (!isLoading()) {
            try {
                super.pauseApp();
            } catch (Exception e) {
            }
        }
    }

    public static boolean isLoading() {
        // Reads the static instance, so the constructor must have run before this is called.
        return (instance.loader != null)
                && (!instance.loader.isFinished());
    }

    static gm2010 getInstance() {
        return instance;
    }
}
