/*
 * Runs each registered GameTest as its own JUnit dynamic test on one GameTest server. The server
 * is started once and stopped when the returned stream is closed.
 */
package de.quavanex.cbbees

import net.minecraft.gametest.framework.GameTestRegistry
import net.minecraft.gametest.framework.GameTestServer
import net.neoforged.fml.ModLoader
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.DynamicTest
import org.junit.jupiter.api.TestFactory
import java.util.stream.Stream

/** Runs every GameTest the mod registers on the stand-in GameTest server, one dynamic test each. */
class GameTests {

    @TestFactory
    fun gameTests(): Stream<DynamicTest> {
        ModLoader.load()
        val server = GameTestServer()
        server.start()
        val functions = GameTestRegistry.getAllTestFunctions()
        // Fails when no GameTests are registered, instead of passing with zero tests.
        assertTrue(functions.isNotEmpty(), "the mod registers its GameTests")
        return functions.stream()
            .map { function ->
                DynamicTest.dynamicTest(function.testName) {
                    val info = server.runTest(function)
                    // A recorded test error is rethrown as an AssertionError that keeps the cause,
                    // so JUnit reports that dynamic test as failed.
                    info.error?.let { throw AssertionError("${function.testName} failed: ${it.message}", it) }
                }
            }
            .onClose { server.stopServer() }
    }
}
