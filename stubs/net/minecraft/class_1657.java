// Stand-in for Minecraft's PlayerEntity (intermediary name kept): the main hand and the messages the player is sent.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class class_1657 extends class_1309 {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    private volatile class_1799 mainHand = new class_1799(class_2246.field_10124.method_8389());

    protected class_1657(String name) {
        super(name);
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return mainHand;
    }

    /** setStackInHand; the stand-in has the main hand only. */
    public void method_6122(class_1268 hand, class_1799 stack) {
        mainHand = stack;
    }

    /** sendMessage(Text, overlay) */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.toString());
        System.out.println("[to " + this + "] " + message);
    }
}
