/*
 * Holds a Commons Configuration properties file as one shared static instance that reads UTF-8
 * from the classpath root, saves changes automatically and reloads the file when it changes. init
 * always replaces the shared instance. getInstance creates it only on the first call and
 * afterwards ignores its name argument.
 */
package run.wj.commons.properties;

import java.nio.charset.StandardCharsets;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.log4j.Logger;

public class PropertiesConfig extends PropertiesConfiguration {
    static final private Logger log = Logger.getLogger(PropertiesConfig.class);

    private static PropertiesConfig config = null;

    private static boolean autoSave = true;

    public static PropertiesConfig init(String propertiesFile) {
        config = new PropertiesConfig(propertiesFile);
        return config;
    }


    public static PropertiesConfig getInstance(String name) {
        if (config == null) {
            config = new PropertiesConfig(name);
        }
        return config;
    }

    private void PropertiesUtil() {
    }

    protected PropertiesConfig(String propertiesFile) {
        this.setEncoding(String.valueOf(StandardCharsets.UTF_8));
        // getResource("") resolves to the classpath root directory, so the file name set below is
        // read relative to that directory.
        this.setBasePath(PropertiesConfig.class.getClassLoader().getResource("").getPath());
        this.setAutoSave(autoSave);
        this.setReloadingStrategy(new FileChangedReloadingStrategy());
        this.setFileName(propertiesFile);
    }

    private PropertiesConfig() {
    }

    public static void main(String[] args) {
    }
}
