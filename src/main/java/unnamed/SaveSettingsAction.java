/*
 * Command that forwards run to saveSettings on the SettingsScreen given at construction, so a menu
 * item can trigger the save.
 */
package unnamed;

import calrarel.CalraRel;

final class SaveSettingsAction implements Command {
  private SettingsScreen callback;
  
  static {
    CalraRel.classLoaded("n");
  }
  
  SaveSettingsAction(SettingsScreen callback) {
    this.callback = callback;
  }
  
  public final void run() {
    this.callback.saveSettings();
  }
  
  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("n");
  }
  
  public static void staticSuperCleaningRoutine() {}
}
