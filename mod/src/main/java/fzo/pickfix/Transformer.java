/*
 * Rewrites a few named classes as they load by adding a public method h(yc, int, int, int)
 * returning int, with a body chosen by the class name. transform maps the name to one of five body
 * kinds, parses the bytes into an ASM tree, and adds the new method with its generated
 * instructions. It then writes the class back out. Classes that do not match, and null input, are
 * returned unchanged.
 */
package fzo.pickfix;

import cpw.mods.fml.relauncher.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class Transformer implements Opcodes, IClassTransformer {
	public byte[] transform(String name, byte[] classData) {
		if (classData == null)
			return null;
		String type = null;
		if (name.equals("all"))
			type = "ore";
		else if (name.equals("com.eloraam.redpower.world.BlockCustomStone")
				|| name.equals("forestry.core.gadgets.BlockResource")
				|| name.equals("forestry.apiculture.gadgets.BlockAlveary")
				|| name.equals("forestry.farming.gadgets.BlockFarm"))
			type = "raw";
		else if (name.equals("com.eloraam.redpower.world.BlockCustomLeaves"))
			type = "zero";
		else if (name.equals("forestry.core.gadgets.BlockSoil"))
			type = "mask";
		else if (name.equals("com.eloraam.redpower.lighting.BlockShapedLamp")) {
			type = "lamp";
		}
		if (type == null)
			return classData;

		ClassReader classReader = new ClassReader(classData);
		ClassNode classNode = new ClassNode();
		classReader.accept(classNode, 0);

		// Adding a second h with the same descriptor would give an invalid class, so an existing
		// one stops loading instead.
		for (MethodNode mn : classNode.methods) {
			if (mn.name.equals("h") && mn.desc.equals("(Lyc;III)I"))
				throw new IllegalStateException("Existing override " + classNode.name);
		}

		MethodNode method = new MethodNode(ACC_PUBLIC, "h", "(Lyc;III)I", null, null);
		classNode.methods.add(method);
		InsnList instructions = method.instructions;

		if (type.equals("zero")) {
			instructions.add(new InsnNode(ICONST_0));
		} else if (type.equals("lamp")) {
			// Passes the yc argument and the three ints to yc.q, then sends the returned object to
			// lampMetadata, whose int becomes the result.
			instructions.add(new VarInsnNode(ALOAD, 1));
			for (int i = 2; i <= 4; i++)
				instructions.add(new VarInsnNode(ILOAD, i));
			instructions.add(new MethodInsnNode(INVOKEVIRTUAL, "yc", "q", "(III)Lany;"));
			instructions.add(new MethodInsnNode(INVOKESTATIC, "FZOPickVariantHooks", "lampMetadata",
					"(Ljava/lang/Object;)I"));
		} else if (type.equals("ore")) {
			// Returns 0 when this object's cm field equals 21. Otherwise it jumps to the label and
			// returns the superclass h called with the same four arguments.
			instructions.add(new VarInsnNode(ALOAD, 0));
			instructions.add(new FieldInsnNode(GETFIELD, "amq", "cm", "I"));
			instructions.add(new IntInsnNode(BIPUSH, 21));
			LabelNode labelNode = new LabelNode();
			instructions.add(new JumpInsnNode(IF_ICMPNE, labelNode));
			instructions.add(new InsnNode(ICONST_0));
			instructions.add(new InsnNode(IRETURN));
			instructions.add(labelNode);
			instructions.add(new VarInsnNode(ALOAD, 0));
			instructions.add(new VarInsnNode(ALOAD, 1));
			for (int i = 2; i <= 4; i++)
				instructions.add(new VarInsnNode(ILOAD, i));
			instructions.add(new MethodInsnNode(INVOKESPECIAL, classNode.superName, "h", "(Lyc;III)I"));
		} else {
			// Both raw and mask return yc.h of the three int arguments. Mask then keeps only the
			// low two bits, so 6 becomes 2.
			instructions.add(new VarInsnNode(ALOAD, 1));
			for (int i = 2; i <= 4; i++)
				instructions.add(new VarInsnNode(ILOAD, i));
			instructions.add(new MethodInsnNode(INVOKEVIRTUAL, "yc", "h", "(III)I"));
			if (type.equals("mask")) {
				instructions.add(new InsnNode(ICONST_3));
				instructions.add(new InsnNode(IAND));
			}
		}
		instructions.add(new InsnNode(IRETURN));

		// COMPUTE_MAXS lets ASM work out the stack and locals sizes for the new method, which was
		// built without them.
		ClassWriter classWriter = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		classNode.accept(classWriter);
		System.out.println("[FZO Pick Fix r19] Patched " + name);
		return classWriter.toByteArray();
	}
}
