/*
 * Forwards the loader's startGame callback to the running gm2010 instance; the constructor
 * argument is ignored.
 */
package unnamed;

import splash.Callback;

/**
 * 加载完成后的回调，转发给 {@link gm2010#startGame()} 执行初始化。
 */
class StartCallback implements Callback {

    StartCallback(gm2010 mid) {
    }

    public final void startGame() {
        gm2010.getInstance().startGame();
    }
}
