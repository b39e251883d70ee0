// Stand-in for Minecraft's ItemStack (intermediary name kept): one item with its damage and enchantment levels.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1799 {
    private final class_1792 item;
    private volatile int damage;
    private final Map<class_1887, Integer> enchantments = new ConcurrentHashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    /** getItem */
    public class_1792 method_7909() {
        return item;
    }

    /** getMaxDamage */
    public int method_7936() {
        return item.maxDamage;
    }

    /** getDamage */
    public int method_7919() {
        return damage;
    }

    /** damage(amount, entity, slot): wears an item that takes damage, up to its maximum; the stand-in breaks nothing. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (item.maxDamage > 0) {
            damage = Math.min(damage + amount, item.maxDamage);
        }
    }

    /** setDamage */
    public void method_7974(int damage) {
        this.damage = damage;
    }

    /** addEnchantment */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        enchantments.put(enchantment.value, level);
    }

    int level(class_1887 enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    /** getRegistryEntry */
    public class_6880<class_1792> method_41409() {
        return new class_6880<>(item, "minecraft:" + item.path());
    }

    @Override
    public String toString() {
        return "1 " + item.path();
    }
}
