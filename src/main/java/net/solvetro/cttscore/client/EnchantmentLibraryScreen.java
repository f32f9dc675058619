/*
 * Shows a scrollable list that merges the client-held library pool (enchantment id plus points)
 * with the levels stored on the book in the menu's work slot. It rebuilds this list whenever it is
 * needed, keys it by enchantment id, and sorts it case-insensitively by display name. renderBg,
 * mouseClicked, mouseScrolled and renderRowTooltip each rebuild the rows and map the visible
 * window (scroll to scroll + ROWS - 1) onto fixed 20px slots, so their hit tests must match the
 * drawing geometry. The only mutable field is scroll. A click changes nothing locally; it sends an
 * ApplyEnchantPacket carrying the row id and +1, or -1 when shift is held.
 */
package net.solvetro.cttscore.client;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solvetro.cttscore.enchant.EnchantLibraryEconomy;
import net.solvetro.cttscore.enchant.EnchantmentLibraryMenu;
import net.solvetro.cttscore.network.ApplyEnchantPacket;
import net.solvetro.cttscore.network.LibrarySyncPacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The Enchantment Library GUI. Lists the player's synced library pool merged with the levels
 * stored on the book in the work slot, sorted by name. Clicking a row sends
 * {@link ApplyEnchantPacket}; shift-click sends the opposite direction to extract.
 */
public class EnchantmentLibraryScreen extends AbstractContainerScreen<EnchantmentLibraryMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("cttscore", "textures/gui/enchantment_library.png");

    /**
     * Index into menu.slots of the book work slot; bookLevels checks the slot count before reading
     * it.
     */
    private static final int WORK_SLOT = 1;

    // List area and scrollbar geometry within the GUI.
    private static final int LIST_X = 44;
    private static final int LIST_Y = 20;
    /**
     * Equals ROWS * ROW_H (4 * 20); drawScrollbar uses it as the track length.
     */
    private static final int LIST_H = 80;
    private static final int ROW_H = 20;
    private static final int ROWS = 4;
    /**
     * The list spans x 44 to 186 inside the GUI, leaving a 2px gap before the scrollbar at SB_X
     * 188.
     */
    private static final int ROW_W = 142;
    private static final int SB_X = 188;
    private static final int SB_W = 6;

    /**
     * Index of the first visible row, kept between 0 and max(0, rows - ROWS) by clampScroll and
     * mouseScrolled.
     */
    private int scroll = 0;

    /**
     * Row: points is 0 for enchantments that are only on the book, and bookLevel is 0 when the
     * book lacks the enchantment.
     */
    private record Row(ResourceLocation id, long points, int bookLevel) {}

    public EnchantmentLibraryScreen(EnchantmentLibraryMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 210;
        this.imageHeight = 204;
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        this.inventoryLabelX = 24;
        this.inventoryLabelY = 110;
    }

    private int bonus() {
        return ClientLibraryState.bonus;
    }

    /**
     * Returns null when there is no client level or the id is not in the enchantment registry;
     * name then falls back to the id path, and cap falls back to 1.
     */
    private Holder<Enchantment> holder(ResourceLocation id) {
        if (minecraft == null || minecraft.level == null) return null;
        return minecraft.level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(ResourceKey.create(Registries.ENCHANTMENT, id))
                .orElse(null);
    }

    /** Levels currently stored in the book slot, read straight from the synced (client) book stack. */
    private Map<ResourceLocation, Integer> bookLevels() {
        Map<ResourceLocation, Integer> out = new HashMap<>();
        if (menu.slots.size() <= WORK_SLOT) return out;
        ItemStack book = menu.slots.get(WORK_SLOT).getItem();
        // A book stack with no stored enchantments component yields an empty map.
        ItemEnchantments ench = book.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Object2IntMap.Entry<Holder<Enchantment>> e : ench.entrySet()) {
            // Entries whose holder has no registry key are skipped.
            e.getKey().unwrapKey().ifPresent(k -> out.put(k.location(), e.getIntValue()));
        }
        return out;
    }

    /** Full row list: server-synced pool ∪ book levels, alphabetical by name. */
    private List<Row> rows() {
        Map<ResourceLocation, Integer> book = bookLevels();
        Map<ResourceLocation, Row> map = new HashMap<>();
        for (LibrarySyncPacket.Entry e : ClientLibraryState.pool) {
            map.put(e.id(), new Row(e.id(), e.points(), book.getOrDefault(e.id(), 0)));
        }
        for (Map.Entry<ResourceLocation, Integer> e : book.entrySet()) {
            // computeIfAbsent keeps the pool rows built above; only enchantments missing from the
            // pool are added, with 0 points.
            map.computeIfAbsent(e.getKey(), id -> new Row(id, 0L, e.getValue()));
        }
        List<Row> list = new ArrayList<>(map.values());
        // Each comparison calls name, which does a registry lookup, so sorting costs one lookup
        // per compared id.
        list.sort((a, b) -> name(a.id()).compareToIgnoreCase(name(b.id())));
        return list;
    }

    private String name(ResourceLocation id) {
        Holder<Enchantment> h = holder(id);
        return h != null ? h.value().description().getString() : id.getPath();
    }

    private int cap(ResourceLocation id) {
        Holder<Enchantment> h = holder(id);
        return h == null ? 1 : EnchantLibraryEconomy.maxExtractLevel(h.value().getMaxLevel(), bonus());
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        g.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight);

        List<Row> rows = rows();
        // Pool or book contents can shrink between frames, so scroll is clamped before any row is
        // indexed.
        clampScroll(rows.size());

        for (int i = 0; i < ROWS; i++) {
            int idx = scroll + i;
            // Stops early when fewer rows remain than the window holds.
            if (idx >= rows.size()) break;
            Row r = rows.get(idx);
            int ry = y + LIST_Y + i * ROW_H;
            // Same rectangle test as in mouseClicked and renderRowTooltip.
            boolean hover = mouseX >= x + LIST_X && mouseX < x + LIST_X + ROW_W
                    && mouseY >= ry && mouseY < ry + ROW_H;
            // The fill is inset 1px top and bottom, leaving a 2px gap between rows; rows that are
            // not hovered alternate between two greys by their window position i.
            g.fill(x + LIST_X, ry + 1, x + LIST_X + ROW_W, ry + ROW_H - 1,
                    hover ? 0xFF5A5A5A : (i % 2 == 0 ? 0xFF474747 : 0xFF404040));

            int cap = cap(r.id());
            int reach = EnchantLibraryEconomy.maxReachableLevel(r.points(), r.bookLevel(), cap);
            String nm = trim(name(r.id()), ROW_W - 8);
            // Example: bookLevel 2, reach 5 and 1500 points render as "Nv 2/5   1k pts".
            String info = "Nv " + r.bookLevel() + "/" + reach + "   " + abbrev(r.points()) + " pts";

            g.drawString(font, nm, x + LIST_X + 4, ry + 3, 0xFFFFFF, false);
            // Green when the book already holds at least one level, tan otherwise.
            int infoColor = r.bookLevel() > 0 ? 0xB6F0B6 : 0xE0C088;
            g.drawString(font, trim(info, ROW_W - 8), x + LIST_X + 4, ry + 11, infoColor, false);
        }

        drawScrollbar(g, x, y, rows.size());
    }

    /** Simple vertical scrollbar drawn with solid fills. */
    private void drawScrollbar(GuiGraphics g, int x, int y, int total) {
        int tx = x + SB_X, ty = y + LIST_Y;
        // Without overflow maxScroll would be 0, so this early return also avoids dividing by zero
        // below.
        if (total <= ROWS) {
            g.fill(tx, ty, tx + SB_W, ty + LIST_H, 0xFF565656); // static track (no overflow)
            return;
        }
        // Thumb height scales with the visible fraction: 10 rows give 80 * 4 / 10 = 32; 40 rows
        // give 8, which is raised to 10.
        int thumbH = Math.max(10, LIST_H * ROWS / total);
        int maxScroll = total - ROWS;
        // Example: 10 rows, maxScroll 6, scroll 3 gives an offset of (80 - 32) * 3 / 6 = 24.
        int thumbY = ty + (LIST_H - thumbH) * scroll / maxScroll;
        g.fill(tx, thumbY, tx + SB_W, thumbY + thumbH, 0xFFB0B0B0);
        g.fill(tx, thumbY, tx + SB_W, thumbY + 1, 0xFFE0E0E0); // highlight top
        g.fill(tx, thumbY + thumbH - 1, tx + SB_W, thumbY + thumbH, 0xFF707070); // shade bottom
    }

    private void clampScroll(int total) {
        int maxScroll = Math.max(0, total - ROWS);
        if (scroll > maxScroll) scroll = maxScroll;
        if (scroll < 0) scroll = 0;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        int maxScroll = Math.max(0, rows().size() - ROWS);
        // signum makes each wheel event move exactly one row whatever its magnitude; positive dy
        // (wheel up) lowers scroll toward 0.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(dy)));
        // Returns true even when the pointer is outside the list, so the event is always consumed.
        return true;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        int x = leftPos, y = topPos;
        List<Row> rows = rows();
        for (int i = 0; i < ROWS; i++) {
            int idx = scroll + i;
            if (idx >= rows.size()) break;
            int ry = y + LIST_Y + i * ROW_H;
            if (mx < x + LIST_X || mx >= x + LIST_X + ROW_W || my < ry || my >= ry + ROW_H) continue;
            int dir = Screen.hasShiftDown() ? -1 : 1; // shift-click = extract one level
            // The mouse button is not checked, so any button on a row sends the packet; returning
            // true keeps super from handling the click.
            PacketDistributor.sendToServer(new ApplyEnchantPacket(rows.get(idx).id(), dir));
            return true;
        }
        // Clicks outside the visible rows fall through to normal slot handling.
        return super.mouseClicked(mx, my, button);
    }

    /** {@code 1234567} → {@code 1M}, {@code 1234} → {@code 1k}. */
    private static String abbrev(long n) {
        // Values are truncated, not rounded: 1999 becomes "1k" and 1999999 becomes "1M".
        if (n < 1_000) return Long.toString(n);
        if (n < 1_000_000) return (n / 1_000) + "k";
        return (n / 1_000_000) + "M";
    }

    /** Truncates {@code s} with an ellipsis so it fits {@code maxWidth} pixels. */
    private String trim(String s, int maxWidth) {
        // Drops one character at a time until the text plus the ellipsis fits; it stops at one
        // character, so a very narrow width can still be exceeded.
        if (font.width(s) <= maxWidth) return s;
        while (s.length() > 1 && font.width(s + "…") > maxWidth) s = s.substring(0, s.length() - 1);
        return s + "…";
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Coordinates are relative to the GUI origin because AbstractContainerScreen translates by
        // leftPos/topPos before calling renderLabels.
        g.drawString(font, this.title, titleLabelX, titleLabelY, 0x404040, false);
        g.drawString(font, this.playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background (dim layer and renderBg) first, once per frame.
        super.render(g, mouseX, mouseY, partialTick);
        // Drawn after super.render so the row tooltip sits above the list and slots.
        renderRowTooltip(g, mouseX, mouseY);
        renderTooltip(g, mouseX, mouseY);
    }

    /** Row tooltip: hovered enchantment name + interaction hints. */
    private void renderRowTooltip(GuiGraphics g, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        List<Row> rows = rows();
        for (int i = 0; i < ROWS; i++) {
            int idx = scroll + i;
            if (idx >= rows.size()) break;
            int ry = y + LIST_Y + i * ROW_H;
            // Only the first row under the pointer gets a tooltip; the method returns right after
            // drawing it.
            if (mouseX >= x + LIST_X && mouseX < x + LIST_X + ROW_W && mouseY >= ry && mouseY < ry + ROW_H) {
                g.renderComponentTooltip(font, List.of(Component.literal(name(rows.get(idx).id())),
                        Component.translatable("gui.cttscore.enchantment_library.hint")), mouseX, mouseY);
                return;
            }
        }
    }
}
