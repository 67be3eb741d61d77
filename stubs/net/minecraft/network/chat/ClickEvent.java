// Stand-in for Minecraft's net.minecraft.network.chat.ClickEvent: what clicking a piece of chat does.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public Action getAction() { return action; }

    public String getValue() { return value; }

    public enum Action { RUN_COMMAND }
}
