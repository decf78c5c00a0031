/*
 * Puts the key=value pairs of the start action into an Intent, each with the extra type the target
 * screen reads it with. The screen's class file is scanned with ASM, and each key passed to a
 * typed getter of Intent or Bundle is recorded with that getter's type. The scan recurses into
 * nested classes and app superclasses, all writing into one shared map. put needs an intent whose
 * component is already set.
 */
package com.calvera.medical.run;

import android.content.Intent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The extras of the start verb, each in the type the screen reads it with: the screen's class
 * file (with its nested classes and the app's superclasses) is read for the key a getter of Intent
 * or Bundle is called with (getIntExtra("id", 0) makes id an int): the last string constant before
 * the getter; a key read only as a String, or not found, stays a String.
 */
final class Extras {
    private Extras() {}

    static void put(Intent intent, String[] pairs) throws IOException {
        // Maps each key to a type name, such as id to Int. read fills it before any pair is added.
        Map<String, String> types = new HashMap<>();
        read(intent.getComponent().getClassName(), types);
        for (String pair : pairs) {
            String[] kv = pair.split("=", 2);
            // A pair without '=' gets an empty value. That value throws NumberFormatException for
            // Int, Long, Double or Float and gives false for Boolean.
            String value = kv.length > 1 ? kv[1] : "";
            // If a screen calls getLongExtra with the key uid, then uid=42 is put as the long 42.
            // Keys never seen in a getter go in as strings.
            switch (types.getOrDefault(kv[0], "String")) {
                case "Int":
                    intent.putExtra(kv[0], Integer.parseInt(value));
                    break;
                case "Long":
                    intent.putExtra(kv[0], Long.parseLong(value));
                    break;
                case "Boolean":
                    intent.putExtra(kv[0], Boolean.parseBoolean(value));
                    break;
                case "Double":
                    intent.putExtra(kv[0], Double.parseDouble(value));
                    break;
                case "Float":
                    intent.putExtra(kv[0], Float.parseFloat(value));
                    break;
                default:
                    intent.putExtra(kv[0], value);
            }
        }
    }

    /** Reads the keys of one class and, in turn, its nested classes and its app superclass. */
    private static void read(String className, Map<String, String> types) throws IOException {
        // A class with no class-file resource on the classpath adds no keys.
        InputStream in = Extras.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class");
        if (in == null) {
            return;
        }
        ClassReader reader;
        try (InputStream bytes = in) {
            reader = new ClassReader(bytes);
        }
        java.util.List<String> more = new java.util.ArrayList<>();
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visitInnerClass(String name, String outer, String inner, int access) {
                // Only classes nested in this one are followed. Inner-class entries for other
                // classes that this one merely references are ignored.
                if (name.startsWith(reader.getClassName() + "$")) {
                    more.add(name.replace('/', '.'));
                }
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9) {
                    // The latest String constant loaded in this method, taken as the key of the
                    // next typed getter.
                    private String key;

                    @Override
                    public void visitLdcInsn(Object value) {
                        if (value instanceof String) {
                            key = (String) value;
                        }
                    }

                    @Override
                    public void visitFieldInsn(int op, String owner, String name, String d) {
                        // A String field access clears the pending constant, so an older constant
                        // is not paired with a key that came from a field.
                        if (d.equals("Ljava/lang/String;")) {
                            key = null;
                        }
                    }

                    @Override
                    public void visitMethodInsn(int op, String owner, String method, String d, boolean itf) {
                        if (key != null && (owner.equals("android/content/Intent") || owner.equals("android/os/Bundle"))
                                && method.matches("get(Int|Long|Boolean|Double|Float|String)(Extra)?")) {
                            // The type is the getter name without get and Extra: getIntExtra gives
                            // Int, getString gives String. When one key is read by several
                            // getters, a non-String type replaces String, and the first non-String
                            // type found is kept.
                            types.merge(key, method.replace("get", "").replace("Extra", ""), (old, now) -> old.equals("String") ? now : old);
                            key = null;
                        } else if (d.endsWith(")Ljava/lang/String;")) {
                            key = null;
                        }
                    }
                };
            }
        }, ClassReader.SKIP_FRAMES);
        String sup = reader.getSuperName();
        // Only superclasses in the app's own package trees are read, so the chain stops at the
        // first class outside them.
        if (sup != null && (sup.startsWith("com/calvera/") || sup.startsWith("com/pridenor/"))) {
            more.add(sup.replace('/', '.'));
        }
        // Nested classes and the superclass are read after this class and add to the same map.
        for (String name : more) {
            read(name, types);
        }
    }
}
