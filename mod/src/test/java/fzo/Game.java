package fzo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cpw.mods.fml.relauncher.RelaunchClassLoader;

/** Starts the game's class loader as FML does, with the loading plugin's transformers. */
final class Game {
    static RelaunchClassLoader start() {
        RelaunchClassLoader loader = new RelaunchClassLoader(Game.class.getClassLoader());
        for (String transformer : new FZOCorePlugin().getASMTransformerClass())
            loader.registerTransformer(transformer);
        return loader;
    }

    /** Runs a scene in a newly started game: loaded by the game's loader, its game classes are the game's. */
    static void play(Class<? extends Runnable> scene) throws Exception {
        ((Runnable) start().loadClass(scene.getName()).getConstructor().newInstance()).run();
    }

    /** A class file as compiled, before the game's loader or a transformer has seen it. */
    static byte[] bytes(String path) throws IOException {
        InputStream in = Game.class.getClassLoader().getResourceAsStream(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1;)
            out.write(buffer, 0, count);
        in.close();
        return out.toByteArray();
    }
}
