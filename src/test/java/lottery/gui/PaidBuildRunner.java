package lottery.gui;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

/**
 * Runs tests under the paid build's package name, com.example.lotto: Robolectric takes the package
 * name from the resource apk, so this runner hands it the one the build packs under that name.
 */
public class PaidBuildRunner extends RobolectricTestRunner {

    public PaidBuildRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        properties.putAll(super.getBuildSystemApiProperties());
        String apk = properties.getProperty("android_resource_apk");
        properties.setProperty("android_resource_apk", apk.replace("resources.ap_", "resources-paid.ap_"));
        return properties;
    }
}
