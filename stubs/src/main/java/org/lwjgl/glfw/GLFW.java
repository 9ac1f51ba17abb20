// Stand-in for LWJGL's GLFW (the real one needs a display and an input device): key codes, and
// the mouse button and key state of the stand-in window, which the host's input sets.
package org.lwjgl.glfw;

import java.util.HashSet;
import java.util.Set;

public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_KEY_L = 76;
    public static final int GLFW_KEY_ESCAPE = 256;
    public static final int GLFW_KEY_ENTER = 257;
    public static final int GLFW_KEY_LEFT_SHIFT = 340;
    public static final int GLFW_KEY_RIGHT_SHIFT = 344;

    private static final Set<Integer> BUTTONS_DOWN = new HashSet<>();
    private static final Set<Integer> KEYS_DOWN = new HashSet<>();

    private GLFW() {}

    public static int glfwGetMouseButton(long window, int button) {
        return BUTTONS_DOWN.contains(button) ? GLFW_PRESS : GLFW_RELEASE;
    }

    public static int glfwGetKey(long window, int key) {
        return KEYS_DOWN.contains(key) ? GLFW_PRESS : GLFW_RELEASE;
    }

    /** The device's side: a mouse button (or, with {@code mouse} false, a key) goes down or up. */
    public static void input(boolean mouse, int code, boolean down) {
        Set<Integer> set = mouse ? BUTTONS_DOWN : KEYS_DOWN;
        if (down) set.add(code); else set.remove(code);
    }
}
