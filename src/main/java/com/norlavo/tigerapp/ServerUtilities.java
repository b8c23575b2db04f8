package com.norlavo.tigerapp;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Talks to the app's server, which keeps the push registration ids. */
public final class ServerUtilities {

	/** The app's server; here the stand-in in stubs/ on this machine. */
	static String SERVER_URL = "http://localhost:8080";

	/** Sends the registration id to the server and answers whether the server took it. */
	public static boolean register(Context context, String regId) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL + "/register")
					.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// The id is URL-encoded as a form field, so characters such as + or & arrive intact.
			out.write(("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			conn.disconnect();
			// Only 200 counts as taken; any other status, or any IOException such as a refused
			// connection, answers false.
			return status == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		}
	}
}
