// Stand-in for Minecraft's net.minecraft.network.chat.ComponentSerialization: components on the network.
package net.minecraft.network.chat;

import io.netty.buffer.ByteBuf;
import java.util.List;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    private ComponentSerialization() {}

    /** Deepest nesting of siblings and arguments read back, so hostile input cannot overflow the stack. */
    private static final int MAX_DEPTH = 512;
    private static final int ARG_COMPONENT = 0;
    private static final int ARG_STRING = 1;
    private static final int ARG_INT = 2;
    private static final int ARG_LONG = 3;
    private static final int ARG_DOUBLE = 4;
    private static final int ARG_FLOAT = 5;
    private static final int ARG_BOOLEAN = 6;

    /**
     * A component with its siblings: literal text, or a translation key with its arguments (components, strings,
     * numbers and booleans keep their type; other arguments go as their text), and its colour and italics.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = StreamCodec.of(
            (buf, component) -> write(buf, component),
            buf -> read(buf, 0));

    /**
     * Writes its own binary layout, unlike Minecraft, which sends components as NBT through the
     * component codec, so bytes from one cannot be read by the other.
     */
    private static void write(ByteBuf buf, Component component) {
        // A component that is not a MutableComponent goes as literal text of its string, and only
        // colour and italics of any style survive; Minecraft keeps the contents and the full
        // style.
        MutableComponent c = component instanceof MutableComponent m ? m : Component.literal(component.getString());
        boolean translated = c.getKey() != null;
        buf.writeBoolean(translated);
        if (translated) {
            ByteBufCodecs.STRING_UTF8.encode(buf, c.getKey());
            ByteBufCodecs.writeVarInt(buf, c.getArgs().length);
            for (Object arg : c.getArgs()) writeArg(buf, arg);
        } else {
            ByteBufCodecs.STRING_UTF8.encode(buf, c.getText());
        }
        Style style = c.getStyle();
        buf.writeBoolean(style.getColor() != null);
        if (style.getColor() != null) buf.writeInt(style.getColor());
        buf.writeBoolean(style.isItalic());
        List<Component> siblings = c.getSiblings();
        ByteBufCodecs.writeVarInt(buf, siblings.size());
        for (Component sibling : siblings) write(buf, sibling);
    }

    private static void writeArg(ByteBuf buf, Object arg) {
        if (arg instanceof Component c) {
            buf.writeByte(ARG_COMPONENT);
            write(buf, c);
        } else if (arg instanceof Integer || arg instanceof Short || arg instanceof Byte) {
            buf.writeByte(ARG_INT);
            buf.writeInt(((Number) arg).intValue());
        } else if (arg instanceof Long l) {
            buf.writeByte(ARG_LONG);
            buf.writeLong(l);
        } else if (arg instanceof Double d) {
            buf.writeByte(ARG_DOUBLE);
            buf.writeDouble(d);
        } else if (arg instanceof Float f) {
            buf.writeByte(ARG_FLOAT);
            buf.writeFloat(f);
        } else if (arg instanceof Boolean b) {
            buf.writeByte(ARG_BOOLEAN);
            buf.writeBoolean(b);
        } else {
            buf.writeByte(ARG_STRING);
            ByteBufCodecs.STRING_UTF8.encode(buf, String.valueOf(arg));
        }
    }

    private static MutableComponent read(ByteBuf buf, int depth) {
        if (depth > MAX_DEPTH) throw new IllegalStateException("Component nested deeper than " + MAX_DEPTH);
        MutableComponent c;
        if (buf.readBoolean()) {
            String key = ByteBufCodecs.STRING_UTF8.decode(buf);
            Object[] args = new Object[ByteBufCodecs.readVarInt(buf)];
            for (int i = 0; i < args.length; i++) args[i] = readArg(buf, depth);
            c = Component.translatable(key, args);
        } else {
            c = Component.literal(ByteBufCodecs.STRING_UTF8.decode(buf));
        }
        Style style = Style.EMPTY;
        if (buf.readBoolean()) style = style.withColor(buf.readInt());
        if (buf.readBoolean()) style = style.withItalic(true);
        c.setStyle(style);
        int siblings = ByteBufCodecs.readVarInt(buf);
        for (int i = 0; i < siblings; i++) c.append(read(buf, depth + 1));
        return c;
    }

    private static Object readArg(ByteBuf buf, int depth) {
        int kind = buf.readByte();
        return switch (kind) {
            case ARG_COMPONENT -> read(buf, depth + 1);
            case ARG_STRING -> ByteBufCodecs.STRING_UTF8.decode(buf);
            case ARG_INT -> buf.readInt();
            case ARG_LONG -> buf.readLong();
            case ARG_DOUBLE -> buf.readDouble();
            case ARG_FLOAT -> buf.readFloat();
            case ARG_BOOLEAN -> buf.readBoolean();
            default -> throw new IllegalStateException("Unknown component argument kind " + kind);
        };
    }
}
