/*
 * A side panel for a container screen that shows a server-sent snapshot of grouped item stacks as
 * a paged grid, filtered by a text search and a category chip, with a second view that lists named
 * groups. init sizes the layout to the space it is given and registers the search box, label box
 * and page buttons with the host, so it must run before setPosition moves the boxes, before hide
 * and keyPressed touch them, and before any render call needs the font. update stores each
 * snapshot and rebuilds the filtered list. The render methods, the hit tests and the click
 * handlers all read the shared filtered, page, cols and rows state. Clicks, key presses and tick
 * turn user actions into take, store, snapshot and group packets, each tagged with the container
 * id and the current viewLabel.
 */
package com.jalnolix.screen;

import com.jalnolix.JalnoLixClient;
import com.jalnolix.ModConfig;
import com.jalnolix.group.GroupedStack;
import com.jalnolix.network.C2SAddToGroupPayload;
import com.jalnolix.network.C2SClearGroupPayload;
import com.jalnolix.network.C2SRequestSnapshotPayload;
import com.jalnolix.network.C2SStoreStackPayload;
import com.jalnolix.network.C2STakeStackPayload;
import com.jalnolix.network.ModPackets;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public class TerminalPanelWidget {

    /**
     * Upper bounds only: init clamps the real size to 80..232 wide and 100..330 tall.
     */
    public static final int PANEL_W = 232;
    public static final int PANEL_H = 330;

    public static final int GRID_COLS = 9;
    /**
     * Cell pitch of the grid in pixels, also used as the size of the slot well that
     * GuiBackgroundRenderer draws.
     */
    public static final int SLOT = 18;

    private static final int SEARCH_Y = 16;
    private static final int CHIP_Y = 40;
    private static final int CHIP_W = 34;
    private static final int CHIP_H = 16;
    private static final int GRID_X = 12;
    private static final int GRID_Y = 64;
    private static final int GRID_PANEL_X = 8;
    /**
     * The grid frame starts 6 px above the first row, at y 58, and the list view reuses this top
     * edge.
     */
    private static final int GRID_PANEL_Y = GRID_Y - 6;
    private static final int INFO_PANEL_W = 54;
    private static final int LIST_BUTTON_W = 36;
    private static final int LIST_ROW_H = 14;
    private static final int LIST_X = 8;
    private static final int LIST_Y = GRID_PANEL_Y;

    private static final ItemCategory[] CHIPS = {
            ItemCategory.ALL, ItemCategory.BLOCKS, ItemCategory.FOOD,
            ItemCategory.TOOLS, ItemCategory.ARMOR, ItemCategory.MATERIALS};

    private final AbstractContainerMenu menu;

    private int x, y;
    private Font font;
    private EditBox searchBox;
    private EditBox labelBox;
    private Button prevButton;
    private Button nextButton;
    private boolean labelMode;
    private boolean listMode;
    /**
     * Sent with every take, store and snapshot request, so it picks which group those actions
     * reach.
     */
    private String viewLabel = "";  // current group this screen's panel shows/deposits to ("" = default)

    private static final int REPEAT_MS = 180;
    private int heldButton = -1;     // mouse button held on a grid cell for repeated takes, else -1
    private int heldKey = -1;        // item key being taken while held
    private int heldQuantity = 1;    // quantity sent with each repeated take
    private long lastRepeatTime;

    // Layout, recomputed in init to fit the available space.
    private int cols = GRID_COLS;
    /**
     * Placeholder until init derives the row count from the config and the height.
     */
    private int rows = 13;
    private int panelW = PANEL_W;
    private int panelH = PANEL_H;
    private int chipCount = CHIPS.length;
    private boolean hasInfoPanel = true;

    private List<GroupedStack> stacks = List.of();
    private String groupLabel = "";
    private List<String> groups = List.of();
    /**
     * Entries of stacks that pass the search and category filters, kept in snapshot order; grid
     * cell indices point into this list.
     */
    private final List<GroupedStack> filtered = new ArrayList<>();
    private String search = "";
    private ItemCategory category = ItemCategory.ALL;
    /**
     * Zero-based page index, pulled back into range by updateFiltered whenever the list shrinks.
     */
    private int page;

    public TerminalPanelWidget(AbstractContainerMenu menu) {
        this.menu = menu;
    }

    /**
     * Keeps the given lists as they are and rebuilds filtered, which may clamp page if the new
     * snapshot is shorter.
     */
    public void update(String label, List<GroupedStack> stacks, List<String> groups) {
        this.groupLabel = label;
        this.stacks = stacks;
        this.groups = groups;
        updateFiltered();
    }

    /**
     * Example with maxW 100 and maxH 300: panelW 100 and panelH 300, cols (100-12)/18 = 4,
     * available rows (300-64-32)/18 = 11, chipCount (100-8)/36 = 2, and infoPanelX is 8+76+2 = 86,
     * so 86+54+2 = 142 > 100 leaves out the info panel.
     */
    public void init(WidgetHost host, Font font, int x, int y, int maxW, int maxH) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.panelW = Math.max(80, Math.min(PANEL_W, maxW));
        this.panelH = Math.max(100, Math.min(PANEL_H, maxH));
        this.cols = Math.min(GRID_COLS, Math.max(1, (panelW - GRID_X) / SLOT));
        // Rows come from the configured page size divided by the full nine columns, even when
        // fewer columns fit.
        int visibleRows = Math.max(1, ModConfig.pageSize() / GRID_COLS);
        int availableRows = Math.max(1, (panelH - GRID_Y - 32) / SLOT);
        this.rows = Math.min(visibleRows, availableRows);
        this.chipCount = Math.min(CHIPS.length, Math.max(1, (panelW - searchX()) / (CHIP_W + 2)));
        this.hasInfoPanel = infoPanelX() + INFO_PANEL_W + 2 <= panelW;

        // The search and label boxes share one rectangle; setLabelMode keeps only one of them
        // visible.
        this.searchBox = new EditBox(font, x + searchX(), y + SEARCH_Y,
                searchWidth(), 18, Component.literal("search"));
        this.searchBox.setMaxLength(64);
        // Every edit lowercases the query and goes back to the first page before refiltering.
        this.searchBox.setResponder(q -> {
            search = q.toLowerCase();
            page = 0;
            updateFiltered();
        });
        host.addWidgetPublic(searchBox);

        this.labelBox = new EditBox(font, x + searchX(), y + SEARCH_Y,
                searchWidth(), 18, Component.literal("label"));
        this.labelBox.setMaxLength(64);
        this.labelBox.setVisible(false);
        host.addWidgetPublic(labelBox);

        // Next stops at totalPages()-1, which is never below 0 because totalPages is at least 1.
        this.prevButton = Button.builder(Component.literal("<"), b -> page = Math.max(0, page - 1))
                .bounds(x + searchX(), y + pageCtrlY(), 40, 14).build();
        this.nextButton = Button.builder(Component.literal(">"),
                        b -> page = Math.min(totalPages() - 1, page + 1))
                .bounds(x + panelW - searchX() - 40, y + pageCtrlY(), 40, 14).build();
        host.addWidgetPublic(prevButton);
        host.addWidgetPublic(nextButton);

        // Page size may have changed with the new cols and rows, so the page is clamped again
        // here.
        updateFiltered();
    }

    public boolean contains(double mx, double my) {
        return mx >= x && mx < x + panelW && my >= y && my < y + panelH;
    }

    public int getWidth() { return panelW; }
    public int getHeight() { return panelH; }

    /** Moves the panel and its widgets. */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        // Before init only the origin moves; the widgets are created later at the new origin.
        if (searchBox != null) {
            searchBox.setX(x + searchX());
            searchBox.setY(y + SEARCH_Y);
            labelBox.setX(x + searchX());
            labelBox.setY(y + SEARCH_Y);
            prevButton.setX(x + searchX());
            prevButton.setY(y + pageCtrlY());
            nextButton.setX(x + panelW - searchX() - 40);
            nextButton.setY(y + pageCtrlY());
        }
    }

    /** Hides the widgets of a dropped panel, so the screen no longer draws them or passes them input. */
    public void hide() {
        // Needs init to have run, as the widgets are dereferenced without null checks.
        searchBox.setVisible(false);
        labelBox.setVisible(false);
        prevButton.visible = false;
        nextButton.visible = false;
    }

    private static int searchX() { return GRID_PANEL_X; }

    /**
     * Just below the grid: with 11 rows it is 64 + 198 + 4 = 266.
     */
    private int pageCtrlY() { return GRID_Y + rows * SLOT + 4; }

    private int gridPanelW() {
        return cols * SLOT + 4;
    }

    private int gridPanelH() {
        return rows * SLOT + 4;
    }

    private int infoPanelX() {
        return GRID_PANEL_X + gridPanelW() + 2;
    }

    /**
     * Leaves 8 px margins on both sides plus the 36 px list button and a 4 px gap: at width 232
     * the box is 176 wide and the button spans 188..224.
     */
    private int searchWidth() {
        return panelW - 2 * searchX() - LIST_BUTTON_W - 4;
    }

    private int listButtonX() {
        return searchX() + searchWidth() + 4;
    }

    private int pageSize() { return cols * rows; }

    /**
     * With a page of 36 cells, 0 to 36 entries give 1 page and 37 give 2.
     */
    private int totalPages() {
        return Math.max(1, (int) Math.ceil(filtered.size() / (double) pageSize()));
    }

    private void updateFiltered() {
        filtered.clear();
        for (GroupedStack e : stacks) {
            ItemStack st = e.sample();
            // Matches a case-insensitive substring of the display name against the already
            // lowercased query.
            if (!search.isEmpty()
                    && !st.getHoverName().getString().toLowerCase().contains(search)) continue;
            // ALL skips classification, since classify never returns ALL.
            if (category != ItemCategory.ALL && ItemCategory.classify(st) != category) continue;
            filtered.add(e);
        }
        int max = Math.max(0, totalPages() - 1);
        if (page > max) page = max;
    }

    /**
     * Sums over the whole snapshot, not the filtered list, into a long so that big totals don't
     * overflow.
     */
    private long totalItems() {
        long total = 0;
        for (GroupedStack entry : stacks) {
            total += entry.total();
        }
        return total;
    }

    public void renderBg(GuiGraphics g) {
        if (listMode) { renderListBg(g); return; }
        GuiBackgroundRenderer.drawPanel(g, x + GRID_PANEL_X, y + GRID_PANEL_Y,
                gridPanelW(), gridPanelH());
        if (hasInfoPanel) {
            GuiBackgroundRenderer.drawPanel(g, x + infoPanelX(), y + GRID_PANEL_Y,
                    INFO_PANEL_W, gridPanelH());
        }
        // Only cells that hold an entry get a slot well, so the rest of a short last page stays
        // bare.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Example with cols 4 and rows 11: page 1, row 2, column 3 gives 44 + 8 + 3 = 55.
                int index = page * pageSize() + r * cols + c;
                if (index >= filtered.size()) continue;
                int gx = x + GRID_X + c * SLOT;
                int gy = y + GRID_Y + r * SLOT;
                GuiBackgroundRenderer.drawSlotBackground(g, gx, gy);
                GroupedStack e = filtered.get(index);
                g.renderItem(e.sample(), gx + 1, gy + 1);
                g.renderItemDecorations(font, e.sample(), gx + 1, gy + 1, formatCount(e.total()));
            }
        }
    }

    public void renderLabels(GuiGraphics g) {
        renderListButton(g);
        if (listMode) { renderListLabels(g); return; }

        // Shown one-based, as "1/3" for page index 0 of three.
        String pageInd = (page + 1) + "/" + totalPages();
        int pageW = font.width(pageInd);
        g.drawString(font, pageInd, x + (panelW - pageW) / 2, y + pageCtrlY() + 3,
                0xFFFFFF);

        // Only the first chipCount chips are drawn, and chipAt checks the same count, so chips
        // that don't fit can't be chosen.
        for (int i = 0; i < chipCount; i++) {
            ItemCategory c = CHIPS[i];
            int cx = x + searchX() + i * (CHIP_W + 2);
            int color = (c == category) ? 0xFFFF55 : 0xA0A0A0;
            g.drawString(font, Component.literal(cap(c.id())), cx + 2, y + CHIP_Y + 4, color);
        }

        // Label and total in the info panel when there's room, otherwise one compact line.
        if (hasInfoPanel) {
            if (groupLabel != null && !groupLabel.isEmpty()) {
                g.drawString(font, Component.literal("[" + groupLabel + "]").withStyle(ChatFormatting.GOLD),
                        x + infoPanelX() + 2, y + GRID_PANEL_Y + 4, 0xFFFFFF);
            }
            g.drawString(font, Component.literal("Total"),
                    x + infoPanelX() + 2, y + GRID_PANEL_Y + 18, 0x808080);
            g.drawString(font, Component.literal(formatTotal(totalItems())),
                    x + infoPanelX() + 2, y + GRID_PANEL_Y + 26, 0xFFFFFF);
            g.drawString(font, Component.translatable("key.better_containers.set_label"),
                    x + infoPanelX() + 2, y + GRID_PANEL_Y + 42, 0x808080);
        } else {
            // Narrow layout: label and total on one line below the page controls.
            StringBuilder compact = new StringBuilder();
            if (groupLabel != null && !groupLabel.isEmpty()) {
                compact.append('[').append(groupLabel).append("] ");
            }
            compact.append(formatTotal(totalItems())).append(" items");
            g.drawString(font, compact.toString(), x + searchX(),
                    y + pageCtrlY() + 18, 0xA0A0A0);
        }
    }

    /**
     * Uses the same hit test as clicks, so a tooltip appears only over a filled cell.
     */
    public void renderTooltip(GuiGraphics g, int mx, int my) {
        if (listMode) return;
        Integer cell = gridCellAt(mx, my);
        if (cell != null) g.renderTooltip(font, filtered.get(cell).sample(), mx, my);
    }

    // --- Group/list view ---------------------------------------------------

    private void renderListButton(GuiGraphics g) {
        int bx = x + listButtonX(), by = y + SEARCH_Y;
        GuiBackgroundRenderer.drawPanel(g, bx, by, LIST_BUTTON_W, 18);
        g.drawString(font, "List", bx + 4, by + 5, listMode ? 0xFFFF55 : 0xFFFFFF);
    }

    private boolean isListButton(double mx, double my) {
        int bx = x + listButtonX(), by = y + SEARCH_Y;
        return mx >= bx && mx < bx + LIST_BUTTON_W && my >= by && my < by + 18;
    }

    /**
     * Row 0 is the new-group entry and each group takes one row after it.
     */
    private int listRowCount() { return 1 + groups.size(); }
    private int listPanelW() { return gridPanelW(); }
    private int listPanelH() { return listRowCount() * LIST_ROW_H + 4; }

    /** Row index under the GUI-absolute point, or -1 when outside the list column. */
    private int listRowAt(double mx, double my) {
        // Only the left, right and top edges are checked here; the row-count test bounds the
        // bottom.
        int lx = (int) mx - x - LIST_X;
        int ly = (int) my - y - LIST_Y;
        if (lx < 0 || lx >= listPanelW() || ly < 0) return -1;
        int row = ly / LIST_ROW_H;
        return row < listRowCount() ? row : -1;
    }

    private void renderListBg(GuiGraphics g) {
        GuiBackgroundRenderer.drawPanel(g, x + LIST_X, y + LIST_Y, listPanelW(), listPanelH());
    }

    private void renderListLabels(GuiGraphics g) {
        int ly = y + LIST_Y + 2;
        g.drawString(font, "+", x + LIST_X + 2, ly, 0xFFFF55);
        ly += LIST_ROW_H;
        for (String name : groups) {
            // The highlighted group is viewLabel, or the snapshot's own label while viewLabel is
            // the default.
            boolean active = viewLabel.equals(name) || (viewLabel.isEmpty() && groupLabel.equals(name));
            // Leaves 36 px at the right for the join and clear glyphs.
            String shown = font.plainSubstrByWidth(name, listPanelW() - 36);
            g.drawString(font, shown, x + LIST_X + 2, ly, active ? 0xFFFFFF : 0xA0A0A0);
            g.drawString(font, "+", x + LIST_X + listPanelW() - 28, ly, 0xFFFF55);
            g.drawString(font, "×", x + LIST_X + listPanelW() - 13, ly, 0xFF5555);
            ly += LIST_ROW_H;
        }
    }

    /** Handles clicks on the list button, the list view, the grid and the category chips. */
    public boolean mouseClicked(double mx, double my, int button) {
        // The list button is checked first, so it toggles the view in both modes; in list mode
        // every other click goes to the list and never reaches the grid or chips.
        if (isListButton(mx, my)) {
            clearHeld();
            listMode = !listMode;
            return true;
        }
        if (listMode) { clearHeld(); return mouseClickedList(mx, my); }
        Integer cell = gridCellAt(mx, my);
        if (cell != null) {
            // With an empty cursor the click takes items; with a carried stack it deposits into
            // the current group instead.
            if (menu.getCarried().isEmpty()) {
                ItemStack sample = filtered.get(cell).sample();
                int key = ItemStack.hashItemAndComponents(sample);
                // A right click asks for one item and any other button for a full stack, for
                // example 64 for an item whose stack size is 64.
                int quantity = button == 1 ? 1 : Math.max(1, sample.getMaxStackSize());
                sendTakeRequest(key, quantity, button);
                // Only left and right buttons start the repeat; other buttons send a single
                // request.
                if (button == 0 || button == 1) {
                    heldButton = button;
                    heldKey = key;
                    heldQuantity = quantity;
                    lastRepeatTime = Util.getMillis();
                }
            } else {
                // Deposit the carried stack into this panel's group.
                ModPackets.sendToServer(new C2SStoreStackPayload(menu.containerId, viewLabel, -1));
            }
            return true;
        }
        clearHeld();
        ItemCategory chip = chipAt(mx, my);
        if (chip != null) { category = chip; page = 0; updateFiltered(); return true; }
        return false;
    }

    // Repeats the take every REPEAT_MS while the mouse button stays pressed.
    public void tick() {
        if (heldButton < 0) return;
        long now = Util.getMillis();
        // Throttle: after a send at 1000 ms, a tick at 1100 does nothing and one at 1180 sends
        // again.
        if (now - lastRepeatTime < REPEAT_MS) return;
        long window = Minecraft.getInstance().getWindow().getWindow();
        // Polls the mouse state straight from GLFW, so a release anywhere, or a missing window
        // handle, ends the repeat.
        if (window == 0L || GLFW.glfwGetMouseButton(window, heldButton) != GLFW.GLFW_PRESS) {
            clearHeld();
            return;
        }
        lastRepeatTime = now;
        sendTakeRequest(heldKey, heldQuantity, heldButton);
    }

    public void releaseHeld() { clearHeld(); }

    /**
     * heldQuantity is left as is; the next press overwrites it before any repeat.
     */
    private void clearHeld() { heldButton = -1; heldKey = -1; }

    private void sendTakeRequest(int itemKey, int quantity, int button) {
        // Shift sends the taken items to the player inventory.
        boolean toInventory = Screen.hasShiftDown();
        ModPackets.sendToServer(new C2STakeStackPayload(menu.containerId, viewLabel, itemKey,
                quantity, toInventory ? 1 : 0));
    }

    /**
     * Columns in a group row: from width-32 to width-16 joins the group, the last 16 px clear it,
     * and the rest views it; at list width 166 join covers 134..149 and clear 150..165.
     */
    private boolean mouseClickedList(double mx, double my) {
        int row = listRowAt(mx, my);
        if (row < 0) return false;
        if (row == 0) { setLabelMode(true, true); return true; } // "+ new group"
        int i = row - 1;
        if (i >= groups.size()) return false;
        String name = groups.get(i);
        int lx = (int) mx - x - LIST_X;
        if (lx >= listPanelW() - 32 && lx < listPanelW() - 16) {
            joinGroup(name);
        } else if (lx >= listPanelW() - 16) {
            clearGroup(name);
        } else {
            view(name);
        }
        return true;
    }

    /**
     * A null label means the default group; leaves the list view and asks for a fresh snapshot of
     * that group.
     */
    private void view(String label) {
        viewLabel = label == null ? "" : label;
        listMode = false;
        page = 0;
        ModPackets.sendToServer(new C2SRequestSnapshotPayload(menu.containerId, viewLabel));
    }

    /**
     * Makes the group the target and leaves the list view without asking for a snapshot.
     */
    private void joinGroup(String label) {
        viewLabel = label;
        listMode = false;
        page = 0;
        ModPackets.sendToServer(new C2SAddToGroupPayload(menu.containerId, label));
    }

    /**
     * Falls back to the default group whatever group was cleared, and stays in the list view.
     */
    private void clearGroup(String label) {
        ModPackets.sendToServer(new C2SClearGroupPayload(menu.containerId, label));
        viewLabel = "";
    }

    public boolean keyPressed(int keyCode, int scanCode) {
        // Escape leaves label mode and still returns false.
        if (labelMode && keyCode == GLFW.GLFW_KEY_ENTER) { submitLabel(); return true; }
        if (labelMode && keyCode == GLFW.GLFW_KEY_ESCAPE) { setLabelMode(false); return false; }
        // The label shortcut is ignored while the search box has focus, so typing its character
        // there still reaches the search text.
        if (!searchBox.isFocused() && !labelMode
                && JalnoLixClient.SET_LABEL_KEY.matches(keyCode, scanCode)) {
            setLabelMode(true);
            return true;
        }
        return false;
    }

    private Integer gridCellAt(double mx, double my) {
        int gx = (int) mx - x - GRID_X;
        int gy = (int) my - y - GRID_Y;
        // Negative offsets must be rejected before dividing, since integer division would turn
        // -5/18 into column 0.
        if (gx < 0 || gy < 0) return null;
        int c = gx / SLOT, r = gy / SLOT;
        if (c >= cols || r >= rows) return null;
        int index = page * pageSize() + r * cols + c;
        return index >= filtered.size() ? null : index;
    }

    private ItemCategory chipAt(double mx, double my) {
        int cy = (int) my - y;
        if (cy < CHIP_Y || cy >= CHIP_Y + CHIP_H) return null;
        int cx = (int) mx - x;
        for (int i = 0; i < chipCount; i++) {
            int x0 = searchX() + i * (CHIP_W + 2);
            if (cx >= x0 && cx < x0 + CHIP_W) return CHIPS[i];
        }
        return null;
    }

    private void setLabelMode(boolean on) { setLabelMode(on, false); }

    /**
     * blankStart comes from the new-group row; otherwise the box starts with the snapshot's
     * current label.
     */
    private void setLabelMode(boolean on, boolean blankStart) {
        labelMode = on;
        labelBox.setVisible(on);
        searchBox.setVisible(!on);
        if (on) {
            labelBox.setValue(blankStart ? "" : (groupLabel == null ? "" : groupLabel));
            labelBox.setFocused(true);
            searchBox.setFocused(false);
        } else {
            labelBox.setFocused(false);
            searchBox.setFocused(true);
        }
    }

    private void submitLabel() {
        // A blank value is still sent, and it makes viewLabel the default group.
        String value = labelBox.getValue();
        ModPackets.sendToServer(new C2SAddToGroupPayload(menu.containerId, value));
        // Naming a group makes it this panel's target group.
        viewLabel = value.isBlank() ? "" : value;
        setLabelMode(false);
    }

    private static String cap(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static String formatCount(long total) {
        // Any count of 1000 or more is shown as "999+".
        return total >= 1000L ? "999+" : Long.toString(total);
    }

    private static String formatTotal(long total) {
        // 2,500,000 gives "2.5M", 12,345 gives "12.3K", and 9,999 stays "9999"; the decimal mark
        // follows the default locale.
        if (total >= 1_000_000L) return String.format("%.1fM", total / 1_000_000D);
        if (total >= 10_000L) return String.format("%.1fK", total / 1_000D);
        return Long.toString(total);
    }
}
