/*
 * Command bound to one input field that removes that field's last character each time it runs, as
 * a delete button does.
 */
package unnamed;

import calrarel.CalraRel;

final class DeleteCharAction implements Command {

	private InputField field;

	static {
		CalraRel.classLoaded("aj");
	}

        DeleteCharAction(InputField field) {
		this.field = field;
	}

	public final void run() {
		field.deleteLastChar();
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("aj");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
