package com.nortenia;

import com.nortenia.dimension.ModDimensions;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Main mod class for The Mining Dimension.
 */
@Mod(NorteNiaMod.MODID)
public class NorteNiaMod {

    public static final String MODID = "nortenia";

    private static final Logger LOGGER = LogUtils.getLogger();

    public NorteNiaMod(FMLJavaModLoadingContext context) {
        // Reading CHUNK_GENERATORS below first initializes ModDimensions, whose static block adds
        // the codec entry before the register is attached to this bus.
        IEventBus modEventBus = context.getModEventBus();

        // Register the chunk generator codec.
        ModDimensions.CHUNK_GENERATORS.register(modEventBus);

        // Register event handlers defined in this mod.
        MinecraftForge.EVENT_BUS.register(ModEventHandler.class);

        LOGGER.info("The Mining Dimension loaded");
    }
}
