// Stand-in for the LuckPerms plugin (its API is the real one, from Maven Central): it registers with
// LuckPermsProvider as LuckPerms registers itself, and grants one player exactly the nodes it is given; a node
// ending in ".*" also grants every node under it. It answers only the calls the mod makes. Not part of the mod's jar.
package examplehost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.util.Tristate;

public final class LuckPermsStandIn implements InvocationHandler {
    private final UUID player;
    private final Collection<String> nodes;

    private LuckPermsStandIn(UUID player, Collection<String> nodes) {
        this.player = player;
        this.nodes = nodes;
    }

    public static void install(UUID player, Collection<String> nodes) throws ReflectiveOperationException {
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        register.invoke(null, proxy(LuckPerms.class, new LuckPermsStandIn(player, nodes)));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "getUserManager", "getCachedData", "getPermissionData":
                return proxy(method.getReturnType(), this);
            case "getUser":
                return player.equals(args[0]) ? proxy(User.class, this) : null;
            case "checkPermission":
                return Tristate.of(grants((String) args[0]));
            default:
                throw new UnsupportedOperationException("LuckPerms stand-in: " + method.getName());
        }
    }

    private boolean grants(String permission) {
        return nodes.stream().anyMatch(node -> node.equals(permission)
                || node.endsWith(".*") && permission.startsWith(node.substring(0, node.length() - 1)));
    }

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
