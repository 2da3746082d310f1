/*
 * Creates named log attachments and sends them with a feedback message to a URL, returning whether
 * the server accepted it.
 */
package com.prilara.singuler.service.feedback;

import com.prilara.singuler.logging.LogSource;
import com.prilara.singuler.service.Service;

import java.util.List;

public interface FeedbackService extends Service {
	
	public Attachment createAttachment(String name, LogSource content);
	
	public boolean send(String url, String name, String email, String subject, String message, String appName, List<Attachment> attachments);
}
