// Stand-in for FML's RelaunchClassLoader, the game's class loader: it defines game and mod classes
// itself, under the root names the game has at run time, and passes each through the transformers.
package cpw.mods.fml.relauncher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * FML's loader extends URLClassLoader and reads classes from its own sources, but this one reads
 * them as resources of its parent and, unlike FML's, rewrites each class before the transformers
 * run.
 */
public class RelaunchClassLoader extends ClassLoader {
    /**
     * This list is fixed, whereas FML's loader takes class-loader exclusions added at run time.
     */
    private static final String[] PARENT_FIRST = {"java.", "javax.", "sun.", "jdk.", "org.objectweb.asm.",
            "cpw.mods.fml.relauncher.", "org.junit.", "junit.", "org.hamcrest."};
    private static final String UNNAMED = "unnamed/";

    private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();

    public RelaunchClassLoader(ClassLoader parent) {
        super(parent);
    }

    public void registerTransformer(String name) {
        try {
            transformers.add((IClassTransformer) Class.forName(name, true, getParent()).getConstructor().newInstance());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create transformer " + name, e);
        }
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST)
            if (name.startsWith(prefix))
                return super.loadClass(name, resolve);
        Class<?> loaded = findLoadedClass(name);
        if (loaded == null)
            loaded = findClass(name);
        if (resolve)
            resolveClass(loaded);
        return loaded;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        byte[] bytes = read(path);
        // The game's root-package classes are compiled in the package unnamed.
        if (bytes == null && name.indexOf('.') < 0)
            bytes = read(UNNAMED + path);
        if (bytes == null)
            throw new ClassNotFoundException(name);
        bytes = relaunch(bytes);
        for (IClassTransformer transformer : transformers)
            bytes = transformer.transform(name, bytes);
        return defineClass(name, bytes, 0, bytes.length);
    }

    /** Renames unnamed/X to X and lowers the class to a Java 6 class file without frames, as the game's are. */
    private static byte[] relaunch(byte[] bytes) {
        ClassWriter writer = new ClassWriter(0);
        ClassVisitor lower = new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName,
                    String[] interfaces) {
                super.visit(Opcodes.V1_6, access, name, signature, superName, interfaces);
            }
        };
        new ClassReader(bytes).accept(new ClassRemapper(lower, new Remapper() {
            @Override
            public String map(String internalName) {
                return internalName.startsWith(UNNAMED) ? internalName.substring(UNNAMED.length()) : internalName;
            }
        }), ClassReader.SKIP_FRAMES);
        return writer.toByteArray();
    }

    private byte[] read(String path) throws ClassNotFoundException {
        InputStream in = getParent().getResourceAsStream(path);
        if (in == null)
            return null;
        try {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1;)
                    out.write(buffer, 0, count);
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ClassNotFoundException(path, e);
        }
    }
}
