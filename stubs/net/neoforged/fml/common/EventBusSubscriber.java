// Stand-in for FML: a class whose static @SubscribeEvent methods are registered at load.
package net.neoforged.fml.common;

import java.lang.annotation.*;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid() default "";

    /** The sides it is loaded on. */
    Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };
}
