/*
 * Command that tries to buy one food item. It refuses with a message when the player's balance is
 * below the item price, or when the health stat is already 100 or more. Otherwise it sends a
 * purchase request for the item id and shows the loading screen.
 */
package unnamed;

import Main.GameCanvas;
import Main.GameMidlet;

import calrarel.CalraRel;

final class BuyFoodAction implements Command {
   private final ItemRecord item;

   static {
      CalraRel.classLoaded("di");
   }

   BuyFoodAction(ParkScreen screen, ItemRecord record) {
      this.item = record;
   }

   public final void run() {
      if (GameMidlet.myAvatar.getBalance() < this.item.price) {
         GameCanvas.showMessage("Bạn không đủ tiền.");
      } else if (GameMidlet.stats.health >= 100) {
         GameCanvas.showMessage("Đừng ăn nhiều quá.");
      } else {
         Dispatcher.getInstance().buyItem(this.item.id);
         GameCanvas.showLoading();
      }
   }

   public static void staticClinitSuperClone() {
      CalraRel.classLoaded("di");
   }

   public static void staticSuperCleaningRoutine() {
   }
}
