// Stand-in for Minecraft's ChatFormatting: the text formats the mod applies.
package net.minecraft;

public enum ChatFormatting {
    GOLD
}
