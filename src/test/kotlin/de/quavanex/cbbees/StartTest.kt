/*
 * Boots the game through the launcher's main with a chat command fed to standard input. It then
 * checks that the command answered and that the mod's two configs are registered with the right
 * types. It also checks that the four ports exist as blocks and items, and that the server config
 * loads again when a new server starts.
 */
package de.quavanex.cbbees

import de.quavanex.cbbees.config.CBBeesClientConfig
import de.quavanex.cbbees.config.CBBeesConfig
import net.minecraft.client.main.Main
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.server.MinecraftServer
import net.neoforged.fml.ModLoader
import net.neoforged.fml.config.ModConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The launcher boots the mod as NeoForge does, and what the mod registers is there. */
class StartTest {

    @Test
    fun launcherBootsTheModWithItsConfigs() {
        val out = System.out
        val printed = java.io.ByteArrayOutputStream()
        // The command is queued on stdin before main runs, so the launcher has it to read.
        System.setIn("/cbbees debug\n".byteInputStream())
        System.setOut(java.io.PrintStream(printed, true))
        try {
            Main.main(arrayOf("--ticks", "3"))
        } finally {
            // Restored in finally, so later tests get the real stdin and stdout even when main
            // throws.
            System.setOut(out)
            System.setIn(java.io.FileInputStream(java.io.FileDescriptor.`in`))
        }
        assertTrue("[chat] Bee debug messages on" in printed.toString(), "a command typed into the launcher answers in chat")

        val mod = ModLoader.mods().single { it.modId == CreateBuzzyBeez.MOD_ID }
        assertEquals(
            mapOf(ModConfig.Type.SERVER to CBBeesConfig.SPEC, ModConfig.Type.CLIENT to CBBeesClientConfig.SPEC),
            mod.configs.associate { it.type to it.spec },
        )
        assertTrue(CBBeesClientConfig.SPEC.isLoaded, "client config loads with the game")
        // The launcher's server has stopped by the time main returns, so the server config is
        // unloaded at this point.
        assertFalse(CBBeesConfig.SPEC.isLoaded, "server config unloads when the server stops")
        for (port in listOf("logistics_port", "dock_port", "cargo_port", "waggle_port")) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(CreateBuzzyBeez.asResource(port)), "block $port")
            assertTrue(BuiltInRegistries.ITEM.containsKey(CreateBuzzyBeez.asResource(port)), "item $port")
        }

        val server = MinecraftServer()
        server.start()
        assertTrue(CBBeesConfig.SPEC.isLoaded, "server config loads when the server starts")
        server.stopServer()
    }
}
