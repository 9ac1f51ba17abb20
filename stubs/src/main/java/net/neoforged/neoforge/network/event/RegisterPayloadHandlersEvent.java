// Stand-in for NeoForge's RegisterPayloadHandlersEvent: hands out a registrar. Client and server
// run the same mod in one JVM here, so the protocol versions always agree.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
