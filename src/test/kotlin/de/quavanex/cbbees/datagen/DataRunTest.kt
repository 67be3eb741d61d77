package de.quavanex.cbbees.datagen

import net.neoforged.neoforge.data.loading.DatagenModLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** The data run writes the recipes and port blockstates that the mod ships in src/generated/resources. */
class DataRunTest {

    @Test
    fun dataRunWritesTheShippedGeneratedResources(@TempDir out: Path) {
        DatagenModLoader.main(arrayOf(out.toString()))

        fun files(root: Path) = Files.walk(root).use { paths -> paths.filter(Files::isRegularFile).toList() }
            .associate { root.relativize(it).toString() to Files.readString(it) }
        // Path.of is relative, so this must run from the project root; comparing path-to-text maps
        // fails on any extra, missing or changed file.
        assertEquals(files(Path.of("src/generated/resources")), files(out))
    }
}
