/*
 * Client screen for the decontamination core menu. It draws the background texture, an energy bar
 * and a burn indicator, and shows energy text and zone status, all read from menu accessors on
 * every frame. A Scan button sends a ScanZonePacket with the core's block position to the server.
 */
package net.solvetro.cttscore.client;

import net.solvetro.cttscore.deco.DecontaminationCoreBlockEntity;
import net.solvetro.cttscore.deco.DecontaminationMenu;
import net.solvetro.cttscore.network.ScanZonePacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class DecontaminationScreen extends AbstractContainerScreen<DecontaminationMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("cttscore", "textures/gui/decontamination_core.png");

    public DecontaminationScreen(DecontaminationMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // 166 − 94 = 72 puts the inventory label just above the player inventory slots of the
        // 166-pixel-tall texture.
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();
        int x = leftPos, y = topPos;
        // Bounds are offset from leftPos and topPos, so the button follows the centred GUI; init
        // runs again on resize. The packet carries only the block position, so the scan itself
        // happens on the server.
        addRenderableWidget(Button.builder(Component.translatable("gui.cttscore.decontamination.scan"),
                b -> PacketDistributor.sendToServer(new ScanZonePacket(menu.getBlockEntity().getBlockPos())))
                .bounds(x + 110, y + 30, 58, 20)
                .build());
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        g.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        int cap = DecontaminationCoreBlockEntity.ENERGY_CAPACITY;
        // The bar is 54 pixels tall. Multiplying as a long keeps 54 × energy from overflowing int,
        // and the cap > 0 check avoids division by zero. For example, energy at half capacity
        // gives 27 pixels, filled upward from y + 70.
        int filled = cap > 0 ? (int) (54L * menu.energy() / cap) : 0;
        g.fill(x + 10, y + 16 + (54 - filled), x + 22, y + 70, 0xFF3AC0FF);

        if (menu.burnPercent() > 0) {
            // burnPercent from 0 to 100 maps to 0 to 14 pixels; 50 gives 7 pixels, growing upward
            // from y + 53.
            int h = 14 * menu.burnPercent() / 100;
            g.fill(x + 71, y + 53 - h, x + 75, y + 53, 0xFFFF8020);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        // Label coordinates are relative to the GUI origin, because renderLabels draws with the
        // pose already translated to leftPos and topPos.
        g.drawString(font, menu.energy() + "/" + DecontaminationCoreBlockEntity.ENERGY_CAPACITY, 28, 20, 0x404040, false);

        String zoneStatus;
        // An invalid zone takes precedence. A valid zone shows its size and lens count only while
        // active, and shows offline otherwise.
        if (!menu.zoneValid()) {
            zoneStatus = Component.translatable("gui.cttscore.decontamination.no_zone").getString();
        } else if (menu.zoneActive()) {
            zoneStatus = Component.translatable("gui.cttscore.decontamination.active",
                    menu.sizeX(), menu.sizeZ(), menu.lensCount()).getString();
        } else {
            zoneStatus = Component.translatable("gui.cttscore.decontamination.offline").getString();
        }
        g.drawString(font, zoneStatus, 8, 70, 0x404040, false);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // super.render draws the background first, once per frame, which keeps the dim layer behind
        // the GUI. The tooltip comes last so it stays above the widgets.
        super.render(g, mouseX, mouseY, pt);
        renderTooltip(g, mouseX, mouseY);
    }
}
