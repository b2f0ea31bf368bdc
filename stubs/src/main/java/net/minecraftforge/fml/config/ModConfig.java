// Stand-in for Forge's ModConfig (not Forge itself): the config types.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
