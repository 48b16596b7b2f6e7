package testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never takes javax.* into its sandbox, so MicroEmulator (org.microemu.*), which
 * javax.microedition.* calls, stays out of it too: both sides then share one ImplFactory.
 */
public class MicroemuTestRunner extends RobolectricTestRunner {

	public MicroemuTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.microemu.").build();
	}
}
