// Stand-in for NeoForge's NetworkRegistry: the registered payload types of each direction, and the delivery of a payload
// in the single-player process: encoded with its registered stream codec, decoded again, then handed to the handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private record Registration<T extends CustomPacketPayload>(
            String version, CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<PacketFlow, Map<ResourceLocation, Registration<?>>> REGISTRATIONS =
            Map.of(PacketFlow.SERVERBOUND, new ConcurrentHashMap<>(), PacketFlow.CLIENTBOUND, new ConcurrentHashMap<>());

    private NetworkRegistry() {}

    static <T extends CustomPacketPayload> void register(PacketFlow flow, String version, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Registration<T> registration = new Registration<>(version, type, codec, handler);
        if (REGISTRATIONS.get(flow).putIfAbsent(type.id(), registration) != null)
            throw new IllegalStateException("Payload " + type.id() + " is already registered " + flow);
    }

    /** The ids of the payloads registered to travel [flow]. */
    public static java.util.Set<ResourceLocation> registered(PacketFlow flow) { return REGISTRATIONS.get(flow).keySet(); }

    /** True when payloads of [type] may travel [flow]. */
    public static boolean isRegistered(PacketFlow flow, CustomPacketPayload.Type<?> type) {
        return REGISTRATIONS.get(flow).containsKey(type.id());
    }

    /**
     * Sends [payload] [flow]: encodes it with its registered codec into a buffer over the sender's [registries], decodes a
     * copy of the bytes and hands the decoded payload to the registered handler with [receiver] as the context's player.
     * With a null [receiver] (no one on the other side) the payload is encoded and decoded but not handled.
     */
    public static void deliver(PacketFlow flow, CustomPacketPayload payload, Player receiver, HolderLookup.Provider registries) {
        CustomPacketPayload decoded = roundTrip(registration(flow, payload), payload, registries);
        if (receiver != null) handle(flow, decoded, receiver);
    }

    /** [payload] encoded with the codec registered for [flow], and decoded again. */
    public static CustomPacketPayload roundTrip(PacketFlow flow, CustomPacketPayload payload, HolderLookup.Provider registries) {
        return roundTrip(registration(flow, payload), payload, registries);
    }

    private static Registration<?> registration(PacketFlow flow, CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        Registration<?> registration = REGISTRATIONS.get(flow).get(id);
        if (registration == null) throw new IllegalStateException("Payload " + id + " is not registered to be sent " + flow);
        return registration;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T roundTrip(Registration<T> registration, CustomPacketPayload payload, HolderLookup.Provider registries) {
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
        registration.codec().encode(out, (T) payload);
        RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(out, registries);
        T decoded = registration.codec().decode(in);
        if (in.isReadable())
            throw new IllegalStateException("Payload " + registration.type().id() + " left " + in.readableBytes() + " bytes unread after decoding");
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(PacketFlow flow, CustomPacketPayload payload, Player receiver) {
        Registration<T> registration = (Registration<T>) registration(flow, payload);
        registration.handler().handle((T) payload, new Context(flow, receiver));
    }

    private record Context(PacketFlow flow, Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public void reply(CustomPacketPayload payload) {
            if (flow == PacketFlow.SERVERBOUND) PacketDistributor.sendToPlayer((ServerPlayer) player, payload);
            else PacketDistributor.sendToServer(payload);
        }
    }
}
