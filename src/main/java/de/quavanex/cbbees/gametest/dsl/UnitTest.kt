package de.quavanex.cbbees.gametest.dsl

import net.minecraft.gametest.framework.GameTestAssertException
import net.minecraft.gametest.framework.GameTestHelper

/** The checks a [unitTest] block makes; each throws [GameTestAssertException] naming [message] when it fails. */
class UnitTestScope {
    fun <T> assertEquals(expected: T, actual: T, message: String) {
        if (expected != actual) throw GameTestAssertException("$message: expected <$expected> but was <$actual>")
    }

    fun assertTrue(condition: Boolean, message: String) {
        if (!condition) throw GameTestAssertException(message)
    }

    fun assertFalse(condition: Boolean, message: String) = assertTrue(!condition, message)

    fun assertNotNull(value: Any?, message: String) = assertTrue(value != null, "$message: was null")
}

/**
 * Runs [block] in the tick the test starts and passes the test; anything [block] throws fails it
 * with that message.
 */
fun GameTestHelper.unitTest(block: UnitTestScope.() -> Unit) {
    try {
        UnitTestScope().block()
    } catch (e: GameTestAssertException) {
        // Kept as thrown so its message reaches the test report unchanged.
        throw e
    } catch (e: Throwable) {
        // Other throwables fail the test with their type and message instead of escaping.
        throw GameTestAssertException("${e.javaClass.simpleName}: ${e.message}")
    }
    // Reached only if the block threw nothing.
    succeed()
}

/** [unitTest] for [helper]. */
@JvmName("unitTestOf")
fun unitTest(helper: GameTestHelper, block: UnitTestScope.() -> Unit) = helper.unitTest(block)
