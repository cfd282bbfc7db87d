/*
 * Mod entry point; its constructor only writes one info line to the log when the mod loads.
 */
package com.quariza.diggingguard;

import net.neoforged.fml.common.Mod;

import org.slf4j.LoggerFactory;

@Mod("quariza_diggingguard")
public final class DiggingGuard {
    public DiggingGuard() {
        LoggerFactory.getLogger("QuariZaDiggingGuard")
                .info("SSC_DIGGING_GUARD_R2: keyed/direct level cap and single-book catalogs enabled");
    }
}
