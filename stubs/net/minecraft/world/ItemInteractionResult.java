// Stand-in for Minecraft's net.minecraft.world.ItemInteractionResult: how using a held item on a block went.
package net.minecraft.world;

public enum ItemInteractionResult {
    SUCCESS,
    CONSUME,
    /** Not handled: the block's use with an empty hand is tried next. */
    PASS_TO_DEFAULT_BLOCK_INTERACTION,
    /** Not handled, and the block's use with an empty hand is skipped. */
    SKIP_DEFAULT_BLOCK_INTERACTION,
    FAIL;

    /** The same outcome as a plain interaction result. */
    public InteractionResult result() {
        return switch (this) {
            case SUCCESS -> InteractionResult.SUCCESS;
            case CONSUME -> InteractionResult.CONSUME;
            case PASS_TO_DEFAULT_BLOCK_INTERACTION, SKIP_DEFAULT_BLOCK_INTERACTION -> InteractionResult.PASS;
            case FAIL -> InteractionResult.FAIL;
        };
    }

    public boolean consumesAction() { return result().consumesAction(); }
}
