/*
 * Launches HomeActivity under Robolectric against a local RegistrationServer to check push
 * registration. The first launch gets an id but does not send it, and a later launch sends it.
 * When the send fails the id is cleared, and without the services framework package nothing
 * registers.
 */
package com.norlavo.tigerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gcm.GCMRegistrar;
import com.norlavo.tigerapp.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
	private RegistrationServer server;
	private Context context;

	@Before
	public void startServer() throws Exception {
		server = new RegistrationServer(0);
		// SERVER_URL is static, so each test points it at this run's server port before any
		// launch.
		ServerUtilities.SERVER_URL = "http://localhost:" + server.port();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void installServicesFramework() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gsf";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// Makes the framework package look installed to the package manager, so registration can
		// go ahead.
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	private void launch() {
		Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@Test
	public void firstLaunchRegistersAndALaterOneSendsTheIdToTheServer() throws Exception {
		installServicesFramework();

		launch();
		String regId = GCMRegistrar.getRegistrationId(context);
		assertFalse(regId.isEmpty());
		assertTrue(server.registered.isEmpty());

		launch();
		// The server may record the id after launch returns, so this polls up to 500 × 10 ms, that
		// is 5 s, before asserting.
		for (int i = 0; i < 500 && server.registered.isEmpty(); i++) {
			Thread.sleep(10);
		}
		assertTrue(server.registered.contains(regId));
		assertEquals(regId, GCMRegistrar.getRegistrationId(context));
	}

	@Test
	public void refusedIdIsUnregistered() throws Exception {
		installServicesFramework();
		GCMRegistrar.register(context);
		// With the server stopped the send cannot succeed, so the launch is expected to clear the
		// stored id.
		server.stop();

		launch();
		for (int i = 0; i < 500 && !GCMRegistrar.getRegistrationId(context).isEmpty(); i++) {
			Thread.sleep(10);
		}
		assertEquals("", GCMRegistrar.getRegistrationId(context));
	}

	@Test
	public void withoutTheServicesFrameworkNothingRegisters() {
		// No framework package is installed here, so the stored id stays empty.
		launch();
		assertEquals("", GCMRegistrar.getRegistrationId(context));
	}
}
