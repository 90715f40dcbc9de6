/*
 * The constructor ignores its flag, and isFinished always returns true.
 */
package splash;

/**
 * 启动加载器。游戏没有需要预先加载的内容，所以加载器建好即已完成。
 */
public class Loader {

    public Loader(boolean showSplash) {
    }

    public boolean isFinished() {
        return true;
    }
}
