// Stand-in for Fabric Loader's launcher (Knot), as a Java agent: boots the real Mixin with the
// stand-in service, tells it the side (a client: the configs' "client" mixins apply), adds the mixin
// configs that fabric.mod.json names, goes through the INIT and DEFAULT phases, and transforms
// net.minecraft classes (and the mixin packages) as they load.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : FabricLoaderImpl.INSTANCE.mixinConfigs()) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((StandInMixinService) MixinService.getService()).transformer();
        // The mixin packages go through the transformer too: accessor interfaces get their static
        // methods there.
        List<String> transformed = new ArrayList<>(List.of("net/minecraft/"));
        for (Config config : Mixins.getConfigs()) transformed.add(config.getConfig().getMixinPackage().replace('.', '/'));
        // Mixin makes some classes itself (the Args of @ModifyArgs): each is defined as soon as a
        // transformed class refers to it, as Knot would on loading it.
        Pattern synthetic = Pattern.compile("org/spongepowered/asm/synthetic/[\\w/$]+");
        Set<String> generated = new HashSet<>();
        instrumentation.redefineModule(Object.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || redefined != null || transformed.stream().noneMatch(name::startsWith)) return null;
                try {
                    String className = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(className, className, bytes);
                    Matcher refers = synthetic.matcher(new String(out, StandardCharsets.ISO_8859_1));
                    while (refers.find()) {
                        String made = refers.group().replace('/', '.');
                        if (!generated.add(made)) continue;
                        byte[] madeBytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), made);
                        defineClass.invoke(loader, made, madeBytes, 0, madeBytes.length);
                    }
                    return out;
                } catch (Throwable failure) {
                    // The JVM would swallow this and load the class unmixed: a mixin that fails to
                    // apply stops the game instead.
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
