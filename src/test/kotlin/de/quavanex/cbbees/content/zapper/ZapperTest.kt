/*
 * Sets up a server and client by hand. It loads the mods, starts a server, adds a player and joins
 * the client to it. It then places a hive with two bees at speed 32 and a row of five stones at z
 * 6. shoot() uses the zapper through the server's game mode and returns the translation key of the
 * first reply. The test shoots once with no shape set, configures the zapper on its screen, shoots
 * again, and ticks the server 400 times before checking which stones are air.
 */
package de.quavanex.cbbees.content.zapper

import com.mojang.authlib.GameProfile
import com.simibubi.create.foundation.gui.AllIcons
import com.simibubi.create.foundation.gui.widget.IconButton
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.content.beehive.MechanicalBeehiveBlockEntity
import de.quavanex.cbbees.content.zapper.client.ZapperShapeScreen
import de.quavanex.cbbees.items.AllItems
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.level.block.Blocks
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.UUID

/** A player sets the Schematic Zapper up on its screen and shoots: the hive's bees carry out the shot. */
class ZapperTest {

    @Test
    fun theShotSetOnTheScreenIsClearedByTheBees() {
        ModLoader.load()
        val server = MinecraftServer()
        server.start()
        val level = server.overworld()
        val player = ServerPlayer(server, level, GameProfile(UUID.randomUUID(), "Dev"))
        server.playerList.add(player)
        Minecraft.getInstance().join(player)
        val hivePos = BlockPos(0, 64, 0)
        level.setBlockAndUpdate(hivePos, AllBlocks.MECHANICAL_BEEHIVE.defaultState)
        val hive = level.getBlockEntity(hivePos) as MechanicalBeehiveBlockEntity
        hive.returnBee(AllItems.MECHANICAL_BEE.asStack(2))
        hive.speed = 32f
        val row = (0..4).map { BlockPos(it, 64, 6) }
        row.forEach { level.setBlockAndUpdate(it, Blocks.STONE.defaultBlockState()) }

        val zapper = AllItems.SCHEMATIC_ZAPPER.asStack()
        player.setItemInHand(InteractionHand.MAIN_HAND, zapper)
        player.setPos(1.5, 64.0, 3.5)
        // From eye height 65.62 at z 3.5, a 24° pitch drops about 1.1 over the 2.5 blocks to z 6.
        // The ray meets the front face of the stone at (1, 64, 6) at y ≈ 64.5.
        player.xRot = 24f
        assertEquals("create.terrainzapper.shiftRightClickToSet", shoot(player), "with no shape set it asks for one")

        // In Create a left click picks the block; then the screen sets the shape (a 3x3x3 cuboid) and the Clear tool.
        zapper.set(com.simibubi.create.AllDataComponents.SHAPER_BLOCK_USED, Blocks.STONE.defaultBlockState())
        val screen = ZapperShapeScreen(zapper, InteractionHand.MAIN_HAND)
        Minecraft.getInstance().setScreen(screen)
        // single() requires exactly one button with the Clear icon on the screen.
        val clear = screen.children().filterIsInstance<IconButton>().single { it.icon == AllIcons.I_CLEAR }
        screen.mouseClicked(clear.x + 1.0, clear.y + 1.0, 0)
        screen.render(GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT), 0, 0, 0f)
        Minecraft.getInstance().setScreen(null)
        shoot(player)
        repeat(400) { server.tickServer() }

        // A cuboid 3 wide centred on the aimed x 1 covers x 0 to 2. So the first three stones are
        // cleared and those at x 3 and 4 stay.
        assertEquals(listOf(true, true, true, false, false), row.map { level.getBlockState(it).isAir }, "the bees cleared the 3 wide cuboid around the aimed block")
        Minecraft.getInstance().leave()
        server.stopServer()
    }

    private fun shoot(player: ServerPlayer): String? {
        // Clearing first means the returned key comes only from this shot's reply.
        player.receivedMessages().clear()
        player.gameMode.useItem(player, player.serverLevel(), player.mainHandItem, InteractionHand.MAIN_HAND)
        // The as? cast yields null when no message arrived or the first one is not a
        // MutableComponent.
        return (player.receivedMessages().firstOrNull() as? net.minecraft.network.chat.MutableComponent)?.key
    }
}
