/*
 * Submits feedback as a URL-encoded form POST. send gathers the sender fields, device details and
 * each attachment, which encodeStream deflates and Base64-encodes, and buildQuery joins them into
 * the body. Only an HTTP 200 reply whose body is exactly "0" counts as success; every other
 * outcome is logged as a warning and yields false.
 */
package com.prilara.singuler.service.feedback;

import android.os.Build;
import android.util.Base64;

import com.prilara.singuler.logging.LogSinks;
import com.prilara.singuler.logging.LogSource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Provides a method for submitting feedback to a web endpoint.
 * 
 */
class FeedbackSender
{
	class DeviceInfo
	{
		private final String device;
		private final String os;
		
		DeviceInfo(String device, String os) {
			this.device = device;
			this.os = os;
		}
		
		public String getDevice() {
			return device;
		}
		
		public String getOs() {
			return os;
		}
	}
	
	class DeviceInfoProvider
	{
		private String getDeviceName() {
			return Build.MANUFACTURER + ", " + Build.MODEL;
		}
		
		private String getOsVersion() {
			return "Android " + android.os.Build.VERSION.RELEASE;
		}
		
		public DeviceInfo getDeviceInfo() {
			DeviceInfo info = new DeviceInfo(getDeviceName(), getOsVersion());
			return info;
		}
	}
	
	/**
	 * Reads the LogSource to its end, zlib-compresses it and returns Base64 text. Base64.DEFAULT
	 * breaks lines every 76 characters.
	 */
	private String encodeStream(LogSource content) throws IOException
	{
		InputStream stream = null;
		ByteArrayOutputStream output = null;
		DeflaterOutputStream zstream = null;
		Deflater deflater = null;
		
		try {
			stream = content.open();
			output = new ByteArrayOutputStream();
			
			deflater = new Deflater();
			zstream = new DeflaterOutputStream(output, deflater);
			
			final int BUFFER_SIZE = 4096;
			byte[] buffer = new byte[BUFFER_SIZE];
			
			int r;
			// read returns -1 at end of stream; with a non-empty buffer it never returns 0.
			while((r = stream.read(buffer)) > 0) {
				zstream.write(buffer, 0, r);
			}
			// finish writes the remaining compressed data and trailer into output; without it the
			// Base64 would cover a truncated stream.
			zstream.finish();
			
			byte[] encoded = Base64.encode(output.toByteArray(), Base64.DEFAULT);
			return new String(encoded, "UTF-8");
		}
		finally {
			if(stream != null) stream.close();
			if(output != null) output.close();
			if(zstream != null) zstream.close();
			// A stream given its own deflater leaves ending it to the caller.
			if(deflater != null) deflater.end();
		}
	}
	
	/**
	 * Joins pairs as form data in HashMap order, which is unspecified: a=1 and b=x y give
	 * a=1&b=x+y or b=x+y&a=1. A null value throws, and send catches that as a failure.
	 */
	private String buildQuery(HashMap<String,String> nameValuePairs) throws UnsupportedEncodingException
	{
		StringBuilder url = new StringBuilder();
		
		boolean first = true;
		for (Map.Entry<String, String> entry : nameValuePairs.entrySet()) {
			if(first) {
				first = false;
			} else {
				url.append("&");
			}
			url.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			url.append("=");
			url.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
				
		return url.toString();
	}

	private void logError(String message, Exception ex) {
		LogSinks.create(FeedbackSender.class).warn(message, ex);
	}
	
	/**
	 * Blocks on network I/O. Attachments whose encoding throws IOException are logged and left
	 * out.
	 */
	public boolean send(String url, String name, String email, String subject, String message, String appName, List<Attachment> attachments)
	{
		DeviceInfo device = new DeviceInfoProvider().getDeviceInfo();
		
		HashMap<String,String> parameters = new HashMap<String,String>();		
		parameters.put("name", name);
		parameters.put("email", email);
		parameters.put("submit", "1");
		parameters.put("subject", subject);
		parameters.put("message", message);
		parameters.put("app", appName);
		parameters.put("platform", "Google Play Store");
		parameters.put("os", device.getOs());
		parameters.put("device", device.getDevice());
		
		// i grows only on success. If the second of three attachments fails, the fields are
		// report0/reportName0 and report1/reportName1.
		int i = 0;
		if(attachments != null) {
			for (Attachment attachment : attachments) {
				try {
					String content = encodeStream(attachment.getContent()); 
					parameters.put("report" + i, content);
					parameters.put("reportName" + i, attachment.getName());
					i++;
				} catch (IOException e) {
					logError(e.getMessage(), e);
				}
			}
		}
		
		HttpURLConnection conn = null;
		
		try {		
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setReadTimeout(15000);
			conn.setConnectTimeout(15000);
			conn.setRequestMethod("POST");
			// An empty Accept-Encoding value asks for no content coding.
			conn.setRequestProperty("Accept-Encoding", "");  
			conn.setDoInput(true);
			conn.setDoOutput(true);
			
			// send the query to the server 
			OutputStream os = conn.getOutputStream();
			try {
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				try {
					writer.write(buildQuery(parameters));
					writer.flush();
				}
				finally {
					writer.close();
				}
			}
			finally {
				os.close();
			}
			
			String result = null;
			int responseCode = conn.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				try {
					String line;
					result = "";
					while((line = reader.readLine()) != null) {
						// readLine strips line breaks, so a reply of "0\n" still equals "0".
						result += line;
					}
				}
				finally {
					reader.close();
				}
			}
		
			if (result == null || !result.equals("0")) {
				// A non-200 reply leaves result null and logs nothing after the colon; a long
				// reply is cut to 128 characters.
				logError("Feedback Error:" + (result == null ? "" : result.substring(0, Math.min(result.length(), 128))), null);
				return false; // Failed
			}

			// return true on success
			return true;
		} catch(Exception ex) {
			logError("Failed to send feedback.", ex);
			return false;
		}
		finally {
			if(conn != null) {
				// Runs on every exit, including the early false return.
				conn.disconnect();
			}
		}
		
	}

	
}
