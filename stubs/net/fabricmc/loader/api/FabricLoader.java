// Stand-in for Fabric Loader's FabricLoader: the config folder of the server, in the working directory.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Made when missing, as on a server. */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config").toAbsolutePath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
