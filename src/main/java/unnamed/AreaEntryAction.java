package unnamed;

import Main.GameMidlet;
import Main.GameCanvas;

import calrarel.CalraRel;

/**
 * Nút "Vào khu" — hiện thông báo chờ rồi vào khu vực đang chọn trên bản đồ:
 *   • Khu giải trí (0): nếu shop chưa có dữ liệu → AvatarRequestSender case 9;
 *     nếu đã có → Dispatcher.joinRoom(0, -1).
 *   • Công viên (1): luôn AvatarRequestSender case 9.
 *   • Nông trại (2): nếu shop chưa có dữ liệu → AvatarRequestSender case 10;
 *     nếu đã có → FarmScreen.resetFarm().
 */
final class AreaEntryAction implements Command {
    private CityMapScreen target;

    static {
        CalraRel.classLoaded("aa");
    }

    AreaEntryAction(CityMapScreen target) {
        this.target = target;
    }

    /**
     * Logs the avatar position, then shows a waiting message and starts entry for the selected
     * location. Values other than 0, 1 and 2 do nothing.
     */
    public final void run() {
        CalraRel.out.println("x: " + GameMidlet.myAvatar.xPos + "   y: " + GameMidlet.myAvatar.yPos);
        switch (target.selectedLocation) {
            case 0: // Khu giải trí
                GameCanvas.showWaiting("Đang vào khu giải trí...");
                // When mapIndex is -1, request 9 is sent instead of joining room 0.
                if (GameCanvas.tileMap.mapIndex == -1) {
                    AvatarRequestSender.getInstance().requestHandler(9);
                    return;
                }
                Dispatcher.getInstance().joinRoom(0, -1);
                return;
            case 1: // Công viên
                GameCanvas.showWaiting("Đang vào công viên...");
                // The park always sends request 9, whatever mapIndex is.
                AvatarRequestSender.getInstance().requestHandler(9);
                return;
            case 2: // Nông trại
                GameCanvas.showWaiting("Đang vào nông trại...");
                // When mapIndex is -1, the farm sends request 10; otherwise the farm is reset.
                if (GameCanvas.tileMap.mapIndex == -1) {
                    AvatarRequestSender.getInstance().requestHandler(10);
                    return;
                }
                FarmScreen.getInstance().resetFarm();
                return;
            default:
                return;
        }
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("aa");
    }

    public static void staticSuperCleaningRoutine() {}
}
