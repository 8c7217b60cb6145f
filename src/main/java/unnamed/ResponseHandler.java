package unnamed;

public interface ResponseHandler
{

    public abstract void handle(PacketBuffer packetbuffer);
}
