// Stand-in for Minecraft's Component: text that is literal or translated through the lang files.
package net.minecraft.network.chat;

public interface Component {
    ComponentContents getContents();

    /** The text as shown: translated, without style. */
    default String getString() {
        return getContents().text();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(new net.minecraft.network.chat.contents.TranslatableContents(key));
    }

    static MutableComponent empty() {
        return literal("");
    }
}
