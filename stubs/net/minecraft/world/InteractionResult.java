// Stand-in for Minecraft's net.minecraft.world.InteractionResult: how a use of an item or block went.
package net.minecraft.world;

public enum InteractionResult {
    /** Used, and the hand swings. */
    SUCCESS,
    /** Used, without a swing. */
    CONSUME,
    /** Not handled: the next way of using is tried. */
    PASS,
    /** Handled, but refused: nothing else is tried. */
    FAIL;

    /** Whether the use did something, so no other use is tried. */
    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }

    public static InteractionResult sidedSuccess(boolean isClientSide) { return isClientSide ? SUCCESS : CONSUME; }
}
