/*
 * A Robolectric runner that loads the Apache HTTP client classes from outside the Android
 * framework classes.
 */
package com.velneza.velneza_es;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric como telefono, con todo el cliente HTTP de Apache tomado de httpclient 4.5: las clases
 * de Android 15 traen algunas de org.apache.http, y su SSLSocketFactory no encaja con ese cliente.
 */
public class Anfitrion extends RobolectricTestRunner {

	public Anfitrion(Class<?> clase) throws InitializationError {
		super(clase);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod metodo) {
		// doNotAcquirePackage keeps Robolectric's instrumenting class loader from loading
		// org.apache.http classes, so they come from its parent class loader instead.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(metodo))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
