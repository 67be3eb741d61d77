// Stand-in for Minecraft's NarrationElementOutput: where a widget describes itself for the narrator; nothing reads it here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
