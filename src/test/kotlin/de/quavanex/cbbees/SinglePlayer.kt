package de.quavanex.cbbees

import com.mojang.authlib.GameProfile
import net.minecraft.client.Minecraft
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.neoforged.fml.ModLoader
import java.util.UUID

/** A single-player game as the launcher starts it: the mod loaded, a server with the player "Dev", and the client joined as them. */
class SinglePlayer {
    val server = MinecraftServer().also {
        ModLoader.load()
        it.start()
    }
    val level get() = server.overworld()
    val player = ServerPlayer(server, level, GameProfile(UUID.randomUUID(), "Dev")).also {
        server.playerList.add(it)
        Minecraft.getInstance().join(it)
    }
    val client: Minecraft get() = Minecraft.getInstance()

    fun stop() {
        client.leave()
        server.stopServer()
    }
}
