/*
 * Patches one class, named qc, as it loads: after its bytes match a fixed SHA-256 digest, its
 * no-argument j_ method gets a prologue that plays "random.fuse" only when o() rises from
 * non-positive to positive. Other classes and null bytes pass through unchanged. The class is
 * parsed into an ASM tree, and a private int field is added to carry the previous o() result from
 * one call to the next. Any unexpected shape throws, so the class never loads half-patched.
 */
import cpw.mods.fml.relauncher.IClassTransformer;

import java.security.MessageDigest;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CreeperFuseTransformer implements IClassTransformer, Opcodes {
    /**
     * The b & 255 mask turns a signed byte such as -1 into 255, so "%02x" prints "ff" and the
     * result is always 64 lowercase hex characters.
     */
    static String hash(final byte[] bytes) {
        try {
            final StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) out.append(String.format("%02x", b & 255));
            return out.toString();
        } catch (final Exception e) {
            // The checked exception from getInstance is rethrown unchecked, because transform
            // cannot declare it.
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] transform(final String name, final byte[] bytes) {
        if (bytes == null || !name.equals("qc")) return bytes;
        // Only this exact digest is accepted, so any other build of the class fails here instead
        // of being patched by guesswork.
        if (!hash(bytes).equals("caa44132a9a588bf362d35e53165660b5eae70d619cee1d8629a187b55e4dba4")) {
            throw new IllegalStateException("Unrecognized client creeper SHA-256: " + hash(bytes));
        }
        System.out.println("[FZO Creeper Fuse] input=" + hash(bytes));
        final ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        // Counts the matching j_ methods; exactly one must be found.
        int ticks = 0;
        for (final FieldNode field : node.fields)
            if (field.name.equals("fzo$lastFuseState")) throw new IllegalStateException("Already patched creeper");
        // The new field starts at 0 in each instance, so the first positive o() reading counts as
        // a rise.
        node.fields.add(new FieldNode(ACC_PRIVATE, "fzo$lastFuseState", "I", null, null));
        for (final MethodNode method : node.methods) {
            if (method.name.equals("j_") && method.desc.equals("()V")) {
                int fuseSounds = 0;
                for (final AbstractInsnNode instruction : method.instructions.toArray())
                    if (instruction instanceof LdcInsnNode && "random.fuse".equals(((LdcInsnNode) instruction).cst)) fuseSounds++;
                // The original method must hold exactly one "random.fuse" constant, or the patch
                // is refused.
                if (fuseSounds != 1) throw new IllegalStateException("Unexpected native creeper sound layout");
                // Play the fuse sound once when the fuse state turns positive, then remember the current state.
                final InsnList insert = new InsnList();
                final LabelNode skip = new LabelNode();
                insert.add(new VarInsnNode(ALOAD, 0));
                insert.add(new MethodInsnNode(INVOKEVIRTUAL, "qc", "S", "()Z"));
                // Four guards each jump to skip: S() false, o() <= 0, stored state > 0, or field e
                // <= 0. Example: stored 0, o() is 1, S() true, e is 5, so the sound plays; next
                // call the stored value is 1 and IFGT skips.
                insert.add(new JumpInsnNode(IFEQ, skip));
                insert.add(new VarInsnNode(ALOAD, 0));
                insert.add(new MethodInsnNode(INVOKEVIRTUAL, "qc", "o", "()I"));
                insert.add(new JumpInsnNode(IFLE, skip));
                insert.add(new VarInsnNode(ALOAD, 0));
                insert.add(new FieldInsnNode(GETFIELD, "qc", "fzo$lastFuseState", "I"));
                insert.add(new JumpInsnNode(IFGT, skip));
                insert.add(new VarInsnNode(ALOAD, 0));
                insert.add(new FieldInsnNode(GETFIELD, "qc", "e", "I"));
                insert.add(new JumpInsnNode(IFLE, skip));
                insert.add(new VarInsnNode(ALOAD, 0));
                insert.add(new LdcInsnNode("random.fuse"));
                insert.add(new InsnNode(FCONST_1));
                insert.add(new LdcInsnNode(0.5f));
                insert.add(new MethodInsnNode(INVOKEVIRTUAL, "qc", "a", "(Ljava/lang/String;FF)V"));
                // Because skip lands before the store, the state is updated on every call,
                // whichever guard jumped.
                insert.add(skip);
                insert.add(new VarInsnNode(ALOAD, 0));
                insert.add(new VarInsnNode(ALOAD, 0));
                insert.add(new MethodInsnNode(INVOKEVIRTUAL, "qc", "o", "()I"));
                insert.add(new FieldInsnNode(PUTFIELD, "qc", "fzo$lastFuseState", "I"));
                // Inserting at the head runs the check before the method's original body.
                method.instructions.insert(insert);
                ticks++;
            }
        }
        if (ticks != 1) throw new IllegalStateException("Missing native creeper tick");
        // COMPUTE_MAXS recomputes the stack size needed by the added pushes, which reach four
        // values at the sound call.
        final ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
