/*
 * Stateless FeedbackService: createAttachment builds an AttachmentImpl, and each send uses a new
 * FeedbackSender, so concurrent calls share no state. send blocks on network I/O.
 */
package com.prilara.singuler.service.feedback;

import com.prilara.singuler.logging.LogSource;

import java.util.List;

public class FeedbackServiceImpl implements FeedbackService {

	@Override
	public Attachment createAttachment(String name, LogSource content) {
		return new AttachmentImpl(name, content);
	}

	@Override
	public boolean send(String url, String name, String email, String subject,
			String message, String appName, List<Attachment> attachments) {
		return new FeedbackSender().send(url, name, email, subject, message, appName, attachments);
	}

}
