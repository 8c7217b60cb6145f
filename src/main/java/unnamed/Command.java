/*
 * One action with no arguments, run when a menu item or button fires.
 */
package unnamed;

public interface Command {

    public abstract void run();
}
