/*
 * Generates an RC4 keystream. The constructor runs the key schedule over a 256-entry permutation,
 * and nextInt draws the next four keystream bytes, advancing the two indices shared by every call.
 */
package unnamed;

import calrarel.CalraRel;

public final class Rc4Stream {
    private int[] state = new int[256];
    private int indexI = 0;
    private int indexJ = 0;

    static {
        CalraRel.classLoaded("ie");
    }

    private void swap(int first, int second) {
        int temp = this.state[first];
        this.state[first] = this.state[second];
        this.state[second] = temp;
    }

    public Rc4Stream(byte[] key) {
        int j;
        for (j = 0; j < 256; ++j) {
            this.state[j] = j;
        }
        j = 0;
        for (int i = 0; i < 256; ++i) {
            // + binds tighter than &, and the mask keeps j in 0 to 255 even for negative key
            // bytes: j 250, state 10 and key byte -1 give 259 & 255 = 3. An empty key fails on i %
            // 0.
            j = j + this.state[i] + key[i % key.length] & 255;
            this.swap(i, j);
        }
    }

    private int nextByte() {
        this.indexI = this.indexI + 1 & 255;
        this.indexJ = this.indexJ + this.state[this.indexI] & 255;
        this.swap(this.indexI, this.indexJ);
        int index = this.state[this.indexI] + this.state[this.indexJ] & 255;
        return this.state[index];
    }

    // Packs four keystream bytes into an int, lowest byte first.
    public final int nextInt() {
        return this.nextByte() + (this.nextByte() << 8) + (this.nextByte() << 16) + (this.nextByte() << 24);
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("ie");
    }

    public static void staticSuperCleaningRoutine() {}
}
