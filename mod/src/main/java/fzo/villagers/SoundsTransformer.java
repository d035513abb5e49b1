/*
 * Rewrites the bytecode of classes qu and si as they load, so that each plain return of one chosen
 * method first calls a static method of FZOVillagerSoundsHooks. In qu.a(Lxt;)V the hook is trade
 * and gets this. In si.g()V the hook is offer and gets field a plus the results of a(0), a(1) and
 * a(2). Other classes, and null bytes, pass through unchanged.
 */
package fzo.villagers;

import cpw.mods.fml.relauncher.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class SoundsTransformer implements IClassTransformer, Opcodes {
    @Override
    public byte[] transform(String name, byte[] bytes) {
        if (bytes == null || (!name.equals("qu") && !name.equals("si"))) return bytes;
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        int inserted = 0;
        for (MethodNode method : node.methods) {
            if (name.equals("qu") && method.name.equals("a") && method.desc.equals("(Lxt;)V")) {
                for (AbstractInsnNode insn : method.instructions.toArray()) {
                    // Only void RETURN opcodes are matched, so an exit by a thrown exception skips
                    // the hook.
                    if (insn.getOpcode() != RETURN) continue;
                    InsnList add = new InsnList();
                    add.add(new VarInsnNode(ALOAD, 0));
                    add.add(new MethodInsnNode(INVOKESTATIC, "FZOVillagerSoundsHooks", "trade", "(Lqu;)V"));
                    method.instructions.insertBefore(insn, add);
                    inserted++;
                }
            }
            if (name.equals("si") && method.name.equals("g") && method.desc.equals("()V")) {
                for (AbstractInsnNode insn : method.instructions.toArray()) {
                    if (insn.getOpcode() != RETURN) continue;
                    InsnList add = new InsnList();
                    add.add(new VarInsnNode(ALOAD, 0));
                    add.add(new FieldInsnNode(GETFIELD, "si", "a", "Lxs;"));
                    // The loop leaves field a followed by three ur values on the stack, in the
                    // order offer's descriptor expects.
                    for (int slot : new int[]{0, 1, 2}) {
                        add.add(new VarInsnNode(ALOAD, 0));
                        add.add(new LdcInsnNode(slot));
                        add.add(new MethodInsnNode(INVOKEVIRTUAL, "si", "a", "(I)Lur;"));
                    }
                    add.add(new MethodInsnNode(INVOKESTATIC, "FZOVillagerSoundsHooks", "offer", "(Lxs;Lur;Lur;Lur;)V"));
                    method.instructions.insertBefore(insn, add);
                    inserted++;
                }
            }
        }
        // Exactly one return must be patched. Zero means the method was not found and two means it
        // has several returns, and either case aborts class loading.
        if (inserted != 1) throw new IllegalStateException("Unexpected villager hook layout: " + name + "/" + inserted);
        // COMPUTE_MAXS resizes the stack for the added pushes, which peak at five values in si.g.
        // Frames are not recomputed.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        System.out.println("[FZO Villagers] Sound hook installed: " + name);
        return writer.toByteArray();
    }
}
