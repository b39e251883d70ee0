// Stand-in for Minecraft's CommandRegistryAccess (intermediary name kept), handed to CommandRegistrationCallback;
// the mod does not read it.
package net.minecraft;

public interface class_7157 {
}
