// Stand-in for Minecraft's DataFixTypes: which data fixer upgrades a saved file. The stand-in
// keeps one data version, so nothing is upgraded.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
