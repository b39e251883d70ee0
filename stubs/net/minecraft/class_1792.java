// Stand-in for Minecraft's Item (intermediary name kept): its translation key and maximum damage.
package net.minecraft;

public class class_1792 {
    private final String translationKey;
    final int maxDamage;

    public class_1792(String translationKey, int maxDamage) {
        this.translationKey = translationKey;
        this.maxDamage = maxDamage;
    }

    /** getTranslationKey, e.g. "item.minecraft.iron_pickaxe" */
    public String method_7876() {
        return translationKey;
    }

    /** getName */
    public class_2561 method_7848() {
        return class_2561.method_43470(path());
    }

    String path() {
        return translationKey.substring(translationKey.lastIndexOf('.') + 1);
    }
}
