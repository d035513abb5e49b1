/*
 * Rewrites two recipe classes as they load. It replaces the bodies of their methods named a that
 * have descriptor (Lry;Lyc;)Z or (Lry;)Lur; with a static call into FZORailcraftRecipes, and that
 * call's value is returned directly. Null bytes and every other class name pass through unchanged.
 * Exactly two methods must be rewritten per class, otherwise loading that class fails with
 * IllegalStateException.
 */
package unnamed;

import cpw.mods.fml.relauncher.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class FZORailcraftTransformer implements IClassTransformer {
    @Override
    public byte[] transform(String name, byte[] bytes) {
        if (bytes == null || (!name.equals("railcraft.common.carts.LocomotivePaintingRecipe")
                && !name.equals("railcraft.common.util.crafting.RotorRepairRecipe"))) {
            return bytes;
        }

        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        boolean rotor = node.name.endsWith("RotorRepairRecipe");
        int patched = 0;

        for (MethodNode mn : node.methods) {
            if (!mn.name.equals("a")) {
                continue;
            }

            boolean matches = mn.desc.equals("(Lry;Lyc;)Z");
            boolean result = mn.desc.equals("(Lry;)Lur;");
            if (!matches && !result) {
                continue;
            }

            // Replace the method body with a call into FZORailcraftRecipes.
            mn.instructions.clear();
            // Handlers and local variable entries are cleared along with the code so they cannot
            // point at labels that are now gone.
            mn.tryCatchBlocks.clear();
            if (mn.localVariables != null) {
                mn.localVariables.clear();
            }

            // The painting helpers take the recipe object itself, pushed from slot 0 as this. The
            // rotor helpers take only the grid in argument 1, and the match method's second
            // argument is never passed on.
            if (!rotor) {
                mn.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
            }
            mn.instructions.add(new VarInsnNode(Opcodes.ALOAD, 1));
            mn.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "FZORailcraftRecipes",
                    rotor ? matches ? "rotorMatches" : "rotorResult"
                            : matches ? "paintMatches" : "paintResult",
                    (rotor ? "(Lry;)" : "(Ljava/lang/Object;Lry;)") + (matches ? "Z" : "Lur;")));
            // Boolean results leave through IRETURN and object results through ARETURN, matching
            // the descriptor built just above.
            mn.instructions.add(new InsnNode(matches ? Opcodes.IRETURN : Opcodes.ARETURN));
            patched++;
        }

        if (patched != 2) {
            throw new IllegalStateException("Recipe signature mismatch " + node.name + " " + patched);
        }

        // COMPUTE_MAXS recalculates stack and local sizes for the new branch-free bodies.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        System.out.println("[FZO Railcraft Recipes] Patched " + name);
        return writer.toByteArray();
    }
}
