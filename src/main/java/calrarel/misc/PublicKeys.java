package calrarel.misc;

/** The canvas's own key handlers, which CalraRel calls back with the host's key events. */
public interface PublicKeys {
    void __keyPressed(int keyCode);

    void __keyReleased(int keyCode);

    void __keyRepeated(int keyCode);
}
