package com.jalnolix;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

/** Client-only glue: registers the set-label keybind. */
@EventBusSubscriber(modid = JalnoLix.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class JalnoLixClient {

    /** Key for setting a container's group label. Key "L" by default. */
    public static final KeyMapping SET_LABEL_KEY = new KeyMapping(
            "key.better_containers.set_label",
            GLFW.GLFW_KEY_L,
            "key.categories.better_containers"
    );

    private JalnoLixClient() {}

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(SET_LABEL_KEY);
    }
}
