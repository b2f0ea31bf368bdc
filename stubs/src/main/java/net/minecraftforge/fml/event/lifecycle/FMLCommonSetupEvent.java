// Stand-in for Forge's FMLCommonSetupEvent (not Forge itself): posted on the mod bus once configs are loaded.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
