package com.jalnolix.screen;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Shared palette and drawing primitives for the panel GUI.
 */
public final class GuiBackgroundRenderer {

    public static final int PANEL = 0xFF202020;       // dark charcoal panel
    public static final int BORDER = 0xFF3A3A3A;      // subtle outline
    public static final int SLOT_BG = 0xFF373737;     // slot well
    public static final int SLOT_HOVER = 0xFF4A4A4A;  // hovered slot highlight

    private GuiBackgroundRenderer() {}

    /** Solid panel: fill rect with a 1px outline. */
    public static void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        // Fills the body first, then draws the four 1px edges over it. Colours are ARGB with full
        // alpha.
        g.fill(x, y, x + w, y + h, PANEL);
        g.fill(x, y, x + w, y + 1, BORDER);
        g.fill(x, y + h - 1, x + w, y + h, BORDER);
        g.fill(x, y, x + 1, y + h, BORDER);
        g.fill(x + w - 1, y, x + w, y + h, BORDER);
    }

    /** Slot well at 18x18. */
    public static void drawSlotBackground(GuiGraphics g, int x, int y) {
        g.fill(x, y, x + TerminalPanelWidget.SLOT, y + TerminalPanelWidget.SLOT, SLOT_BG);
    }

    /** Hover-aware slot well. */
    public static void drawSlotBackground(GuiGraphics g, int x, int y, boolean hovered) {
        g.fill(x, y, x + TerminalPanelWidget.SLOT, y + TerminalPanelWidget.SLOT, hovered ? SLOT_HOVER : SLOT_BG);
    }
}
