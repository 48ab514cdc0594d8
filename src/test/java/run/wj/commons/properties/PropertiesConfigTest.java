/*
 * Checks that PropertiesConfig reads config.properties from the classpath and writes a set
 * property back into that file, so a fresh init sees it.
 */
package run.wj.commons.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PropertiesConfigTest {

    @Test
    void readAndSavedBack() throws Exception {
        PropertiesConfig config = PropertiesConfig.init("config.properties");
        assertEquals("commons", config.getString("app.name"));

        // 自动保存回 classpath 下的文件
        String saved = String.valueOf(System.nanoTime());
        // A nanoTime value differs on each run, so the file check cannot pass on a value left by
        // an earlier run.
        config.setProperty("app.saved", saved);
        File file = new File(getClass().getClassLoader().getResource("config.properties").toURI());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("app.saved = " + saved));
        assertEquals(saved, PropertiesConfig.init("config.properties").getString("app.saved"));
        // getInstance returns the same object for both names.
        assertTrue(PropertiesConfig.getInstance("other.properties") == PropertiesConfig.getInstance("config.properties"));
    }
}
