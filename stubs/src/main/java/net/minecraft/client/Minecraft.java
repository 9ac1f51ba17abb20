// Stand-in for Minecraft's client: font, window, the open screen, key mappings, the work the
// server sends it (run on its next tick), and the mouse and keyboard input the window hands on
// to the screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** The client and the integrated server share this JVM and this one player. */
    public ServerPlayer player;
    public Screen screen;
    private final Window window = new Window(1L, 960, 540);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private double mouseX;
    private double mouseY;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** A mouse button goes down or up at GUI position (x, y). */
    public void mouseButton(int button, boolean down, double x, double y) {
        mouseX = x;
        mouseY = y;
        GLFW.input(true, button, down);
        if (screen == null) return;
        if (down) screen.mouseClicked(x, y, button);
        else screen.mouseReleased(x, y, button);
    }

    /** A key goes down or up. */
    public void key(int keyCode, boolean down) {
        GLFW.input(false, keyCode, down);
        if (down && screen != null) screen.keyPressed(keyCode, 0, 0);
    }

    /** A typed character. */
    public void charTyped(char c) {
        if (screen != null) screen.charTyped(c, 0);
    }

    /** Queues work sent to the client; the next tick runs it. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        if (screen != null) screen.tick();
    }

    /** Draws the open screen; returns what was drawn, one line per text, item or fill. */
    public List<String> render() {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) screen.render(graphics, (int) mouseX, (int) mouseY, 0f);
        return graphics.lines;
    }
}
