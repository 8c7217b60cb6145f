/*
 * Holds one message body tagged with a type byte, in one of two modes picked by the constructor.
 * The one-argument form writes through dataOut into a growing byte array that toByteArray returns.
 * The two-argument form reads the given bytes through dataIn. The no-argument form opens neither
 * stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import calrarel.CalraRel;

public final class PacketBuffer
{

    public byte type;
    private ByteArrayOutputStream output = null;
    private DataOutputStream dataOut = null;

    private ByteArrayInputStream input = null;
    private DataInputStream dataIn = null;

    static
    {
        CalraRel.classLoaded("hj");
    }

    public PacketBuffer()
    {

    }

    public PacketBuffer(byte packetType)
    {
        this.type = packetType;
        this.output = new ByteArrayOutputStream();
        this.dataOut = new DataOutputStream(this.output);
    }

    PacketBuffer(byte packetType, byte[] data)
    {
        this.type = packetType;

        this.input = new ByteArrayInputStream(data);
        this.dataIn = new DataInputStream(this.input);
    }

    /**
     * Needs the write-mode constructor, because output is null otherwise.
     */
    public final byte[] toByteArray()
    {
        return this.output.toByteArray();
    }

    public final DataInputStream openInput()
    {
        return this.dataIn;
    }

    public final DataOutputStream openOutput()
    {
        return this.dataOut;
    }

    /**
     * Closes whichever stream this mode opened; an IOException is ignored.
     */
    public final void close()
    {
        try
        {
            if (this.dataIn != null)
            {
                this.dataIn.close();
            }
            if (this.dataOut != null)
            {
                this.dataOut.close();
            }
        }
        catch (IOException e)
        {
        }
    }

    public static void staticClinitSuperClone()
    {
        CalraRel.classLoaded("hj");
    }

    public static void staticSuperCleaningRoutine()
    {
    }
}
