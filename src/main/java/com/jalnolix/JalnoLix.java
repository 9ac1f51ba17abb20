/*
 * Mod entry point; when the mod loads, its constructor registers the common configuration with the
 * mod container.
 */
package com.jalnolix;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(JalnoLix.MOD_ID)
public class JalnoLix {
    public static final String MOD_ID = "better_containers";

    public JalnoLix(IEventBus modEventBus, ModContainer modContainer) {
        ModConfig.register(modContainer);
    }
}
