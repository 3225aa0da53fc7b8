// Server stand-in.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {

    final IChatBaseComponent component;
    final byte position;

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        this.component = component;
        this.position = position;
    }
}
