package testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never takes javax.* into its sandbox, so MicroEmulator (org.microemu.*), which
 * javax.microedition.* calls, stays out of it too: both sides then share one ImplFactory. Each test
 * gets a sandbox of its own, so the MIDlet's classes and their statics are new in each.
 */
public class MicroemuTestRunner extends RobolectricTestRunner {

	public MicroemuTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.microemu.")
				// one sandbox per test: the MIDlet's statics (one VM per launch on a phone) start anew
				.doNotAcquireClass(method.getDeclaringClass().getName() + "$" + method.getName()).build();
	}
}
