// Stand-in for FML's IConfigSpec: a spec takes the values read from its file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
    /** Takes the parsed file, or null when there is none (all defaults). */
    void acceptConfig(UnmodifiableConfig config);
}
