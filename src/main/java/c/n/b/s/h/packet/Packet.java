/*
 * Concrete packet type that adds nothing to BasePacket beyond a constructor forwarding all seven
 * fields.
 */
package c.n.b.s.h.packet;

public class Packet extends BasePacket {

    public Packet(int sequence, int length, int channel, String opName, String version, String data, String extra) {
        super(sequence,length,channel,opName,version,data,extra);
    }
}
