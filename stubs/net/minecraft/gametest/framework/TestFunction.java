// Stand-in for Minecraft's net.minecraft.gametest.framework.TestFunction: one registered GameTest method.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public record TestFunction(String testName, String structureName, int maxTicks, long setupTicks, Method method) {
    public void run(GameTestHelper helper) {
        try {
            method.invoke(null, helper);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
