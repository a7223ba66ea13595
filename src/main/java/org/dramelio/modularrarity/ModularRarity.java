/*
 * Entry point of the mod: its constructor only calls the event handler's no-op init, so that
 * handler class gets loaded when the mod is constructed.
 */
package org.dramelio.modularrarity;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.dramelio.modularrarity.event.ModularRarityEventHandler;

@Mod(ModularRarity.MODID)
public class ModularRarity {

    public static final String MODID = "modularrarity";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ModularRarity() {
        ModularRarityEventHandler.init();
    }
}
