/*
 * Patches the compiled LogisticsCenter so that loadRouterMap begins by calling register for each
 * generated route table in target/classes. main lists the routes directory, keeps the top-level
 * ARouter$$ classes and sorts their full names. An ASM visitor chain then inserts an ldc and an
 * invokestatic per name at the start of the method. The patch always starts from a saved copy of
 * the unpatched class, so a second run replaces the earlier calls instead of adding another set.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * What ARouter's Gradle register plugin does in an Android build (run by antrun in
 * process-classes): ARouter can't scan a dex file here, so LogisticsCenter.loadRouterMap() gets a
 * register(name) call for every route table in com.alibaba.android.arouter.routes, the ones the
 * arouter-compiler generated for the app and the api's own.
 */
public class RegisterRoutes {
    static final String OWNER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws Exception {
        Path classes = Paths.get("target/classes");
        File[] tables = classes.resolve("com/alibaba/android/arouter/routes").toFile().listFiles();
        // With no routes directory there is nothing to register, and the class is left unchanged.
        if (tables == null) return;
        List<String> names = Arrays.stream(tables).map(File::getName)
                .filter(n -> n.endsWith(".class") && n.startsWith("ARouter$$") && !n.matches(".*\\$\\d+\\.class"))
                .map(n -> "com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6))
                .sorted().collect(Collectors.toList());
        Path target = classes.resolve(OWNER + ".class");
        Path original = Paths.get("target/LogisticsCenter.class.orig");
        if (!Files.exists(original)) Files.copy(target, original);
        ClassReader reader = new ClassReader(Files.readAllBytes(original));
        // Flag 0 makes ASM compute neither frames nor max stack, hence the visitMaxs override. The
        // inserted code has no branches, so no frames are needed.
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM8, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exceptions);
                if (!name.equals("loadRouterMap")) return mv;
                return new MethodVisitor(Opcodes.ASM8, mv) {
                    @Override
                    public void visitCode() {
                        super.visitCode();
                        for (String table : names) {
                            super.visitLdcInsn(table);
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, OWNER, "register", "(Ljava/lang/String;)V", false);
                        }
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Each inserted pair pushes one string that the call pops, so a single
                        // stack slot is enough.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        Files.write(target, writer.toByteArray());
    }
}
