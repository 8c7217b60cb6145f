/*
 * Keeps a city map screen and, when run, calls its exit confirmation; the static initializer and a
 * static hook both register the class with CalraRel.
 */
package unnamed;

import calrarel.CalraRel;

/**
 * Gọi confirmExit() của màn hình bản đồ thành phố.
 */
final class CloseScreenAction implements Command {
    private CityMapScreen screen;

    static {
        CalraRel.classLoaded("ac");
    }

    CloseScreenAction(CityMapScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.confirmExit();
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ac");
    }

    public static void staticSuperCleaningRoutine() {}
}
