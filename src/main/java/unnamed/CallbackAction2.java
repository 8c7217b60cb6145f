package unnamed;

import calrarel.CalraRel;

final class CallbackAction2 implements Command {
  private SettingsScreen callback;
  
  static {
    CalraRel.classLoaded("n");
  }
  
  CallbackAction2(SettingsScreen callback) {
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
