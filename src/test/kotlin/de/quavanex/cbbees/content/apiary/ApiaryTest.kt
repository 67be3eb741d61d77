/*
 * Two tests, each on a fresh server. The first feeds an apiary by hand and checks the honey it
 * makes and that a bottle drains it. The second joins a client, loads the JEI plugins and checks
 * that the pollinating category shows one recipe. The expected amounts agree: five pollinations at
 * the 50 mB the recipe shows give the 250 mB the first test checks.
 */
package de.quavanex.cbbees.content.apiary

import com.mojang.authlib.GameProfile
import de.quavanex.cbbees.blocks.AllBlocks
import de.quavanex.cbbees.compat.jei.PollinatingCategory
import mezz.jei.library.load.PluginLoader
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID

/** A spinning apiary turns bone meal and flowers put in by hand into honey, which a bottle takes out. */
class ApiaryTest {

    @Test
    fun bonemealAndFlowersBecomeHoneyThatABottleTakes() {
        ModLoader.load()
        val server = MinecraftServer()
        server.start()
        val level = server.overworld()
        val player = ServerPlayer(server, level, GameProfile(UUID.randomUUID(), "Dev"))
        val pos = BlockPos(0, 64, 0)
        level.setBlockAndUpdate(pos, AllBlocks.MECHANICAL_APIARY.defaultState)
        val apiary = level.getBlockEntity(pos) as MechanicalApiaryBlockEntity
        apiary.speed = 64f
        // Puts stack in the main hand, uses it on the top face of the apiary and returns what the
        // hand holds afterwards, so the caller sees what the use consumed or produced.
        fun use(stack: ItemStack): ItemStack {
            player.setItemInHand(InteractionHand.MAIN_HAND, stack)
            player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false))
            return player.getItemInHand(InteractionHand.MAIN_HAND)
        }
        use(ItemStack(Items.BONE_MEAL, 5))
        use(ItemStack(Items.DANDELION, 5))
        // 400 ticks is the time given for all five pollinations to finish. This is checked through
        // the tank amount and the emptied input slots.
        repeat(400) { server.tickServer() }

        assertEquals(250, apiary.tank.primaryHandler.fluidAmount, "five pollinations made 250 mB of honey")
        assertTrue((0 until apiary.inputInv.slots).all { apiary.inputInv.getStackInSlot(it).isEmpty }, "the inputs are used up")
        // Either outcome counts: the bottle may become a honey bottle in the hand, or a honey
        // bottle may be added to the inventory.
        assertTrue(use(ItemStack(Items.GLASS_BOTTLE)).`is`(Items.HONEY_BOTTLE) || player.inventory.contains(ItemStack(Items.HONEY_BOTTLE)), "a bottle takes honey")
        assertEquals(0, apiary.tank.primaryHandler.fluidAmount, "the bottle took the honey")
        server.stopServer()
    }

    @Test
    fun jeiShowsThePollinatingRecipes() {
        ModLoader.load()
        val server = MinecraftServer()
        server.start()
        val player = ServerPlayer(server, server.overworld(), GameProfile(UUID.randomUUID(), "Dev"))
        server.playerList.add(player)
        // The player joins the client before the plugins load, so JEI is loaded with a client
        // connected to the world.
        Minecraft.getInstance().join(player)
        PluginLoader.load()

        val category = PluginLoader.categories().single { it is PollinatingCategory } as PollinatingCategory
        val recipes = PluginLoader.recipes(category.recipeType)
        assertEquals(1, recipes.size, "the honey recipe is shown")
        assertEquals(50, recipes.single().fluidResults.single().amount, "it makes 50 mB of honey")
        Minecraft.getInstance().leave()
        server.stopServer()
    }
}
