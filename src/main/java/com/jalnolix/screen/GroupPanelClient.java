package com.jalnolix.screen;

import com.jalnolix.ModConfig;
import com.jalnolix.group.GroupedStack;
import com.jalnolix.network.C2SRequestSnapshotPayload;
import com.jalnolix.network.ModPackets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Client side of the group panel. For container screens whose menu type is in the allowlist,
 * attaches a {@link TerminalPanelWidget} to the left of the vanilla GUI and requests a snapshot
 * for it.
 *
 * Server snapshots arrive through {@link #update(int, String, List, List, String)}, which
 * forwards them to the widget of the matching menu.
 */
public final class GroupPanelClient {

    private static final int VANILLA_GUI_W = 176;
    private static final Set<MenuType<?>> PANEL_TYPES = Set.of(
            MenuType.GENERIC_9x3, MenuType.GENERIC_9x6, MenuType.GENERIC_3x3,
            MenuType.SHULKER_BOX, MenuType.HOPPER, MenuType.BREWING_STAND, MenuType.CRAFTER_3x3,
            MenuType.CRAFTING, MenuType.FURNACE, MenuType.BLAST_FURNACE, MenuType.SMOKER,
            MenuType.ANVIL, MenuType.ENCHANTMENT, MenuType.CARTOGRAPHY_TABLE, MenuType.LOOM,
            MenuType.SMITHING, MenuType.GRINDSTONE, MenuType.STONECUTTER);

    /**
     * Keyed by container id. The only removal here is in update. A reused id is overwritten by the
     * next onScreenInit.
     */
    private static final Map<Integer, TerminalPanelWidget> PANELS = new HashMap<>();

    private GroupPanelClient() {}

    /**
     * Attaches and positions a panel for an allowed container screen and asks the server for its
     * default-group snapshot. Any other screen is left untouched.
     */
    public static void onScreenInit(AbstractContainerScreen<?> screen) {
        if (!isPanelScreen(screen)) return;
        AbstractContainerMenu menu = screen.getMenu();

        // Centres the 176-wide vanilla GUI. For example, a width of 480 gives leftPos 152 and maxW
        // 144.
        int leftPos = (screen.width - VANILLA_GUI_W) / 2;
        int panelY = Math.max(0, (screen.height - TerminalPanelWidget.PANEL_H) / 2);
        // Never below 80, so on narrow screens the panel can overlap the vanilla GUI once its X is
        // clamped to 0.
        int maxW = Math.max(80, leftPos - 8);            // space to the left of the vanilla GUI
        int maxH = screen.height - panelY - 4;

        TerminalPanelWidget panel = new TerminalPanelWidget(menu);
        // The panel's final width is known only after init picks it from maxW, so it is placed at
        // X 0 first and moved afterwards.
        panel.init((WidgetHost) screen, Minecraft.getInstance().font, 0, panelY, maxW, maxH);
        // Right-align to just left of the vanilla GUI; clamp X at 0 when there isn't enough room.
        panel.setPosition(Math.max(0, leftPos - 8 - panel.getWidth()), panelY);
        PANELS.put(menu.containerId, panel);

        // An empty label asks for the default group.
        ModPackets.sendToServer(new C2SRequestSnapshotPayload(menu.containerId, ""));
    }

    public static void update(int containerId, String label, List<GroupedStack> stacks, List<String> groups,
            String blockId) {
        // Drop the panel when the reported block is not allowed to have one.
        if (blockId != null && !blockId.isEmpty() && !ModConfig.isPanelBlock(blockId)) {
            TerminalPanelWidget dropped = PANELS.remove(containerId);
            if (dropped != null) dropped.hide();
            return;
        }
        TerminalPanelWidget panel = PANELS.get(containerId);
        if (panel != null) panel.update(label, stacks, groups);
    }

    public static TerminalPanelWidget panelOf(AbstractContainerScreen<?> screen) {
        return PANELS.get(screen.getMenu().containerId);
    }

    private static boolean isPanelScreen(AbstractContainerScreen<?> screen) {
        // The player inventory isn't a target.
        if (screen instanceof InventoryScreen) return false;
        MenuType<?> type;
        try {
            type = screen.getMenu().getType();
        } catch (UnsupportedOperationException ignore) {
            // Some menus have no type and throw on getType().
            return false;
        }
        if (!PANEL_TYPES.contains(type)) return false;
        // Crafting tables and furnaces honour their config toggles.
        if (type == MenuType.CRAFTING && !ModConfig.ENABLE_CRAFTING_LINK.get()) return false;
        if ((type == MenuType.FURNACE || type == MenuType.BLAST_FURNACE || type == MenuType.SMOKER)
                && !ModConfig.ENABLE_FURNACE_LINK.get()) return false;
        // The ender chest never gets a panel.
        return !isEnderChest(screen);
    }

    private static boolean isEnderChest(AbstractContainerScreen<?> screen) {
        // Matches only a title built from this translation key, so a literal or custom title is
        // not recognised.
        return screen.getTitle().getContents() instanceof TranslatableContents tc
                && "container.enderchest".equals(tc.getKey());
    }
}
