/*
 * Starts the mod jar named by the first argument the way FML would, outside a real game. main
 * reads the jar's FMLCorePlugin manifest entry and registers that plugin's transformer names on a
 * RelaunchClassLoader stacked over a loader for the jar. It forces each PATCHED class through that
 * loader so the transformers run, and collects the jar's @Mod classes by reading their annotations
 * with ASM. It then calls play on the copy of Main the game loader defines. play starts AE, builds
 * and post-initialises the mods, prints the recipe check, and sends one version challenge to the
 * packet-handling mods, printing the reply.
 */
package fzo.example;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import appeng.common.AppEng;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;
import cpw.mods.fml.relauncher.RelaunchClassLoader;

import fzo.notice.Protocol;

import unnamed.FZOAEProgression;
import unnamed.di;

/** The start: does FML's part for the mod jar named by the first argument, and no more. */
public class Main {
    /** The game classes that the core mod patches; each prints its line as the game's loader defines it. */
    private static final String[] PATCHED = {"all", "com.eloraam.redpower.world.BlockCustomStone",
            "com.eloraam.redpower.world.BlockCustomLeaves", "com.eloraam.redpower.lighting.BlockShapedLamp",
            "forestry.core.gadgets.BlockResource", "forestry.core.gadgets.BlockSoil",
            "forestry.apiculture.gadgets.BlockAlveary", "forestry.farming.gadgets.BlockFarm", "qu", "si",
            "railcraft.common.carts.LocomotivePaintingRecipe", "railcraft.common.util.crafting.RotorRepairRecipe"};

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]);
        JarFile mods = new JarFile(jar);
        // Main's own loader is the parent, so classes on the launch class path stay visible beside
        // the jar's.
        ClassLoader modLoader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Main.class.getClassLoader());
        String plugin = mods.getManifest().getMainAttributes().getValue("FMLCorePlugin");
        // The game loader sits over modLoader, so it can reach the plugin, the transformers and
        // the mod classes inside the jar.
        RelaunchClassLoader game = new RelaunchClassLoader(modLoader);
        for (String transformer : ((IFMLLoadingPlugin) modLoader.loadClass(plugin).getConstructor().newInstance())
                .getASMTransformerClass())
            game.registerTransformer(transformer);
        // Initialising each class through the game loader sends it through the registered
        // transformers now, before any mod is built.
        for (String name : PATCHED)
            Class.forName(name, true, game);

        List<String> modClasses = new ArrayList<String>();
        for (JarEntry entry : Collections.list(mods.entries()))
            if (entry.getName().endsWith(".class")) {
                ClassNode node = new ClassNode();
                // SKIP_CODE reads only the class header and annotations, which is all the @Mod
                // check needs.
                new ClassReader(mods.getInputStream(entry)).accept(node, ClassReader.SKIP_CODE);
                // visibleAnnotations is null for a class with no runtime-visible annotations.
                if (node.visibleAnnotations != null)
                    for (AnnotationNode annotation : node.visibleAnnotations)
                        if (annotation.desc.equals("Lcpw/mods/fml/common/Mod;"))
                            modClasses.add(node.name.replaceFirst("^unnamed/", "").replace('/', '.'));
            }
        mods.close();
        // Reflection reaches the copy of Main that the game loader defines, so every class play
        // names resolves through that loader.
        game.loadClass(Main.class.getName()).getMethod("play", List.class).invoke(null, modClasses);
    }

    /** Runs in the game's class loader: AE starts, then the mods are made and post-initialised, as FML does. */
    public static void play(List<String> modClasses) throws Exception {
        AppEng.start();
        List<Object> mods = new ArrayList<Object>();
        for (String name : modClasses)
            mods.add(Class.forName(name).getConstructor().newInstance());
        for (Object mod : mods)
            for (Method method : mod.getClass().getMethods())
                if (method.isAnnotationPresent(Mod.PostInit.class))
                    method.invoke(mod, new FMLPostInitializationEvent());
        System.out.println(FZOAEProgression.verifyRecipes());

        // The current time is the nonce; the reply must echo it, which MainTest checks.
        long nonce = System.currentTimeMillis();
        di challenge = PacketDispatcher.getPacket(Protocol.CHANNEL, Protocol.request(nonce));
        for (Object mod : mods)
            if (mod instanceof IPacketHandler)
                ((IPacketHandler) mod).onPacketData(null, challenge, null);
        // Only the first packet sent to the server is read; if no handler replied, get(0) throws
        // and play fails.
        Protocol.Report reply = Protocol.report(PacketDispatcher.sentToServer.get(0).c);
        System.out.println("Version challenge " + nonce + ": reply nonce " + reply.nonce + ", version " + reply.version);
    }
}
