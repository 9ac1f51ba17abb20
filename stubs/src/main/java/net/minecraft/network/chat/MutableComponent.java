// Stand-in for Minecraft's MutableComponent: contents plus the formats applied to them.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    /**
     * The formats are only collected, since nothing here reads the list, unlike the game, which
     * merges them into the component's Style.
     */
    public MutableComponent withStyle(ChatFormatting format) {
        style.add(format);
        return this;
    }
}
