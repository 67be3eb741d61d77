// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a byte buffer with the game's value encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /** A buffer holding a copy of [source]'s readable bytes; [source] itself is left as it is. */
    public FriendlyByteBuf(ByteBuf source) {
        super(UnpooledByteBufAllocator.DEFAULT, source.readableBytes(), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    /** 7 bits a byte, low bits first, high bit set while more bytes follow. */
    public FriendlyByteBuf writeVarInt(int value) {
        ByteBufCodecs.writeVarInt(this, value);
        return this;
    }

    public int readVarInt() { return ByteBufCodecs.readVarInt(this); }

    public FriendlyByteBuf writeUUID(UUID value) {
        writeLong(value.getMostSignificantBits());
        writeLong(value.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() { return new UUID(readLong(), readLong()); }

    /** UTF-8 bytes after their VarInt length; at most 32767 characters. */
    public FriendlyByteBuf writeUtf(String value) {
        ByteBufCodecs.STRING_UTF8.encode(this, value);
        return this;
    }

    public String readUtf() { return ByteBufCodecs.STRING_UTF8.decode(this); }

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** Throws when the length read is more than the bytes left. */
    public byte[] readByteArray() {
        int length = readVarInt();
        if (length < 0 || length > readableBytes())
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than the " + readableBytes() + " bytes left");
        byte[] bytes = new byte[length];
        readBytes(bytes);
        return bytes;
    }

    /** The position packed into one long. */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
        return this;
    }

    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }

    /** The constant's ordinal as a VarInt. */
    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        int ordinal = readVarInt();
        T[] constants = type.getEnumConstants();
        if (ordinal < 0 || ordinal >= constants.length)
            throw new IllegalStateException("No " + type.getSimpleName() + " with ordinal " + ordinal);
        return constants[ordinal];
    }
}
