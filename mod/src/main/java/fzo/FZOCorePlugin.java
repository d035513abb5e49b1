package fzo;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

/** The core mod's loading plugin, named by the mod jar's FMLCorePlugin manifest entry: hands FML the transformers. */
public class FZOCorePlugin implements IFMLLoadingPlugin {
    public String[] getASMTransformerClass() {
        return new String[] {"fzo.pickfix.Transformer", "fzo.villagers.SoundsTransformer", "ChunkSyncTransformer",
                "CreeperFuseTransformer", "unnamed.FZORailcraftTransformer"};
    }
}
