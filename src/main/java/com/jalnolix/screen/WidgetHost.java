package com.jalnolix.screen;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

/**
 * Lets code outside a screen add widgets to it.
 */
public interface WidgetHost {
    <T extends GuiEventListener & Renderable & NarratableEntry> T addWidgetPublic(T widget);
}
