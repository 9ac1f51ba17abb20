// Stand-in for Minecraft's NarratableEntry: marks a widget the narrator could read. The stand-in
// has no narrator.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
