// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestRegistry: the GameTest methods of registered classes.
package net.minecraft.gametest.framework;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class GameTestRegistry {
    private static final List<TestFunction> TEST_FUNCTIONS = new ArrayList<>();

    private GameTestRegistry() {}

    /** Registers every static @GameTest method of [testClass], named `<class>.<method>` in lower case. */
    public static void register(Class<?> testClass) {
        List<Method> methods = new ArrayList<>(List.of(testClass.getDeclaredMethods()));
        methods.sort(Comparator.comparing(Method::getName));
        for (Method m : methods) {
            GameTest test = m.getAnnotation(GameTest.class);
            if (test == null || !Modifier.isStatic(m.getModifiers())) continue;
            String name = (testClass.getSimpleName() + "." + m.getName()).toLowerCase(Locale.ROOT);
            // The template goes in unprefixed, even when empty, while the game prefixes it with
            // the lower-case class name and uses the test name when it is empty.
            TEST_FUNCTIONS.add(new TestFunction(name, test.template(), test.timeoutTicks(), test.setupTicks(), m));
        }
    }

    public static List<TestFunction> getAllTestFunctions() { return TEST_FUNCTIONS; }
}
