// Stand-in for Minecraft's ServerCommandSource (intermediary name kept): an entity or none (the console), an op
// level, and the messages it is sent, which it prints.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class class_2168 {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    private final class_1297 entity;
    private final int level;

    public class_2168(class_1297 entity, int level) {
        this.entity = entity;
        this.level = level;
    }

    /** getEntity */
    public class_1297 method_9228() {
        return entity;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** sendFeedback */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        method_45068(feedback.get());
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        method_45068(class_2561.method_43470("Error: " + message));
    }

    /** sendMessage */
    public void method_45068(class_2561 message) {
        messages.add(message.toString());
        System.out.println("[to " + (entity == null ? "console" : entity) + "] " + message);
    }
}
