// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: a one-line text field. It keeps its value and
// cursor, takes typed characters and editing keys while focused, and tells its responder of each change; it draws nothing.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private boolean bordered = true;
    private boolean editable = true;
    private int textColor = 0xE0E0E0;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }

    /** Sets the text, cut to the maximum length, with the cursor at its end. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorPos = value.length();
        onValueChange(value);
    }

    public int getMaxLength() { return maxLength; }

    /** Sets the longest text allowed, cutting the current text when it is longer. */
    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            cursorPos = Math.min(cursorPos, length);
            onValueChange(value);
        }
    }

    public Component getHint() { return hint; }

    /** The text shown while the box is empty. */
    public void setHint(Component hint) { this.hint = hint; }

    public boolean isBordered() { return bordered; }

    public void setBordered(boolean bordered) { this.bordered = bordered; }

    public boolean isEditable() { return editable; }

    public void setEditable(boolean editable) { this.editable = editable; }

    public int getTextColor() { return textColor; }

    public void setTextColor(int color) { textColor = color; }

    /** Called with the new text after each change. */
    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public int getCursorPosition() { return cursorPos; }

    public void setCursorPosition(int pos) { cursorPos = Math.max(0, Math.min(value.length(), pos)); }

    public void moveCursorToEnd() { cursorPos = value.length(); }

    /** Inserts [text] at the cursor, as much of it as fits, and moves the cursor after it. */
    public void insertText(String text) {
        String fitting = text.substring(0, Math.min(text.length(), Math.max(0, maxLength - value.length())));
        if (fitting.isEmpty()) return;
        value = value.substring(0, cursorPos) + fitting + value.substring(cursorPos);
        cursorPos += fitting.length();
        onValueChange(value);
    }

    /** Deletes [count] characters after the cursor, or before it when [count] is negative. */
    public void deleteChars(int count) {
        if (value.isEmpty() || count == 0) return;
        int from = Math.max(0, Math.min(cursorPos, cursorPos + count));
        int to = Math.min(value.length(), Math.max(cursorPos, cursorPos + count));
        if (from == to) return;
        value = value.substring(0, from) + value.substring(to);
        cursorPos = from;
        onValueChange(value);
    }

    private void onValueChange(String text) {
        if (responder != null) responder.accept(text);
    }

    private boolean canConsumeInput() { return visible && isFocused() && editable; }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || Character.isISOControl(codePoint) || codePoint == '\u00a7') return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> deleteChars(-1);
            case GLFW.GLFW_KEY_DELETE -> deleteChars(1);
            case GLFW.GLFW_KEY_LEFT -> setCursorPosition(cursorPos - 1);
            case GLFW.GLFW_KEY_RIGHT -> setCursorPosition(cursorPos + 1);
            case GLFW.GLFW_KEY_HOME -> setCursorPosition(0);
            case GLFW.GLFW_KEY_END -> moveCursorToEnd();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setCursorPosition((int) ((mouseX - getX()) / Font.CHAR_WIDTH));
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {}
}
