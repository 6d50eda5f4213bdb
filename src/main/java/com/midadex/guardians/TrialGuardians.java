package com.midadex.guardians;

import com.midadex.guardians.registry.ModFeatures;
import com.midadex.guardians.registry.ModPlacementModifierTypes;
import com.midadex.guardians.registry.ModStructurePieceTypes;
import com.midadex.guardians.registry.ModStructureTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point of the mod: the loader calls {@link #init()} once when it loads the mod.
 */
public final class TrialGuardians {
    public static final String MOD_ID = "trial_guardians";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private TrialGuardians() {}

    /** Registers the mod's world generation types; each holder registers when its class loads. */
    public static void init() {
        ModStructureTypes.init();
        ModStructurePieceTypes.init();
        ModPlacementModifierTypes.init();
        ModFeatures.init();
        LOGGER.info("[TrialGuardians] world generation registered");
    }
}
