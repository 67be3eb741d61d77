// Stand-in for Create's ZapperScreen: the settings window of the zapper in [hand], drawn on [background]. Closing it
// stores the configuration packet's settings on the zapper of the server player, as the packet's handler does (Create's
// own channel is not part of this host); drawing does nothing.
package com.simibubi.create.content.equipment.zapper;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public abstract class ZapperScreen extends AbstractSimiScreen {
    protected final AllGuiTextures background;
    protected ItemStack zapper;
    protected InteractionHand hand;
    protected PlacementPatterns currentPattern;
    protected int fontColor = 0x404040;
    protected Component title;

    public ZapperScreen(AllGuiTextures background, ItemStack zapper, InteractionHand hand) {
        super(zapper.getHoverName());
        this.background = background;
        this.zapper = zapper;
        this.hand = hand;
        this.title = zapper.getHoverName();
        this.currentPattern = zapper.getOrDefault(AllDataComponents.PLACEMENT_PATTERN, PlacementPatterns.Solid);
    }

    @Override
    protected void init() {
        setWindowSize(background.width, background.height);
        setWindowOffset(0, 0);
        super.init();
    }

    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        background.render(graphics, guiLeft, guiTop);
        drawOnBackground(graphics, guiLeft, guiTop);
        renderBlock(graphics, guiLeft, guiTop);
        renderZapper(graphics, guiLeft, guiTop);
    }

    protected void drawOnBackground(GuiGraphics graphics, int x, int y) {}

    /** Draws the picked block. */
    protected void renderBlock(GuiGraphics graphics, int x, int y) {}

    /** Draws the zapper. */
    protected void renderZapper(GuiGraphics graphics, int x, int y) {}

    @Override
    public void removed() {
        var server = minecraft.getSingleplayerServer();
        ServerPlayer player = server == null ? null : server.getPlayerList().getPlayer(minecraft.player.getUUID());
        if (player != null && player.getItemInHand(hand).getItem() instanceof ZapperItem)
            getConfigurationPacket().configureZapper(player.getItemInHand(hand));
    }

    protected abstract ConfigureZapperPacket getConfigurationPacket();
}
