// Stand-in for FML's @NetworkMod annotation: a mod's packet handler and the channels it listens on.
package cpw.mods.fml.common.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NetworkMod {
    boolean clientSideRequired() default false;

    boolean serverSideRequired() default false;

    Class<? extends IPacketHandler> packetHandler() default IPacketHandler.class;

    String[] channels() default {};
}
