/*
 * Rewrites the bytecode of the single class named ayn as it is loaded, using the ASM tree API, and
 * returns every other class unchanged. The target must match a fixed SHA-256 digest, and its
 * method c(II)Lzz; must contain exactly one NEW zz and one kc.a(JLjava/lang/Object;)V call. A
 * guard is then prepended to that method, based on this.d(x, z) and g(). Any mismatch throws
 * IllegalStateException rather than patching unknown bytecode.
 */
import cpw.mods.fml.relauncher.IClassTransformer;

import java.security.MessageDigest;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ChunkSyncTransformer implements IClassTransformer, Opcodes {
    /**
     * Returns the digest as lowercase hex, two characters per byte. The mask turns a signed byte
     * such as -1 into 255, which prints as "ff".
     */
    static String hash(byte[] bytes) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte value : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                out.append(String.format("%02x", value & 255));
            }
            return out.toString();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    public byte[] transform(String name, byte[] basicClass) {
        // A null byte array is passed through as-is, without being hashed.
        if (basicClass == null || !name.equals("ayn")) {
            return basicClass;
        }
        if (!hash(basicClass).equals("f4bdfd0bb6c0432be53cfc4f6f4afa1bdd68d22c408dca88a00eec3cc7bfdc66")) {
            throw new IllegalStateException("Unrecognized client chunk provider SHA-256: " + hash(basicClass));
        }

        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);
        int patched = 0;
        // Every method is scanned, so the count below also catches a duplicate match.
        for (MethodNode method : classNode.methods) {
            if (!method.name.equals("c") || !method.desc.equals("(II)Lzz;")) {
                continue;
            }

            // These counts only confirm that the method is the expected shape; the instructions
            // they find are left unchanged.
            int chunkAllocations = 0;
            int zeroDataMarks = 0;
            for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                if (insn instanceof TypeInsnNode && insn.getOpcode() == NEW && ((TypeInsnNode)insn).desc.equals("zz")) {
                    chunkAllocations++;
                }
                if (insn instanceof MethodInsnNode) {
                    MethodInsnNode call = (MethodInsnNode)insn;
                    if (call.owner.equals("kc") && call.name.equals("a") && call.desc.equals("(JLjava/lang/Object;)V")) {
                        zeroDataMarks++;
                    }
                }
            }
            if (chunkAllocations != 1 || zeroDataMarks != 1) {
                throw new IllegalStateException("Unknown client chunk loader structure");
            }

            // Return the chunk from d(x, z) when its g() check is false; otherwise fall through to the original load
            InsnList prefix = new InsnList();
            LabelNode normalLoad = new LabelNode();
            prefix.add(new VarInsnNode(ALOAD, 0));
            prefix.add(new VarInsnNode(ILOAD, 1));
            prefix.add(new VarInsnNode(ILOAD, 2));
            prefix.add(new MethodInsnNode(INVOKEVIRTUAL, "ayn", "d", "(II)Lzz;"));
            // The duplicate lets g() consume one reference while the other stays on the stack for
            // ARETURN. With three values pushed, the stack peaks at depth 3.
            prefix.add(new InsnNode(DUP));
            prefix.add(new MethodInsnNode(INVOKEVIRTUAL, "zz", "g", "()Z"));
            prefix.add(new JumpInsnNode(IFNE, normalLoad));
            prefix.add(new InsnNode(ARETURN));
            prefix.add(normalLoad);
            // When g() is true, this discards the leftover reference, so the original body starts
            // with an empty operand stack as before.
            prefix.add(new InsnNode(POP));
            // insert with no anchor places the prefix before the method's first instruction.
            method.instructions.insert(prefix);
            patched++;
        }
        if (patched != 1) {
            throw new IllegalStateException("Client chunk loader method not found");
        }
        // COMPUTE_MAXS recalculates the method's maximum stack and local sizes to account for the
        // added prefix.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        System.out.println("[FZO Chunk Sync] Existing loaded chunks retain tile data; input=" + hash(basicClass));
        return writer.toByteArray();
    }
}
