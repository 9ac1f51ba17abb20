// Stand-in for Minecraft's GuiGraphics: nothing is rendered; each fill, text, item, count and
// tooltip is recorded as a line "<kind> x,y: <what>" that a run can print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    public void fill(int x0, int y0, int x1, int y1, int color) {
        lines.add("fill " + x0 + "," + y0 + ": " + (x1 - x0) + "x" + (y1 - y0));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        lines.add("text " + x + "," + y + ": " + text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        lines.add("item " + x + "," + y + ": " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String countText) {
        lines.add("count " + x + "," + y + ": " + countText);
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        lines.add("tooltip " + x + "," + y + ": " + stack.getHoverName().getString());
    }
}
