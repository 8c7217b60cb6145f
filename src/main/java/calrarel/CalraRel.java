package calrarel;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import calrarel.misc.PublicKeys;

/**
 * The program's glue to the host: resources, record stores, key events and
 * the static state of the classes that have loaded, which ClassManager resets.
 */
public final class CalraRel {

    public static PrintStream out = System.out;

    /** Short names of the classes whose static initialiser ran, in load order. */
    private static Vector loaded = new Vector();

    /** Set once the MIDlet was destroyed: the loaded classes' statics were cleaned. */
    private static boolean cleaned;

    public static void classLoaded(String className) {
        if (!loaded.contains(className)) {
            loaded.addElement(className);
        }
    }

    /** A new MIDlet instance after a destroyed one: run the static initialisers again. */
    static void midletStarted() {
        if (cleaned) {
            cleaned = false;
            Vector names = loaded;
            loaded = new Vector();
            for (int i = 0; i < names.size(); i++) {
                ClassManager.reinitClass((String) names.elementAt(i));
            }
        }
    }

    /** The MIDlet is destroyed: clear the statics of the loaded classes, last loaded first. */
    public static void midletDestroyed() {
        if (!cleaned) {
            cleaned = true;
            for (int i = loaded.size() - 1; i >= 0; i--) {
                try {
                    ClassManager.cleanClass((String) loaded.elementAt(i));
                } catch (Throwable t) {
                }
            }
        }
    }

    public static Image createImage(String path, String className) throws IOException {
        return Image.createImage(path);
    }

    public static InputStream getResourceAsStream(Class owner, String path, String className) {
        return CalraRel.class.getResourceAsStream(path);
    }

    public static RecordStore openRecordStore(String name, boolean create, String className)
            throws RecordStoreException {
        return RecordStore.openRecordStore(name, create);
    }

    public static void globalKeyPressed(PublicKeys target, int keyCode) {
        target.__keyPressed(keyCode);
    }

    public static void globalKeyReleased(PublicKeys target, int keyCode) {
        target.__keyReleased(keyCode);
    }

    public static void globalKeyRepeated(PublicKeys target, int keyCode) {
        target.__keyRepeated(keyCode);
    }
}
